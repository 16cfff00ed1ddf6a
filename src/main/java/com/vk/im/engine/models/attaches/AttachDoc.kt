/*
 * Holds only the file extension string, which getExtension returns unchanged.
 */
package com.vk.im.engine.models.attaches

/**
 * A document, by its file [extension].
 */
class AttachDoc(private val extension: String) : Attach {
    fun getExtension() = extension
}
