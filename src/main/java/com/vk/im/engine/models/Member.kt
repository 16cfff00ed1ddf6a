/*
 * Pairs a MemberType with an int id; because it is a data class, two members with the same type
 * and id are equal.
 */
package com.vk.im.engine.models

data class Member(val type: MemberType, private val id: Int) : WithId {
    override fun getId(): Int = id
}
