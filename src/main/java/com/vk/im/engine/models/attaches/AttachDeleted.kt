/*
 * Carries one int and nothing else, read back through getAttachType.
 */
package com.vk.im.engine.models.attaches

/**
 * What stands for an attach that was deleted; [attachType] is the deleted attach's type code.
 */
class AttachDeleted(private val attachType: Int) : Attach {
    fun getAttachType() = attachType
}
