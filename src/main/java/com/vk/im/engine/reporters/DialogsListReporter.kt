package com.vk.im.engine.reporters

/**
 * Reports on the dialogs list; these files only hold it.
 */
object DialogsListReporter
