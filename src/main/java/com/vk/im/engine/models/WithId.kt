/*
 * Common interface for models identified by an int id, such as Member.
 */
package com.vk.im.engine.models

interface WithId {
    fun getId(): Int

    /** Nothing is known of a bare id's presence: it reads as offline. */
    fun isOnline(): Boolean = false
}
