/*
 * An event attach known by its owner id; equal owner ids make equal attaches.
 */
package com.vk.im.engine.models.attaches

data class AttachEvent(val ownerId: Int) : Attach
