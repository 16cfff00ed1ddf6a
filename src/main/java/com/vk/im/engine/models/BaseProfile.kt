/*
 * Stores only an id, a photo url and a domain, which is empty unless one is given, and returns
 * them unchanged. Every other Profile member calls the matching ProfileDefaults helper and passes
 * this profile itself, so a subclass replaces a fallback simply by overriding that member.
 */
package com.vk.im.engine.models

import com.vk.dto.user.OnlineInfo
import com.vk.im.engine.models.users.UserNameCase
import com.vk.im.engine.models.users.UserSex

/**
 * A [Profile] whose members take the fallbacks of [Profile.ProfileDefaults] unless a kind of
 * profile knows better.
 */
abstract class BaseProfile(private val id: Int, private val photoUrl: String, private val domain: String = "") : Profile {
    override fun getId(): Int = id
    /**
     * The member id is the same int as the profile id; nothing here offsets it by member type.
     */
    override fun getMemberId(): Int = id
    override fun getPhotoUrl(): String = photoUrl
    override fun getDomain(): String = domain
    /**
     * Each fallback gets the profile object itself, not the stored fields, to work from.
     */
    override fun isHidden() = Profile.ProfileDefaults.isHidden(this)
    override fun isDeleted() = Profile.ProfileDefaults.isDeleted(this)
    override fun getSex(): UserSex = Profile.ProfileDefaults.getSex(this)
    override fun getFirstName(): String = Profile.ProfileDefaults.getFirstName(this)
    override fun getLastName(): String = Profile.ProfileDefaults.getLastName(this)
    override fun formatName(nameCase: UserNameCase): String = Profile.ProfileDefaults.formatName(this, nameCase)
    override fun formatShortName(nameCase: UserNameCase): String = Profile.ProfileDefaults.formatShortName(this, nameCase)
    override fun getDisplayName(): String = Profile.ProfileDefaults.getDisplayName(this)
    override fun formatFullName(nameCase: UserNameCase): String = Profile.ProfileDefaults.formatFullName(this, nameCase)
    override fun getOnlineInfo(): OnlineInfo = Profile.ProfileDefaults.getOnlineInfo(this)
    override fun getImageList(): ImageList = Profile.ProfileDefaults.getImageList(this)
    override fun isBlocked() = Profile.ProfileDefaults.isBlocked(this)
    override fun isOnline() = Profile.ProfileDefaults.isOnline(this)
    override fun getDialogId() = Profile.ProfileDefaults.getDialogId(this)
}
