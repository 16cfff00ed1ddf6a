package com.vk.im.engine.reporters

/**
 * Reports on the messenger's performance; these files only hold it.
 */
object ImPerformanceReporter
