package com.vk.im.engine.reporters

/**
 * Reports on the creation of messenger screens; these files only hold it.
 */
object ImScreenCreateReporter
