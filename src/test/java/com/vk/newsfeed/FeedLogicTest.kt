/*
 * Tests feed logic outside the view holders: the ads-anomaly detector and its tracker events, the
 * special-event controller's cache, refresh timer and popup rotation, the special-event popup
 * view, posting drafts with their local broadcasts, and the floating suggestion on the main
 * screen. Every test runs io work on the calling thread, so API and storage calls finish
 * synchronously. Anything posted to the main looper runs when idle() drains or advances it. Fake
 * server state is set through ApiServer.instance after the relevant user has signed in.
 */
package com.vk.newsfeed

import apiserver.signIn
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.MotionEvent
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import apiserver.ApiServer
import com.vk.core.util.AppContextHolder
import com.vk.core.view.PhotoStripView
import com.vk.dto.newsfeed.PageHistory
import com.vk.dto.newsfeed.SituationalSuggest
import com.vk.dto.newsfeed.entries.NewsEntry
import com.vk.dto.stickers.SpecialEvent
import com.vk.dto.stickers.SpecialEvents
import com.vk.metrics.eventtracking.VkTracker
import com.vk.newsfeed.i0.PostingDraftInteractor
import com.vk.newsfeed.items.posting.floating.FloatingSuggestLayout
import com.vk.newsfeed.posting.dto.PostingDraft
import com.vtosters.lite.MainActivity
import com.vtosters.lite.R
import com.vtosters.lite.api.newsfeed.NewsfeedGet
import com.vtosters.lite.shownFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedLogicTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Returns a bare anonymous entry that carries only its type.
     */
    private fun entry(type: Int) = object : NewsEntry(type) {}

    @Test
    fun adsAnomaly() {
        VkTracker.events.clear()
        // Builds a page response with fixed paging fields plus the given entries.
        fun page(vararg entries: NewsEntry) = NewsfeedGet.Response("1", "2", 10, 20).apply { addAll(entries) }
        val post = entry(0)
        val history = listOf(PageHistory(null, "1"))
        val shownAds = listOf(entry(1), entry(2), entry(7), post, entry(11), entry(12))
        // The first call has six already-shown entries and a page that mixes new ads with a
        // repeated post; it is the only call reported as an anomaly.
        assertTrue(AdsAnomalyDetector.INSTANCE.detect(shownAds, page(entry(11), entry(12), post, entry(0)), history))
        assertFalse(AdsAnomalyDetector.INSTANCE.detect(listOf(post), page(entry(11), entry(5), entry(12), entry(0)), history))
        assertFalse(AdsAnomalyDetector.INSTANCE.detect(listOf(post), page(entry(11), post, entry(12)), history))
        assertFalse(AdsAnomalyDetector.INSTANCE.detect(listOf(post), page(entry(11), entry(0), entry(12)), history))
        // Three tracker events are expected across the four calls, in order, each with a reason
        // and the number of ads found in a row; since only one call returns true, calls that
        // return false can still log an event.
        assertEquals(listOf(listOf("merge", 4), listOf("server", 2), listOf("filter", 2)),
            VkTracker.events.map { listOf(it.params["reason"], it.params["ads_in_row"]) })
    }

    private fun text(message: String) = SpecialEvent.Popup.Text(SpecialEvent.Owner("Store", null), "", message)

    @Test
    fun specialEvents() {
        val server = ApiServer.instance
        signIn(2)
        // Kept as a reference, so later edits change what the server returns.
        val serverEvent = JSONObject().put("id", "new_year")
        server.specialEvents.clear()
        server.specialEvents += serverEvent
        // The server's refresh interval is 5 s, and the idle(5000) steps below rely on it.
        server.specialEventsRefreshMs = 5000
        // With the cache cleared there are no events, and a fetch made before the looper runs
        // leaves nothing cached yet.
        SpecialEventController.invalidateCache()
        assertNull(SpecialEventController.getEvents())
        SpecialEventController.requestRefresh()
        SpecialEventController.fetchEvents()
        assertTrue(SpecialEventController.observeCachedEvents().toList().blockingGet().isEmpty())

        val (a, b, c) = listOf(text("A"), text("B"), text("C"))
        // Popup texts rotate a, b, c on successive reads, and the flag is true for c, the last
        // text; an unknown event id yields null and false.
        val cached = SpecialEvents(listOf(SpecialEvent("promo", SpecialEvent.Popup(mutableListOf(a, b, c), a, null, null))), 1000)
        SpecialEventController.updateEvents(cached)
        assertEquals(listOf(a to false, b to false, c to true), (1..3).map { SpecialEventController.observePopupText("promo").blockingFirst() })
        assertEquals(null to false, SpecialEventController.observePopupText("other").blockingFirst())

        // A real fetch replaces the hand-set cache with the server's event.
        SpecialEventController.fetchEvents()
        idle()
        assertEquals(listOf("new_year"), SpecialEventController.getEvents()!!.items.map { it.id })
        // After requestRefresh, each refresh interval fetches again, so the edited id appears
        // after 5 s.
        SpecialEventController.requestRefresh()
        serverEvent.put("id", "spring")
        idle(5000)
        assertEquals("spring", SpecialEventController.observeCachedEvents().blockingFirst().items.single().id)
        // An empty answer leaves nothing to observe, and the test expects no fetch in the next 10
        // s to pick up the server's new event.
        server.specialEvents.clear()
        idle(5000)
        assertTrue(SpecialEventController.observeCachedEvents().toList().blockingGet().isEmpty())
        server.specialEvents += JSONObject().put("id", "late")
        idle(10000)
        assertTrue(SpecialEventController.getEvents()!!.items.isEmpty())
    }

    @Test
    fun specialEventPopup() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Four friends are given, and the photo strip shows three of them.
        val owners = (1..4).map { SpecialEvent.Owner("Friend $it", null) }
        val popup = SpecialEvent.Popup(null, null, SpecialEvent.Popup.Friends(owners, "4 friends took part"), SpecialEvent.Popup.Button("Open"))
        val view = SpecialEventHelper.createPopupView(activity, popup, SpecialEvent.Popup.Text(SpecialEvent.Owner("Store", null), "", "Hello"))!!
        fun text(id: Int) = view.findViewById<TextView>(id)
        assertEquals(listOf("Store", "Hello", "4 friends took part", "Open"),
            listOf(R.id.special_event_name, R.id.text, R.id.special_event_friends_label, R.id.special_event_button).map { text(it).text.toString() })
        // The author line is hidden.
        assertEquals(View.GONE, text(R.id.special_event_author).visibility)
        assertEquals(3, view.findViewById<PhotoStripView>(R.id.special_event_photos).childCount)
        fun background(v: View) = shadowOf(v.findViewById<ImageView>(R.id.special_event_background).drawable).createdFromResId
        // The narrow, light layout uses the small light background; at w400dp with a dark theme in
        // AppContextHolder it switches to the large dark one.
        assertEquals(R.drawable.special_event_bg_small_light, background(view))
        RuntimeEnvironment.setQualifiers("w400dp")
        AppContextHolder.context = ContextThemeWrapper(app, R.style.AppTheme_Dark)
        val dark = SpecialEventHelper.createPopupView(activity, popup.copy(friends = null), null)!!
        assertEquals(R.drawable.special_event_bg_large_dark, background(dark))
        assertEquals(View.GONE, dark.findViewById<View>(R.id.special_event_friends).visibility)
        // Without an activity, no view is made.
        assertNull(SpecialEventHelper.createPopupView(null, popup, null))
    }

    @Test
    fun postingDrafts() {
        signIn(3)
        val broadcasts = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts += intent.getStringExtra("type") }
        }, IntentFilter("draft"))
        // Subscribes, drains the looper and returns the single emitted value.
        fun <T> io.reactivex.Single<T>.value() = test().also { idle() }.values().single()
        // -1 means there is no saved draft.
        assertEquals(-1L, PostingDraftInteractor.getLastDraftId().value())
        val id = PostingDraftInteractor.saveDraft(PostingDraft(text = "Hi"), false).value()
        assertEquals(id, PostingDraftInteractor.getLastDraftId().value())
        // Saving with update set to true under an existing id rewrites that draft and returns the
        // same id.
        assertEquals(id, PostingDraftInteractor.saveDraft(PostingDraft(id, "Bye"), true).value())
        assertEquals(PostingDraft(id, "Bye"), PostingDraftInteractor.getDraft(id).value())
        // Updating an id that was never saved fails with NoSuchElementException, logs a tracker
        // exception and sends no broadcast.
        PostingDraftInteractor.saveDraft(PostingDraft(0, "Lost"), true).test().also { idle() }.assertError(NoSuchElementException::class.java)
        assertEquals("Can not save posting draft", VkTracker.exceptions.last().message)
        PostingDraftInteractor.removeDraft(id)
        idle()
        assertEquals(-1L, PostingDraftInteractor.getLastDraftId().value())
        // Only the two successful saves and the removal are broadcast.
        assertEquals(listOf("draftSaved", "draftSaved", "draftRemoved"), broadcasts)
    }

    @Test
    fun floatingSuggest() {
        val server = ApiServer.instance
        signIn(2)
        server.suggestActions.clear()
        server.situationalSuggests[2] = mutableListOf(JSONObject().put("id", 4).put("type", "banner").put("text", "Write a post"),
            JSONObject().put("id", 5).put("type", "float").put("text", "Post a photo"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The floating suggestion layout is the fragment view's second child; among its own
        // children, 1 is the text, 2 the action and 3 the close button.
        val layout = (main.shownFragment()!!.view as ViewGroup).getChildAt(1) as FloatingSuggestLayout
        val presenter = layout.presenter
        fun visible() = layout.visibility == View.VISIBLE
        // Of the two server suggestions, only the "float" one is shown.
        assertTrue(visible() && (layout.getChildAt(1) as TextView).text == "Post a photo")
        // Any pending count hides the suggestion; a count of zero shows it again.
        presenter.setPendingCount(1)
        assertFalse(visible())
        presenter.setPendingCount(0)
        assertTrue(visible())
        assertEquals(app.getString(R.string.floating_suggest_close), layout.getChildAt(3).contentDescription)
        // Two horizontal swipes, each a DOWN, MOVE, UP sequence 10 ms apart at x = 10, 160 and
        // 310.
        repeat(2) {
            val start = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
                layout.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10L, action, 10f + i * 150f, 10f, 0))
            }
        }
        idle()
        // Only the first swipe reaches the server, which logs it as a swipe on suggestion 5 and
        // drops that suggestion, leaving banner 4.
        assertFalse(visible())
        assertEquals(listOf(5 to "swipe"), server.suggestActions)
        assertEquals(listOf(4), server.situationalSuggests.getValue(2).map { it.getInt("id") })
        // A "banner" suggestion is not shown, even with nothing pending.
        presenter.setSuggest(SituationalSuggest(6, "banner", "Write"))
        presenter.setPendingCount(0)
        assertFalse(visible())
        // Close on suggestion 7 and the action button on suggestion 8 are logged as close and
        // click; the click also opens the action URL.
        presenter.setSuggest(SituationalSuggest(7, "float", "Share").apply { actionUrl = "https://example.com/post" })
        layout.getChildAt(3).performClick()
        presenter.setSuggest(SituationalSuggest(8, "float", "Share").apply { actionUrl = "https://example.com/post" })
        layout.getChildAt(2).performClick()
        idle()
        assertEquals("https://example.com/post", shadowOf(main).nextStartedActivity.dataString)
        assertEquals(listOf(5 to "swipe", 7 to "close", 8 to "click"), server.suggestActions)
    }
}
