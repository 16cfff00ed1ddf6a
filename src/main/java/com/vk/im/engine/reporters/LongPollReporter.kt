package com.vk.im.engine.reporters

/**
 * Reports on the long-poll connection; these files only hold it.
 */
object LongPollReporter
