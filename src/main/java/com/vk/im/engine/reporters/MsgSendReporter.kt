/*
 * Holds one shared reporter; the private constructor makes instance the only way to get one.
 */
package com.vk.im.engine.reporters

/**
 * Reports on sent messages; these files only hold it.
 */
class MsgSendReporter private constructor() {
    companion object {
        @JvmField
        val instance = MsgSendReporter()
    }
}
