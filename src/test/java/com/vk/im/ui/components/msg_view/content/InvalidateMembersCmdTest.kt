/*
 * Checks that InvalidateMembersCmd returns the users and groups a message refers to, both from
 * cached storage and after a network refresh that also writes back to storage. The message comes
 * from user 1 and carries a wall attach with owner -5 and an article. Expected results hold users
 * 1 and 2 and group 5, while the stored user 9 is left out. The network test then reads the cache
 * again to prove the refreshed values were saved.
 */
package com.vk.im.ui.components.msg_view.content

import apiserver.ApiServer
import apiserver.signIn
import com.vk.dto.user.VisibleStatus
import com.vk.im.engine.ImConfig
import com.vk.im.engine.ImEngine
import com.vk.im.engine.models.Member
import com.vk.im.engine.models.MemberType
import com.vk.im.engine.models.ProfilesInfo
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.attaches.AttachArticle
import com.vk.im.engine.models.attaches.AttachWall
import com.vk.im.engine.models.groups.Group
import com.vk.im.engine.models.messages.MsgFromUser
import com.vk.im.engine.models.users.User
import com.vk.im.engine.models.users.UserNameCase
import com.vk.im.engine.models.users.UserSex
import com.vk.im.ui.formatters.MentionNameFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InvalidateMembersCmdTest {
    private val engine = ImEngine(RuntimeEnvironment.getApplication(), ImConfig(), null)
    private val msg = MsgFromUser(1, listOf(AttachWall(-5, 2), AttachArticle(3)))

    /**
     * Builds a user with only nominative names, so formatFullName gives "first last".
     */
    private fun user(id: Int, first: String, last: String) =
        User(id, "", mapOf(UserNameCase.NOM to first), mapOf(UserNameCase.NOM to last), UserSex.UNKNOWN, false, false, VisibleStatus())

    /**
     * Reduces profiles to id-to-name maps so results compare as plain values.
     */
    private fun names(profiles: ProfilesInfo) =
        profiles.users.mapValues { it.value.formatFullName(UserNameCase.NOM) } to profiles.groups.mapValues { it.value.name() }

    @Test
    fun returnsStoredProfilesOfTheMessage() {
        engine.getStorage().putProfiles(ProfilesInfo(listOf(user(1, "Ann", "Lee"), user(2, "Bob", "Roe"), user(9, "Eve", "Doe"))
            .associateBy { it.getId() }, mapOf(5 to Group(5, "", "Cats"))))
        val profiles = InvalidateMembersCmd(msg, Source.CACHE).execute(engine)
        assertEquals(mapOf(1 to "Ann Lee", 2 to "Bob Roe") to mapOf(5 to "Cats"), names(profiles))
        // No emails come back from the cache path.
        assertEquals(emptyMap<Int, Any>(), profiles.emails)
    }

    @Test
    fun refreshesProfilesFromTheServer() {
        // On the server, user 1 has a new last name and a domain and group 5 a new name, so
        // refreshed values differ from the stored ones.
        signIn(1)
        ApiServer.instance.users[1] = ApiServer.User(1, "Ann", "Smith", photo = "https://photos/1.jpg", domain = "ann.smith")
        ApiServer.instance.groups[5] = ApiServer.Group(5, "Cats")
        engine.getStorage().putProfiles(ProfilesInfo(mapOf(1 to user(1, "Ann", "Lee"), 2 to user(2, "Bob", "Roe")),
            mapOf(5 to Group(5, "", "Dogs", false, true))))
        // The network run returns only user 1 and group 5, both with server values.
        assertEquals(mapOf(1 to "Ann Smith") to mapOf(5 to "Cats"), names(InvalidateMembersCmd(msg, Source.NETWORK).execute(engine)))
        // A follow-up cache read shows the refresh was stored: user 1 and group 5 are updated and
        // user 2 is kept.
        val stored = InvalidateMembersCmd(msg, Source.CACHE).execute(engine)
        assertEquals(mapOf(1 to "Ann Smith", 2 to "Bob Roe") to mapOf(5 to "Cats"), names(stored))
        // After the refresh, the stored group reports notifications allowed.
        assertEquals(true, stored.groups.getValue(5).isNotificationsAllowed)
        // Mentions use the refreshed domain for the user and a club prefix plus the id for the
        // group.
        assertEquals(listOf("@ann.smith", "@club5"), listOf(Member(MemberType.USER, 1), Member(MemberType.GROUP, 5))
            .map { MentionNameFormatter.INSTANCE.formatMember(it, stored) })
    }
}
