package com.vk.music.view

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.vk.core.ui.IdClickListener
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.dto.music.MusicTrack
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistOwner1
import com.vk.dto.music.Thumb
import com.vk.music.bottomsheets.action.MusicAction
import com.vk.music.common.BoomModel
import com.vk.music.common.Music
import com.vk.music.dto.PlayerInfo
import com.vk.music.fragment.AudioPlayerFragment
import com.vk.music.fragment.MusicFragment
import com.vk.music.player.PlayState
import com.vk.music.player.PlayerTrack
import com.vk.music.playlist.modern.PlaylistScreenData
import com.vk.music.playlist.modern.holders.header.MusicPlaylistHeaderInfoHolder
import com.vk.music.view.v.PlaylistBinder
import com.vk.music.view.w.PlayerTrackDraggingCallback
import com.vk.music.view.x.PlaylistHolder
import com.vk.navigation.Navigator
import com.vtosters.lite.FragmentWrapperActivity
import com.vtosters.lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MusicViewsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val player = Music.MusicProvider.getPlayerModel()
    private val tracks = listOf(track("One", 1), track("Two", 2), track("Cast", 3).apply { podcast = true })

    private fun track(title: String, id: Int) = MusicTrack(title, "Band", null).apply { ownerId = 1; this.id = id; duration = 60 }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openMusic(): Pair<Activity, View> {
        Navigator(MusicFragment::class.java).open(app)
        val activity = Robolectric.buildActivity(FragmentWrapperActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        return activity to activity.findViewById(R.id.pager)
    }

    @Test
    fun tabbedMusicScreen() {
        val (_, pagerView) = openMusic()
        val pager = pagerView as ViewPager
        val root = pager.parent as View
        val tabs = root.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Music", "For you"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        tabs.getTabAt(1)!!.select()
        assertEquals(1, pager.currentItem)
        pager.currentItem = 0
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.header_view).visibility)
        root.findViewById<View>(R.id.button)!!.performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(1, app.getSharedPreferences("music", 0).getInt("music_selected_page", 0))

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(MilkshakeHelper.KEY_ENABLED, true).commit()
        val (_, restored) = openMusic()
        assertEquals(1, (restored as ViewPager).currentItem)
        assertEquals(View.VISIBLE, (restored.parent as View).findViewById<View>(R.id.searchContainer).visibility)
        RuntimeEnvironment.setQualifiers("sw600dp")
        val tablet = openMusic().second.parent as View
        assertEquals(app.getString(R.string.accessibility_music_hide), tablet.findViewById<ImageView>(R.id.button_close).contentDescription)
    }

    @Test
    fun smallPlayer() {
        player.play(null, tracks, null)
        val view = SmallPlayerView(app)
        view.bindState(PlayState.PLAYING, player.trackInfo!!)
        assertTrue(view.findViewById<TextView>(R.id.title).text.startsWith("One"))
        assertEquals("Pause", view.findViewById<View>(R.id.play_pause).contentDescription)
        view.findViewById<View>(R.id.play_pause).performClick()
        assertEquals(PlayState.PAUSED, player.getPlayState())
        view.findViewById<View>(R.id.next).performClick()
        assertEquals(1, player.currentIndex)
        player.play(PlayerTrack(2, tracks[2]))
        view.bindState(PlayState.PLAYING, player.trackInfo!!)
        view.findViewById<View>(R.id.next).performClick()
        assertEquals(2 to 15, player.currentIndex to player.trackInfo!!.position)
        view.getChildAt(0).performClick()
        assertEquals(AudioPlayerFragment::class.java.name, shadowOf(app).nextStartedActivity.getStringExtra(Navigator.KEY_FRAGMENT))
        view.showLoading()
        view.findViewById<View>(R.id.play_pause).performClick()
        assertEquals(app.getString(R.string.music_player_loading_message), ShadowToast.getTextOfLatestToast())
        assertEquals(PlayState.PLAYING, player.getPlayState())
    }

    @Test
    fun playerQueue() {
        player.play(null, tracks, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val actions = mutableListOf<MusicAction>()
        val holder = PlaylistHolder(FrameLayout(activity), player, BoomModel(), object : MusicAction.Listener<PlayerTrack> {
            override fun onAction(action: MusicAction, item: PlayerTrack) { actions += action }
        }, AudioPlayerFragment.ScrollConfig(true))
        val title = holder.itemView.findViewById<TextView>(R.id.title)
        fun titleFor(source: PlayerInfo.Source) = holder.bind(PlayerInfo(player.tracks, source)).let { title.text.toString() to title.visibility }
        assertEquals("Playlist" to View.VISIBLE, titleFor(PlayerInfo.Source("playlist")))
        assertEquals("Artist", titleFor(PlayerInfo.Source(null, ownerId = -5)).first)
        assertEquals("Music of Ann", titleFor(PlayerInfo.Source(null, ownerId = 5, ownerName = "Ann")).first)
        assertEquals(View.GONE, titleFor(PlayerInfo.Source(null)).second)

        val list = holder.itemView.findViewById<RecyclerView>(R.id.playlist)
        fun row(i: Int) = list.adapter!!.let { adapter ->
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView
        }
        row(0).performClick()
        assertEquals(PlayState.PAUSED, player.getPlayState())
        row(1).performClick()
        assertEquals(1 to PlayState.PLAYING, player.currentIndex to player.getPlayState())
        row(1).findViewById<View>(R.id.button_track_more_v2).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is BottomSheetDialog)

        val callback = PlayerTrackDraggingCallback({ _, _ -> }, { player.tracks }, player, holder) { _, _ -> }
        assertTrue(holder.canDropTrack(callback, 1, tracks[1]))
        assertFalse(holder.canDropTrack(callback, 0, tracks[0]))
    }

    @Test
    fun playlistHeader() {
        val view = View.inflate(app, R.layout.music_playlist_header, null)
        val clicks = mutableListOf<Int>()
        val album = Playlist("Hits", "Band", true).apply { albumMeta = "2020"; albumMetaExtra = "Rock"; thumb = Thumb("file:///a.jpg") }
        val holder = MusicPlaylistHeaderInfoHolder(view, object : IdClickListener<Any> {
            override fun onItemClick(viewId: Int, item: Any?) { clicks += viewId }
        }, { album }, player, true)
        holder.bind(PlaylistScreenData(album))
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Hits", "Band", "2020 \u00b7 Rock"), listOf(text(R.id.title), text(R.id.owner), text(R.id.info)))
        view.findViewById<View>(R.id.play).performClick()
        assertEquals(listOf(R.id.play), clicks)
        val cover = view.findViewById<ThumbsImageView>(R.id.cover)
        holder.bind(PlaylistScreenData(album.apply { thumb = Thumb("file:///b.jpg") }))
        assertEquals(Thumb("file:///a.jpg"), cover.thumb)
        holder.bind(PlaylistScreenData(album, isPlayingAlbum = true))
        assertEquals(Thumb("file:///b.jpg"), cover.thumb)

        val mine = Playlist("Mine", null, false).apply { owner = PlaylistOwner1(" "); description = "Songs" }
        holder.bind(PlaylistScreenData(mine))
        assertEquals(View.GONE, view.findViewById<View>(R.id.play).visibility)
        assertEquals("Songs", text(R.id.info))

        player.play(null, tracks, null)
        player.pause()
        assertEquals(1f, cover.scaleX)
        holder.onStart()
        player.resume()
        player.pause()
        assertEquals(0.9f, cover.scaleX)
        holder.onStop()
        player.resume()
        assertEquals(0.9f, cover.scaleX)
    }

    @Test
    fun playlistRow() {
        val root = View.inflate(app, R.layout.music_playlist_item, null)
        val binder = PlaylistBinder()
        val refs = binder.createViewRefs(root)
        binder.bindViews(refs, Playlist("Hits", "Band", true).apply { hasBadge = true; owner = PlaylistOwner1("Ann") }, 0)
        fun view(id: Int) = root.findViewById<View>(id)
        assertEquals("Hits", (view(R.id.track_item_title) as TextView).text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.track_item_top, R.id.playlist_separator, R.id.playlist_description_separator).map { view(it).visibility })
        assertEquals("Album \u00b7 Band", (view(R.id.playlist_separator) as TextView).text.toString())
        assertTrue((view(R.id.track_item_cover) as ImageView).drawable != null)
    }
}
