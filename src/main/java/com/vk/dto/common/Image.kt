/*
 * isEmpty is true when no address is known, which is the default.
 */
package com.vk.dto.common

/**
 * A picture at its sizes, by address.
 */
class Image(val urls: List<String> = emptyList()) {
    fun isEmpty() = urls.isEmpty()
}
