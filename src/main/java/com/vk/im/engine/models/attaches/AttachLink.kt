/*
 * A link attach holding one url string, which getUrl returns as given.
 */
package com.vk.im.engine.models.attaches

class AttachLink(private val url: String) : Attach {
    fun getUrl() = url
}
