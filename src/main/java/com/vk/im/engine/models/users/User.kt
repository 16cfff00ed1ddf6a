/*
 * User profile on BaseProfile. Names are held per grammatical case. Every name accessor goes
 * through first and last, which pick the requested case and fall back to the nominative; the flags
 * and status are returned as stored.
 */
package com.vk.im.engine.models.users

import com.vk.dto.user.OnlineInfo
import com.vk.dto.user.VisibleStatus
import com.vk.im.engine.models.BaseProfile
import com.vk.im.engine.models.MemberType

/**
 * A user; [firstNames] and [lastNames] hold the name in the cases known (at least [UserNameCase.NOM]).
 */
class User(
    id: Int,
    photoUrl: String,
    private val firstNames: Map<UserNameCase, String>,
    private val lastNames: Map<UserNameCase, String>,
    private val sex: UserSex,
    private val deactivated: Boolean,
    private val blocked: Boolean,
    private val status: VisibleStatus,
    domain: String = ""
) : BaseProfile(id, photoUrl, domain) {
    /**
     * A missing case falls back to NOM, e.g. first(GEN) with only NOM "Ann" gives "Ann". If NOM is
     * missing as well, getValue throws NoSuchElementException.
     */
    internal fun first(nameCase: UserNameCase) = firstNames[nameCase] ?: firstNames.getValue(UserNameCase.NOM)
    internal fun last(nameCase: UserNameCase) = lastNames[nameCase] ?: lastNames.getValue(UserNameCase.NOM)

    override fun name() = formatFullName(UserNameCase.NOM)
    override fun getFirstName() = first(UserNameCase.NOM)
    override fun getLastName() = last(UserNameCase.NOM)
    /**
     * Only the first name, in the requested case.
     */
    override fun formatName(nameCase: UserNameCase) = first(nameCase)
    /**
     * Each half falls back on its own, so a dative last name can pair with a nominative first
     * name; the halves are joined by one space.
     */
    override fun formatFullName(nameCase: UserNameCase) = "${first(nameCase)} ${last(nameCase)}"
    override fun getSex() = sex
    override fun isDeleted() = deactivated
    override fun isBlocked() = blocked
    override fun getOnlineInfo(): OnlineInfo = status
    override fun isOnline() = status.isOnline
    override fun getMemberType() = MemberType.USER
}
