/*
 * Profile of an e-mail correspondent: the address serves as its name, BaseProfile gets an empty
 * photo URL, and the type is EMAIL.
 */
package com.vk.im.engine.models.emails

import com.vk.im.engine.models.BaseProfile
import com.vk.im.engine.models.MemberType

/**
 * A correspondent known only by an e-mail address.
 */
class Email(id: Int, private val address: String) : BaseProfile(id, "") {
    override fun name() = address
    override fun getMemberType() = MemberType.EMAIL
}
