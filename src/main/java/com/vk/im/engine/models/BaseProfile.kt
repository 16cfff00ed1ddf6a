package com.vk.im.engine.models

import com.vk.dto.user.OnlineInfo
import com.vk.im.engine.models.users.UserNameCase
import com.vk.im.engine.models.users.UserSex

/**
 * A [Profile] whose members take the fallbacks of [Profile.ProfileDefaultsKt] unless a kind of
 * profile knows better.
 */
abstract class BaseProfile(private val id: Int, private val photoUrl: String, private val domain: String = "") : Profile {
    override fun getId(): Int = id
    override fun getMemberId(): Int = id
    override fun getPhotoUrl(): String = photoUrl
    override fun getDomain(): String = domain
    override fun isHidden() = Profile.ProfileDefaultsKt.isHidden(this)
    override fun isDeleted() = Profile.ProfileDefaultsKt.isDeleted(this)
    override fun getSex(): UserSex = Profile.ProfileDefaultsKt.getSex(this)
    override fun getFirstName(): String = Profile.ProfileDefaultsKt.getFirstName(this)
    override fun getLastName(): String = Profile.ProfileDefaultsKt.getLastName(this)
    override fun formatName(nameCase: UserNameCase): String = Profile.ProfileDefaultsKt.formatName(this, nameCase)
    override fun formatShortName(nameCase: UserNameCase): String = Profile.ProfileDefaultsKt.formatShortName(this, nameCase)
    override fun getDisplayName(): String = Profile.ProfileDefaultsKt.getDisplayName(this)
    override fun formatFullName(nameCase: UserNameCase): String = Profile.ProfileDefaultsKt.formatFullName(this, nameCase)
    override fun getOnlineInfo(): OnlineInfo = Profile.ProfileDefaultsKt.getOnlineInfo(this)
    override fun getImageList(): ImageList = Profile.ProfileDefaultsKt.getImageList(this)
    override fun isBlocked() = Profile.ProfileDefaultsKt.isBlocked(this)
    override fun isOnline() = Profile.ProfileDefaultsKt.isOnline(this)
    override fun getDialogId() = Profile.ProfileDefaultsKt.getDialogId(this)
}
