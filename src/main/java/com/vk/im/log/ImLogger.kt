package com.vk.im.log

/**
 * The messenger's log, under [tag].
 */
class ImLogger(val tag: String)
