package com.vk.im.ui.components.msg_view.content

import com.vk.im.engine.ImConfig
import com.vk.im.engine.ImEngine
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.attaches.AttachArticle
import com.vk.im.engine.models.attaches.AttachWall
import com.vk.im.engine.models.messages.MsgFromUser
import com.vk.im.engine.models.users.UserNameCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InvalidateMembersCmdTest {

    @Test
    fun returnsStoredProfilesOfTheMessage() {
        val engine = ImEngine(RuntimeEnvironment.getApplication(), ImConfig(), null)
        val db = engine.getStorage().db
        for ((id, first, last) in listOf(Triple(1, "Ann", "Lee"), Triple(2, "Bob", "Roe"), Triple(9, "Eve", "Doe"))) {
            db.execSQL("INSERT INTO users VALUES (?, NULL, NULL, 'id$id', 1, NULL, 0, 0, 0, 0, 0, 0, 0, ?, ?, ?, ?, ?, ?, " +
                "0, 0, 0, '', 0, 1, 0, 0)", arrayOf(id, first, last, first, last, first, last))
        }
        db.execSQL("INSERT INTO groups VALUES (5, 'Cats', 'cats', NULL, 0, 0, 1, 1, 0, 0, 0)", arrayOf())
        val msg = MsgFromUser(1, listOf(AttachWall(-5, 2), AttachArticle(3)))
        val profiles = InvalidateMembersCmd(msg, Source.CACHE).execute(engine)
        assertEquals(mapOf(1 to "Ann Lee", 2 to "Bob Roe"), profiles.users.mapValues { it.value.formatFullName(UserNameCase.NOM) })
        assertEquals(mapOf(5 to "Cats"), profiles.groups.mapValues { it.value.name() })
        assertEquals(emptyMap<Int, Any>(), profiles.emails)
    }
}
