/*
 * Robolectric tests for text and view formatting: attachment summaries, short message previews,
 * mention names, bubble styles, the audio message player plugins and the action row view holder.
 * Each test builds its inputs directly and compares the resulting strings, spans, resource ids or
 * tracker events. The audio test uses the shared player and the global tracker event list, which
 * it clears first.
 */
package com.vk.im.ui.formatters

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import b.h.l.a.Action
import b.h.l.a.ActionClickListener
import b.h.l.a.ActionStyle
import b.h.l.a.ActionVh
import com.vk.audiomsg.player.AudioMsgTrack
import com.vk.audiomsg.player.Source
import com.vk.core.util.Screen
import com.vk.dto.music.Artist
import com.vk.dto.music.MusicTrack
import com.vk.dto.user.VisibleStatus
import com.vk.im.engine.models.Member
import com.vk.im.engine.models.MemberType
import com.vk.im.engine.models.ProfilesInfo
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.attaches.*
import com.vk.im.engine.models.messages.MsgChatMemberKick
import com.vk.im.engine.models.messages.MsgFromUser
import com.vk.im.engine.models.messages.NestedMsg
import com.vk.im.engine.models.users.User
import com.vk.im.engine.models.users.UserNameCase
import com.vk.im.engine.models.users.UserSex
import com.vk.im.ui.R
import com.vk.im.ui.providers.audiomsg.AudioMsgPlayerProvider
import com.vk.im.ui.views.msg.bubble.MsgBubblePart
import com.vk.im.ui.views.msg.bubble.MsgBubbleStyle
import com.vk.metrics.eventtracking.VkTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FormattersTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One formatter over the test application, reused by every summary call.
     */
    private val attaches = MsgAttachFormatter(app)
    /**
     * An attach type the formatter has no case for, used to reach the generic fallback.
     */
    private val unsupported = object : Attach {}

    /**
     * Formats the given attaches as one list and returns the plain text.
     */
    private fun summary(vararg list: Attach) = attaches.formatAttaches(list.toList()).toString()

    @Test
    fun attachSummary() {
        assertEquals("Photo", summary(AttachImage()))
        assertEquals("3 photos", summary(AttachImage(), AttachImage(), AttachImage()))
        assertEquals("Photo", summary(AttachVideo(1), AttachImage()))
        // A sticker paired with a story reads as a story reaction.
        assertEquals("Story reaction", summary(AttachSticker(), AttachStory(1)))
        // A lone deleted attach gets its own text; next to another attach it becomes the generic
        // deleted text.
        assertEquals("Photo deleted", summary(AttachDeleted(9)))
        assertEquals("Deleted attachment", summary(AttachDeleted(9), AttachImage()))
        assertEquals("Attachment", summary(unsupported))
        assertEquals("2 attachments", summary(unsupported, unsupported))
        // GIF detection ignores the case of the doc extension, while a mix of gif and pdf falls
        // back to a document count.
        assertEquals("2 GIFs", summary(AttachDoc("GIF"), AttachDoc("gif")))
        assertEquals("2 documents", summary(AttachDoc("gif"), AttachDoc("pdf")))
        // Narrative links are recognised even with an upper-case host; mixed with another link,
        // the summary becomes a link count.
        assertEquals("Narrative", summary(AttachLink("https://VK.com/narrative-1_2")))
        assertEquals("2 links", summary(AttachLink("https://vk.com/narrative-1_2"), AttachLink("https://example.com")))
        // Audio uses the artist from the artist list when one is given and falls back to the
        // track's own artist string when the list is null.
        assertEquals("\u266b Main \u2013 Song", summary(AttachAudio(MusicTrack("Song", "Band", listOf(Artist("1", "Main"))))))
        assertEquals("\u266b Band \u2013 Song", summary(AttachAudio(MusicTrack("Song", "Band", null))))
        assertEquals("Photo", attaches.formatMsg(MsgFromUser(1, listOf(AttachImage()))).toString())
        // A service message has no attach text, so the result is empty.
        assertEquals("", attaches.formatMsg(MsgChatMemberKick(1, Member(MemberType.USER, 2))).toString())
    }

    @Test
    fun shortContentFallsBack() {
        val short = MsgShortContentFormatter(app)
        val profiles = ProfilesSimpleInfo()
        // Mention markup is replaced by the name, and one style span covers the first three
        // characters, the name "Ann".
        val body = short.formatMsg(MsgFromUser(1).apply { setBody("[id1|Ann] hi") }, profiles, Color.RED) as Spanned
        assertEquals("Ann hi", body.toString())
        assertEquals(1, body.getSpans(0, 3, StyleSpan::class.java).size)
        val photo = short.formatMsg(MsgFromUser(1, listOf(AttachImage())), profiles, Color.RED) as Spanned
        // An attach-only message shows its summary, coloured across the whole text with the colour
        // passed in.
        assertEquals("Photo" to Color.RED, photo.toString() to photo.getSpans(0, 5, ForegroundColorSpan::class.java).single().foregroundColor)
        val nested = short.formatMsg(MsgFromUser(1, nestedMsgs = listOf(NestedMsg(2), NestedMsg(3))), profiles, Color.RED) as Spanned
        assertEquals("2 forwarded messages", nested.toString())
        // The forwarded-count text carries a colour span at its start.
        assertEquals(1, nested.getSpans(0, 2, ForegroundColorSpan::class.java).size)

        // formatContent produces the same kinds of text for nested messages without a colour
        // argument; an empty nested message yields an empty string.
        assertEquals("Ann hey", short.formatContent(NestedMsg(1, body = "[id1|Ann] hey")).toString())
        assertEquals("Photo", short.formatContent(NestedMsg(1, listOf(AttachImage()))).toString())
        assertEquals("Forwarded message", short.formatContent(NestedMsg(1, nestedMsgs = listOf(NestedMsg(2)))).toString())
        assertEquals("", short.formatContent(NestedMsg(1)).toString())
    }

    @Test
    fun mentionName() {
        // A local builder; address is the last constructor argument and drives the @ form.
        fun user(id: Int, address: String) = User(id, "https://photos/$id.jpg", mapOf(UserNameCase.NOM to "Ann"),
            mapOf(UserNameCase.NOM to "Lee"), UserSex.FEMALE, false, false, VisibleStatus.DEFAULT, address)
        val profiles = ProfilesInfo(users = mapOf(1 to user(1, "ann"), 2 to user(2, " ")))
        val formatter = MentionNameFormatter.INSTANCE
        assertEquals("@ann", formatter.formatMember(Member(MemberType.USER, 1), profiles))
        // A blank address falls back to the full name.
        assertEquals("Ann Lee", formatter.formatMember(Member(MemberType.USER, 2), profiles))
        // A group missing from profiles and an unknown member type both give an empty string.
        assertEquals("", formatter.formatMember(Member(MemberType.GROUP, 3), profiles))
        assertEquals("", formatter.formatMember(Member(MemberType.UNKNOWN, 1), profiles))
    }

    @Test
    fun bubbleStyles() {
        // Each factory is checked through one part's drawable id, its padding and its tint mode.
        val inDefault = MsgBubbleStyle.forDefault(true, false)
        assertEquals(R.drawable.vkim_msg_in_def_full, inDefault.getPartResId(MsgBubblePart.FULL_TAIL))
        assertEquals(Rect(Screen.dp(16), 0, Screen.dp(8), Screen.dp(8)), inDefault.getPadding(MsgBubblePart.BOTTOM))
        assertEquals(PorterDuff.Mode.SRC_IN, inDefault.tintMode)
        val outLight = MsgBubbleStyle.forLight(false, false)
        assertEquals(R.drawable.vkim_msg_out_light_top, outLight.getPartResId(MsgBubblePart.TOP))
        assertEquals(Rect(Screen.dp(12), Screen.dp(12), Screen.dp(24), Screen.dp(12)), outLight.getPadding(MsgBubblePart.FULL))
        assertNull(outLight.tintMode)
        // The flat style has no drawable for the middle part.
        assertEquals(0, MsgBubbleStyle.forFlat(true).getPartResId(MsgBubblePart.MIDDLE))
        // With both flags set, the default and light factories return the very same instance.
        assertSame(MsgBubbleStyle.forDefault(true, true), MsgBubbleStyle.forLight(true, true))
        // The resolved resource must load as a drawable in the test app.
        assertTrue(app.getDrawable(outLight.getPartResId(MsgBubblePart.TOP)) != null)
    }

    @Test
    fun audioMessagePlugins() {
        // Events are cleared so the final assertion sees only this test's events.
        VkTracker.events.clear()
        val player = AudioMsgPlayerProvider.player
        val source = Source("dialog")
        player.play(source, AudioMsgTrack(1, "file:///a.ogg"))
        // The first failure shows the error toast and logs an error event with the exception text.
        player.fail(source, IllegalStateException("codec"))
        assertEquals(app.getString(R.string.vkim_audio_msg_player_error), ShadowToast.getTextOfLatestToast())
        player.play(source, AudioMsgTrack(1, "file:///a.ogg"))
        // The speed is set before stop, so the stop event carries 1.5.
        player.playSpeed = 1.5f
        player.stop(source)
        ShadowToast.reset()
        // A second stop and a failure after stopping produce no toast and, as the list below
        // shows, no further events.
        player.stop(source)
        player.fail(source, IllegalStateException("again"))
        assertNull(ShadowToast.getLatestToast())
        // The expected sequence is play, error, play, stop, each given as the event name followed
        // by all its parameter values.
        val play = listOf("vkm_audio_msg_play", "dialog")
        assertEquals(listOf(play, listOf("vkm_audio_msg_error", "java.lang.IllegalStateException: codec"), play,
            listOf("vkm_audio_msg_stop", "dialog", 1.5f)), VkTracker.events.map { listOf(it.name) + it.params.values })
    }

    @Test
    fun actionRow() {
        // Creates the holder under a bare FrameLayout parent with a fixed label style.
        val vh = ActionVh.create(LayoutInflater.from(app), FrameLayout(app), ActionStyle(labelTextSize = 14f, labelTextColor = Color.BLACK))
        val clicked = mutableListOf<Action>()
        vh.setClickListener(object : ActionClickListener {
            override fun onActionClick(action: Action) { clicked += action }
        })
        // A click before bind reports no action.
        vh.itemView.performClick()
        assertTrue(clicked.isEmpty())
        val icon = ColorDrawable(Color.BLUE)
        val action = Action(icon, "Share")
        vh.bind(action)
        assertEquals("Share", vh.itemView.findViewById<TextView>(com.vtosters.lite.R.id.label).text)
        // The icon is set as the very drawable passed in.
        assertSame(icon, vh.itemView.findViewById<ImageView>(com.vtosters.lite.R.id.icon).drawable)
        vh.itemView.performClick()
        assertEquals(listOf(action), clicked)
    }
}
