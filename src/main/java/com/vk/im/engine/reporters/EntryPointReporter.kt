package com.vk.im.engine.reporters

/**
 * Reports on the ways into the messenger; these files only hold it.
 */
object EntryPointReporter
