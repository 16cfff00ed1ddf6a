/*
 * Exercises the music UI under Robolectric: the tabbed music screen, the small player bar, the
 * full player's queue, a playlist screen and a playlist list row. Screens are opened the way the
 * app opens them. A Navigator starts an activity, the recorded start intent is replayed into a
 * FragmentWrapperActivity that is built and set up, and then the looper is drained. All tests
 * share the process-wide player model, so each one sets its own queue before asserting. Tests that
 * use the fake API server first sign in and make the io scheduler synchronous.
 */
package com.vk.music.view

import android.app.Activity
import android.os.Bundle
import com.vk.music.playlist.modern.MusicPlaylistFragment
import com.vk.music.common.MusicPlaybackLaunchContext
import apiserver.signIn
import apiserver.ApiServer
import android.graphics.Color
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
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.ui.themes.Themable
import com.vk.dto.music.MusicTrack
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistOwner
import com.vk.dto.music.Thumb
import com.vk.music.bottomsheets.action.MusicAction
import com.vk.music.common.BoomModel
import com.vk.music.common.Music
import com.vk.music.fragment.AudioPlayerFragment
import com.vk.music.fragment.MusicFragment
import com.vk.music.player.PlayState
import com.vk.music.player.PlayerTrack
import com.vk.music.view.v.PlaylistBinder
import com.vk.music.view.w.PlayerTrackDraggingCallback
import com.vk.music.view.x.PlaylistHolder
import com.vk.navigation.Navigator
import com.vtosters.lite.FragmentWrapperActivity
import com.vtosters.lite.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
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
    /**
     * Two plain tracks and a podcast; the podcast flag changes how "next" behaves in smallPlayer.
     */
    private val tracks = listOf(track("One", 1), track("Two", 2), track("Cast", 3).apply { podcast = true })

    /**
     * Every test track has owner 1, its own id and a 60-second duration.
     */
    private fun track(title: String, id: Int) = MusicTrack(title, "Band", null).apply { ownerId = 1; this.id = id; duration = 60 }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Returns the activity and its R.id.pager view. Each call builds a fresh activity from the
     * newest start intent, so calling it again gives a new screen.
     */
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
        // Tab labels are read from custom TextViews, not from the tab text.
        assertEquals(listOf("Music", "For you"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        // Tab selection and pager position are kept in step in both directions.
        tabs.getTabAt(1)!!.select()
        assertEquals(1, pager.currentItem)
        pager.currentItem = 0
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.header_view).visibility)
        // The header's button switches to the second page, and that choice is saved under
        // music_selected_page in the "music" preferences.
        root.findViewById<View>(R.id.button)!!.performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(1, app.getSharedPreferences("music", 0).getInt("music_selected_page", 0))

        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView as TextView }
        // Title colors become state lists only once the MilkshakeHelper.KEY_ENABLED preference is
        // on and the theme is applied again.
        assertFalse(titles[0].textColors.isStateful)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(MilkshakeHelper.KEY_ENABLED, true).commit()
        (root as Themable).applyTheme()
        assertTrue(titles.all { it.textColors.isStateful })
        // A new screen opens on the saved page 1, where the search container is visible.
        val (_, restored) = openMusic()
        assertEquals(1, (restored as ViewPager).currentItem)
        assertEquals(View.VISIBLE, (restored.parent as View).findViewById<View>(R.id.searchContainer).visibility)
        // With the smallest-width qualifier at 600dp, the close button carries the hide
        // accessibility label.
        RuntimeEnvironment.setQualifiers("sw600dp")
        val tablet = openMusic().second.parent as View
        assertEquals(app.getString(R.string.accessibility_music_hide), tablet.findViewById<ImageView>(R.id.button_close).contentDescription)
    }

    @Test
    fun smallPlayer() {
        val helper = SmallPlayerHelper()
        // wrapView returns a container whose child at index 1 is the player bar.
        val view = (helper.wrapView(View(app)) as ViewGroup).getChildAt(1) as SmallPlayerView
        player.play(null, tracks, null)
        assertTrue(view.findViewById<TextView>(R.id.title).text.startsWith("One"))
        // While playing, the play/pause button is labelled "Pause"; a click pauses playback.
        assertEquals("Pause", view.findViewById<View>(R.id.play_pause).contentDescription)
        view.findViewById<View>(R.id.play_pause).performClick()
        assertEquals(PlayState.PAUSED, player.getPlayState())
        view.findViewById<View>(R.id.next).performClick()
        assertEquals(1, player.currentIndex)
        // On the podcast, which is the last track, "next" keeps index 2 and moves the position to
        // 15 instead of changing track.
        player.play(PlayerTrack(2, tracks[2]))
        view.findViewById<View>(R.id.next).performClick()
        assertEquals(2 to 15, player.currentIndex to player.trackInfo!!.position)
        // Tapping the body of the bar opens the full player screen.
        view.getChildAt(0).performClick()
        assertEquals(AudioPlayerFragment::class.java.name, shadowOf(app).nextStartedActivity.getStringExtra(Navigator.KEY_FRAGMENT))
        // In the loading state, a play/pause tap only shows the loading toast and leaves the
        // player playing.
        view.showLoading()
        view.findViewById<View>(R.id.play_pause).performClick()
        assertEquals(app.getString(R.string.music_player_loading_message), ShadowToast.getTextOfLatestToast())
        assertEquals(PlayState.PLAYING, player.getPlayState())

        val shown = view.findViewById<TextView>(R.id.title).text.toString()
        // Playing an empty list leaves the queue, the index and the state unchanged, and the bar
        // keeps showing the same title.
        player.play(null, emptyList(), MusicPlaybackLaunchContext.FEED)
        assertEquals(listOf(3, 2, PlayState.PLAYING), listOf(player.tracks.size, player.currentIndex, player.getPlayState()))
        assertEquals(View.VISIBLE to shown, view.visibility to view.findViewById<TextView>(R.id.title).text.toString())
        helper.onDestroyView()
    }

    /**
     * Uses the same start-intent replay as openMusic, for any navigator, and drains the looper
     * after setup.
     */
    private fun open(navigator: Navigator): Activity {
        navigator.open(app)
        return Robolectric.buildActivity(FragmentWrapperActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { idle() }
    }

    @Test
    fun playerQueue() {
        // In the PLAYLIST launch context the player shows a dark "Playlist" title; in FEED the
        // title is hidden.
        player.play(null, tracks, MusicPlaybackLaunchContext.PLAYLIST)
        val activity = open(Navigator(AudioPlayerFragment::class.java))
        val title = activity.findViewById<TextView>(R.id.title)
        assertEquals("Playlist" to View.VISIBLE, title.text.toString() to title.visibility)
        assertTrue(Color.luminance(title.currentTextColor) < 0.5f)
        player.play(null, tracks, MusicPlaybackLaunchContext.FEED)
        assertEquals(View.GONE, title.visibility)

        val list = activity.findViewById<RecyclerView>(R.id.playlist)
        // Creates and binds a row directly through the adapter, so clicks can be tested without a
        // layout pass.
        fun row(i: Int) = list.adapter!!.let { adapter ->
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView
        }
        // Tapping the current track pauses it; tapping another track plays it.
        row(0).performClick()
        assertEquals(PlayState.PAUSED, player.getPlayState())
        row(1).performClick()
        assertEquals(1 to PlayState.PLAYING, player.currentIndex to player.getPlayState())
        // The more menu of "One" offers only "Play next"; choosing it moves "One" to just after
        // the current track "Two".
        row(0).findViewById<View>(R.id.button_track_more_v2).performClick()
        val sheet = (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<ViewGroup>(R.id.design_bottom_sheet)!!
        // Descends through first children to the deepest view; that view's parent is the list
        // holding the action rows.
        val actions = generateSequence(sheet as View) { (it as? ViewGroup)?.getChildAt(0) }.last().parent as ViewGroup
        assertEquals(listOf("Play next"), (0 until actions.childCount).map { (actions.getChildAt(it) as TextView).text.toString() })
        actions.getChildAt(0).performClick()
        assertEquals(listOf("Two", "One", "Cast"), player.tracks.map { it.track.title })
        assertEquals("Two" to PlayState.PLAYING, player.currentTrack!!.title to player.getPlayState())

        // A standalone holder and drag callback over the same player check which slots accept a
        // drop.
        val holder = PlaylistHolder(FrameLayout(activity), player, BoomModel(), object : MusicAction.Listener<PlayerTrack> {
            override fun onAction(action: MusicAction, item: PlayerTrack) = Unit
        }, AudioPlayerFragment.ScrollConfig(true))
        val callback = PlayerTrackDraggingCallback({ _, _ -> }, { player.tracks }, player, holder) { _, _ -> }
        // At this point the queue is Two, One, Cast; the holder accepts a drop at slot 0 and
        // refuses slot 1.
        assertTrue(holder.canDropTrack(callback, 0, player.tracks[0].track))
        assertFalse(holder.canDropTrack(callback, 1, player.tracks[1].track))
    }

    @Test
    fun playlistScreen() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        signIn(1)
        // The server holds two tracks for playlist 8 of owner -4, and the play button loads them.
        ApiServer.instance.playlists[-4 to 8] = listOf(ApiServer.Track(-4, 1, "Opening", "Band"), ApiServer.Track(-4, 2, "Finale", "Band"))
        val album = Playlist("Hits", "Band", true).apply {
            id = 8; ownerId = -4; owner = PlaylistOwner("Label"); albumMeta = "2020"; albumMetaExtra = "Rock"; thumb = Thumb("file:///a.jpg")
        }
        val activity = open(MusicPlaylistFragment.Builder(album))
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // The header shows the playlist's artist line rather than the owner name, and joins
        // albumMeta and albumMetaExtra with a middle dot.
        assertEquals(listOf("Hits", "Band", "2020 \u00b7 Rock"), listOf(text(R.id.title), text(R.id.owner), text(R.id.info)))
        val cover = activity.findViewById<ThumbsImageView>(R.id.cover)
        assertEquals(Thumb("file:///a.jpg"), cover.thumb)
        // While another queue is paused, the cover is shrunk to 0.9; once this playlist plays, it
        // returns to 1.
        player.play(null, tracks, null)
        player.pause()
        assertEquals(0.9f, cover.scaleX)

        // Play loads the server tracks, starts playback and opens the player screen, whose title
        // is the playlist's name.
        activity.findViewById<View>(R.id.play).performClick()
        idle()
        assertEquals(listOf("Opening", "Finale") to PlayState.PLAYING, player.tracks.map { it.track.title } to player.getPlayState())
        assertEquals(1f, cover.scaleX)
        val playerScreen = Robolectric.buildActivity(FragmentWrapperActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Hits", playerScreen.findViewById<TextView>(R.id.title).text.toString())
        // Playlist 9 has no server tracks, so play opens nothing and the earlier queue keeps
        // playing.
        val empty = open(MusicPlaylistFragment.Builder(Playlist("Empty", "Band", false).apply { id = 9; ownerId = -4; owner = PlaylistOwner("Label") }))
        empty.findViewById<View>(R.id.play).performClick()
        idle()
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals(listOf("Opening", "Finale") to PlayState.PLAYING, player.tracks.map { it.track.title } to player.getPlayState())

        // With a blank owner name and a thumbs list, the play button is hidden, the info line
        // shows the description and the cover uses the thumb from the list.
        val mine = Playlist("Mine", null, false).apply { owner = PlaylistOwner(" "); description = "Songs"; thumbs = listOf(Thumb("file:///b.jpg")) }
        val collage = open(MusicPlaylistFragment.Builder(mine))
        assertEquals(View.GONE, collage.findViewById<View>(R.id.play).visibility)
        assertEquals("Songs", collage.findViewById<TextView>(R.id.info).text.toString())
        assertEquals(Thumb("file:///b.jpg"), collage.findViewById<ThumbsImageView>(R.id.cover).thumb)
    }

    @Test
    fun playlistRow() {
        val root = View.inflate(app, R.layout.music_playlist_item, null)
        val binder = PlaylistBinder()
        val refs = binder.createViewRefs(root)
        // An album with a badge shows the top row and the separator and hides the description
        // separator; the separator reads "Album · Band" and a cover drawable is set.
        binder.bindViews(refs, Playlist("Hits", "Band", true).apply { hasBadge = true; owner = PlaylistOwner("Ann") }, 0)
        fun view(id: Int) = root.findViewById<View>(id)
        assertEquals("Hits", (view(R.id.track_item_title) as TextView).text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.track_item_top, R.id.playlist_separator, R.id.playlist_description_separator).map { view(it).visibility })
        assertEquals("Album \u00b7 Band", (view(R.id.playlist_separator) as TextView).text.toString())
        assertTrue((view(R.id.track_item_cover) as ImageView).drawable != null)
    }
}
