/*
 * Wraps a list of dialogs as one loaded result; nothing here sorts or filters it.
 */
package com.vk.im.engine.models.dialogs

class DialogsHistory(val list: List<Dialog>)
