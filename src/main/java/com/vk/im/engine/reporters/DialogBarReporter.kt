package com.vk.im.engine.reporters

/**
 * Reports on the dialog's top bar; these files only hold it.
 */
object DialogBarReporter
