/*
 * An article attach known by its owner id; as a data class it compares equal when ownerId matches.
 */
package com.vk.im.engine.models.attaches

data class AttachArticle(val ownerId: Int) : Attach
