/*
 * Drives the headset-plug suggestion end to end under Robolectric. plug() broadcasts a headset
 * plug intent and drains the main looper, and shown() looks for the suggestion text among the
 * children of the current activity's content root. The first test walks through when plugging in
 * shows, hides or defers the suggestion, and checks the stored insertion time as it goes. The
 * second test calls the notification model's actions directly against the fake API server. The
 * player and the shared preferences live for the whole process, so each section leaves behind or
 * resets the state the next one relies on.
 */
package com.vk.music.notifications.headset

import apiserver.signIn
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.vk.common.AppStateTracker
import android.widget.TextView
import android.view.ViewGroup
import android.os.SystemClock
import apiserver.ApiServer
import com.vk.music.common.Music
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.fragment.MusicFragment
import com.vk.music.player.PlayState
import com.vk.navigation.Navigator
import com.vk.video.VideoActivity
import com.vtosters.lite.FragmentWrapperActivity
import com.vtosters.lite.LiteApplication
import com.vtosters.lite.auth.VKAccountManager
import com.vtosters.lite.fragments.SettingsGeneralFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The app on a device whose clock reads a real date (Robolectric's clock starts near 0). */
class HeadsetApplication : LiteApplication() {
    /**
     * The clock is set before super.onCreate() so that anything the application starts while it is
     * being created already reads the non-zero time.
     */
    override fun onCreate() {
        SystemClock.setCurrentTimeMillis(1_700_000_000_000)
        super.onCreate()
    }
}

// The manager measures its start-up window once per process: a package of its own to instrument
// gives this class a process of its own (and the package the device's clock), and the start-up
// case runs first.
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = HeadsetApplication::class, instrumentedPackages = ["com.vk.music.notifications"])
class HeadsetSuggestionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val player = Music.MusicProvider.getPlayerModel()
    private val prefs = app.getSharedPreferences("vk_music", 0)

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Runs every task queued on the main looper without moving the clock, so broadcast receivers
     * and posted UI work finish before an assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun plug(connected: Boolean) {
        // The "state" extra is 1 for connected and 0 for disconnected, which is how the platform's
        // headset plug broadcast encodes it.
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", if (connected) 1 else 0))
        idle()
    }

    private fun shown(): Boolean {
        val content = AppStateTracker.getCurrentActivity()?.findViewById<ViewGroup>(android.R.id.content) ?: return false
        val text = app.getString(com.vtosters.lite.R.string.music_headset_suggestion)
        // A match needs a content child that is a ViewGroup whose first child is a TextView with
        // the suggestion string, so the check depends on that layout order.
        return (0 until content.childCount).any { ((content.getChildAt(it) as? ViewGroup)?.getChildAt(0) as? TextView)?.text == text }
    }

    @Test
    fun headsetConnectAndResume() {
        signIn(1)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // Plugging in right after start-up shows nothing; once the clock has moved 3.1 s past
        // start-up, the next plug shows the suggestion.
        plug(true)
        assertTrue(!shown())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        plug(true)
        assertTrue(shown())
        plug(false)
        // Unplugging removes the suggestion and writes 0 as the last insertion time.
        assertTrue(!shown() && prefs.getLong("__KEY_LAST_INSERTED_TIME__", -1) == 0L)

        // Each blocker is applied in turn and left in place: the manager's blocker count, the
        // user's suggestion switch turned off, no signed-in account, and a player holding a paused
        // track. All of them are undone together below.
        for (blocked in listOf({ HeadsetNotificationManager.addBlocker() }, { prefs.edit().putBoolean("showMusicSuggestNotification", false).commit() },
            { VKAccountManager.setCurrent(0, null) }, { player.play(null, listOf(com.vk.dto.music.MusicTrack("a", "b", null)), null); player.pause() })) {
            blocked()
            plug(true)
            assertTrue(!shown())
        }
        // Restores every condition the loop set, so the following sections start unblocked.
        HeadsetNotificationManager.removeBlocker()
        prefs.edit().clear().commit()
        signIn(1)
        player.stop()
        // A video screen in the foreground also suppresses the suggestion.
        val video = Robolectric.buildActivity(VideoActivity::class.java).setup()
        plug(true)
        assertTrue(!shown())
        video.pause().stop().destroy()

        // While the activity is paused, a plug only records a positive insertion time; resuming
        // then shows the deferred suggestion and resets that time to 0.
        activity.pause().resume().pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        plug(true)
        assertTrue(!shown() && prefs.getLong("__KEY_LAST_INSERTED_TIME__", 0) > 0)
        activity.resume()
        idle()
        assertTrue(shown() && prefs.getLong("__KEY_LAST_INSERTED_TIME__", -1) == 0L)

        // A deferred plug is dropped if music has started before the activity resumes, yet the
        // stored time is still cleared.
        HeadsetNotificationManager.hideNotification()
        activity.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        plug(true)
        player.play(null, listOf(com.vk.dto.music.MusicTrack("a", "b", null)), null)
        activity.resume()
        idle()
        assertTrue(!shown() && prefs.getLong("__KEY_LAST_INSERTED_TIME__", -1) == 0L)
    }

    @Test
    fun suggestionActions() {
        // Running the io scheduler on the calling thread makes the model's API calls complete
        // synchronously.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        signIn(7)
        // Three tracks for user 7 on the fake server; playAll queues all of them under the
        // headset-suggestion launch context.
        ApiServer.instance.audios += (1..3).map { ApiServer.Track(7, it, "Song $it", "Band") }
        val model = SuggestPlayMusicNotificationModel()
        model.playAll(app)
        idle()
        assertEquals(listOf(3, PlayState.PLAYING), listOf(player.tracks.size, player.getPlayState()))
        assertTrue(player.launchContext === MusicPlaybackLaunchContext.HEADSET_SUGGESTION)
        model.shuffle(app)
        idle()
        // Shuffle keeps the same three titles; only their order may change.
        assertEquals(setOf("Song 1", "Song 2", "Song 3"), player.tracks.map { it.track.title }.toSet())
        model.stopPlayback()
        assertEquals(PlayState.STOPPED, player.getPlayState())

        // No tracks were added for user 8, and the test expects playAll to open the music screen
        // instead of playing.
        signIn(8)
        SuggestPlayMusicNotificationModel().playAll(app)
        idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MusicFragment::class.java.name, opened.getStringExtra(Navigator.KEY_FRAGMENT))
        val music = Robolectric.buildActivity(FragmentWrapperActivity::class.java, opened).setup().get()
        model.openMyMusic(music)
        // Asking for the music screen from inside it starts no further activity.
        assertNull(shadowOf(music).nextStartedActivity)
        model.openSettings(music)
        val settings = shadowOf(music).nextStartedActivity
        assertEquals(SettingsGeneralFragment::class.java.name, settings.getStringExtra(Navigator.KEY_FRAGMENT))
        // Settings open on the general screen, with the suggestion switch's preference key passed
        // for highlighting.
        assertEquals("showMusicSuggestNotification", settings.getBundleExtra(Navigator.KEY_ARGS)!!.getString("pref_to_highlight"))
    }
}
