/*
 * Robolectric tests for the music catalog screens, suggestion storage, catalog event filters and
 * artist following, run against the in-process ApiServer. setUp makes io work run inline, signs in
 * user 1, seeds two tracks and empties the suggestion preferences, so each test starts from the
 * same data; tearDown restores the default schedulers. Screens open through Navigator, and its
 * started intent is replayed into a real activity. List rows are read by binding adapter positions
 * into fresh view holders.
 */
package com.vk.music.fragment

import apiserver.signIn
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import base.utils.rx.RxBus
import com.vk.catalog2.core.blocks.UIBlock
import com.vk.catalog2.core.events.common.CatalogAnalyticsEvent
import com.vk.catalog2.core.events.common.CatalogItemAnalyticsEvent
import com.vk.catalog2.core.holders.music.MusicSearchCatalogVh
import com.vk.dto.music.Artist
import com.vk.music.common.Music
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.events.ArtistFollowStateChangedEvent
import com.vk.music.k.MusicSuggestionModelImpl
import com.vk.music.model.MusicArtistModelImpl
import com.vk.metrics.eventtracking.VkTracker
import com.vk.navigation.Navigator
import com.vk.navigation.NavigatorKeys
import com.vk.search.fragment.DiscoverSearchFragment
import com.vk.stat.scheme.SchemeStat
import com.vtosters.lite.FragmentWrapperActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicCatalogTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ApiServer.instance
    /**
     * The preferences file read by MusicSuggestionModelImpl; it is cleared before each test and
     * checked after saves and clears.
     */
    private val prefs = app.getSharedPreferences("music_search", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // Trampoline runs io work on the calling thread, so requests finish inside the test's own
        // calls.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        signIn(1)
        server.audios.clear()
        server.audios += listOf(ApiServer.Track(1, 1, "Rock Song", "Band"), ApiServer.Track(1, 2, "Calm", "Piano"))
        prefs.edit().clear().commit()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Runs all pending main-looper tasks so posted UI updates are applied before assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> open(fragment: Class<T>, args: Bundle): Pair<FragmentWrapperActivity, T> where T : com.vk.core.fragments.FragmentImpl {
        // Navigator only starts an activity; the started intent is then taken from the shadow app
        // and brought up to the resumed state.
        Navigator(fragment, args).open(app)
        val activity = Robolectric.buildActivity(FragmentWrapperActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        // The fragment is looked up in the content container and cast to the requested class; a
        // wrong type throws ClassCastException.
        return activity to fragment.cast(activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }

    private fun row(root: View, i: Int): TextView {
        val list = root.findViewById<RecyclerView>(com.vtosters.lite.R.id.list)
        // Creates a fresh holder of view type 0 and binds position i, so rows are read without
        // scrolling; the item view must be a TextView.
        return list.adapter!!.let { adapter -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView as TextView }
    }

    private fun rows(root: View): List<String> {
        // Idles first so the adapter reflects the latest query or suggestion change.
        idle()
        return List(root.findViewById<RecyclerView>(com.vtosters.lite.R.id.list).adapter!!.itemCount) { row(root, it).text.toString() }
    }

    @Test
    fun musicCatalogScreen() {
        VkTracker.events.clear()
        val args = Bundle().apply { putInt(NavigatorKeys.OWNER_ID, 5); putString(NavigatorKeys.SOURCE, "search") }
        val (activity, fragment) = open(MusicCatalogFragment::class.java, args)
        // Opening with an owner id and a source logs an event whose item carries both.
        assertEquals(SchemeStat.EventItem(SchemeStat.EventItem.Type.MUSIC, null, 5, "search"), VkTracker.events.last().params["item"])
        val vh = fragment.currentVh() as MusicSearchCatalogVh
        // Two queries are sent, but rows show results only for the last one, with the track
        // formatted as artist, dash, title.
        fragment.setQuery("calm")
        fragment.setQuery("rock")
        assertEquals(listOf("Band \u2013 Rock Song"), rows(fragment.view!!))
        // Back from results returns to suggestions without finishing the activity; both queries
        // are now listed, oldest first.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(listOf("calm", "rock"), rows(fragment.view!!))
        // The clear button stays hidden on this screen even though suggestions are present.
        assertEquals(View.GONE, fragment.view!!.findViewById<View>(R.id.music_suggestions_clear).visibility)
        // Tapping a suggestion runs it as the new query and leaves it as the only stored
        // suggestion.
        row(fragment.view!!, 1).performClick()
        assertEquals("rock", vh.query)
        assertEquals(listOf("rock"), MusicSuggestionModelImpl(prefs, 3).getSuggestions().blockingGet())
        // Clicking the visible button does not finish the activity; a block click on the list
        // does.
        fragment.view!!.findViewById<View>(R.id.button).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertFalse(activity.isFinishing)
        fragment.handleBlockClick(R.id.list, UIBlock(emptyList()))
        assertTrue(activity.isFinishing)

        // Opened without arguments, the screen logs no item and does not consume back.
        val (_, plain) = open(MusicCatalogFragment::class.java, Bundle())
        assertEquals(null, VkTracker.events.last().params["item"])
        assertFalse(plain.onBackPressed())
    }

    @Test
    fun discoverMusicSearchScreen() {
        // The withSearchToolbar flag makes the search toolbar visible.
        val (_, fragment) = open(MusicDiscoverSearchCatalogFragment::class.java, Bundle().apply { putBoolean("withSearchToolbar", true) })
        assertEquals(View.VISIBLE, fragment.view!!.findViewById<View>(com.vtosters.lite.R.id.search_toolbar).visibility)
        fragment.setQuery("rock")
        // A repeated query and an empty one add no extra suggestion, so a single row remains.
        fragment.setQuery("rock")
        fragment.setQuery("")
        assertEquals(listOf("rock"), rows(fragment.view!!))
        // Subscribes before the click so the posted event is captured.
        val posted = RxBus.instance().observe(DiscoverSearchFragment.SearchSuggestionEvent::class.java).test()
        val vh = fragment.currentVh() as MusicSearchCatalogVh
        row(fragment.view!!, 0).performClick()
        posted.assertValue(DiscoverSearchFragment.SearchSuggestionEvent("rock"))
        assertEquals("rock", vh.query)
        // The clicked suggestion was saved to preferences.
        assertFalse(prefs.all.isEmpty())
        val view = fragment.view!!
        // Here the button is hidden, and clicking it leaves the activity running.
        view.findViewById<View>(R.id.button).apply { assertEquals(View.GONE, visibility) }.performClick()
        assertFalse(fragment.requireActivity().isFinishing)
        fragment.setQuery("calm")
        fragment.setQuery("")
        // New suggestions are appended after older ones.
        assertEquals(listOf("rock", "calm"), rows(view))
        val io = TestScheduler()
        // Switches to a manual io scheduler so the UI update and the preference write can be
        // checked separately.
        RxJavaPlugins.setIoSchedulerHandler { io }
        view.findViewById<View>(R.id.music_suggestions_clear).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        // The list and the clear button update at once, before any io work writes preferences.
        assertEquals(emptyList<String>() to View.GONE, rows(view) to view.findViewById<View>(R.id.music_suggestions_clear).visibility)
        io.triggerActions()
        // Preferences are empty only after the io run, and that run leaves the UI state unchanged.
        assertTrue(prefs.all.isEmpty())
        assertEquals(emptyList<String>() to View.GONE, rows(view) to view.findViewById<View>(R.id.music_suggestions_clear).visibility)
    }

    @Test
    fun localBlockEvents() {
        // Only the block whose id list includes local_block_id passes; the other block and the
        // non-item event are rejected.
        val local = CatalogItemAnalyticsEvent(UIBlock(listOf("other", "local_block_id")))
        val other = CatalogItemAnalyticsEvent(UIBlock(listOf("other")))
        val notItem = object : CatalogAnalyticsEvent() {}
        // Both filters are expected to give the same results on these three events.
        for (filter in listOf(LocalBlockEventFilter, SearchEventFilter)) {
            assertEquals(listOf(true, false, false), listOf(local, other, notItem).map(filter::test))
        }
    }

    @Test
    fun searchSuggestions() {
        val model = MusicSuggestionModelImpl(prefs, 3)
        // With a limit of 3, only the last three entries remain.
        listOf("a", "", "b", "c", "d").forEach(model::addSuggestion)
        assertEquals(listOf("b", "c", "d"), model.getSuggestions().blockingGet())
        model.clear()
        assertEquals(emptyList<String>(), model.getSuggestions().blockingGet())
    }

    @Test
    fun followArtist() {
        // Only artist ids registered on the server can be followed.
        server.artists += "a1"
        val artist = Artist("a1", "Band")
        // Subscribes before the calls so both follow-state events are recorded.
        val events = Music.eventBus.observe(ArtistFollowStateChangedEvent::class.java).test()
        val model = MusicArtistModelImpl()
        val follow = model.follow(artist, MusicPlaybackLaunchContext.FEED).test()
        // Idles the main looper before the result is checked.
        idle()
        follow.assertValue(true)
        // Following updates both the local Artist flag and the server's follow set for user 1.
        assertTrue(artist.isFollowed && "a1" in server.followedArtists.getValue(1))
        model.unfollow(artist, MusicPlaybackLaunchContext.FEED).test().also { idle() }.assertValue(true)
        assertFalse(artist.isFollowed || "a1" in server.followedArtists.getValue(1))
        events.assertValues(ArtistFollowStateChangedEvent(artist, true), ArtistFollowStateChangedEvent(artist, false))
        // An unknown artist id fails with the server's not-found message.
        model.follow(Artist("nobody", "?"), MusicPlaybackLaunchContext.FEED).test().also { idle() }
            .assertError { it.message!!.contains("artist not found") }
    }
}
