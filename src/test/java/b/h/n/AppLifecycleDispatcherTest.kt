/*
 * Drives two Robolectric activities through their lifecycle and checks what AppLifecycleDispatcher
 * tells recording listeners. While some activity stays resumed there is one resumed notice. The
 * background notice comes exactly one second of looper time after the last pause. A listener added
 * later is told the current resumed state at once, and the last-activity notice waits until every
 * activity is destroyed.
 */
package b.h.n

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The dispatcher keeps its counts for the process: a package of its own to instrument gives this
// class a sandbox (a process) of its own.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["b.h.n"])
class AppLifecycleDispatcherTest {

    /**
     * Records each callback as a word in the given list, so the order of notices can be compared
     * as a plain list.
     */
    private class Recorder(val events: MutableList<String>) : AppLifecycleDispatcher.Listener() {
        override fun onActivityResumed(activity: Activity) { events += "resumed" }
        override fun onEnterBackground() { events += "background" }
        override fun onLastActivityDestroyed() { events += "last" }
    }

    @Test
    fun tracksForegroundAcrossActivities() {
        val events = mutableListOf<String>()
        // The Application registered the dispatcher's callbacks at start.
        AppLifecycleDispatcher.addListener(Recorder(events))
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        first.pause()
        // first pauses and second resumes before the looper runs, so a second of idling brings
        // neither a background notice nor another resumed one.
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("resumed"), events)

        second.pause()
        // At 999 ms after the last pause the background notice is still pending, and the next
        // millisecond brings it, so the delay is exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        assertEquals(listOf("resumed"), events)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf("resumed", "background"), events)

        second.resume()
        val late = mutableListOf<String>()
        // A listener added while an activity is resumed is told so at once, with no looper run in
        // between.
        AppLifecycleDispatcher.addListener(Recorder(late))
        assertEquals(listOf("resumed"), late)

        // Destroying second alone gives no last notice, because first is stopped but still alive.
        second.pause().stop().destroy()
        assertEquals(listOf("resumed"), late)
        first.stop().destroy()
        assertEquals(listOf("resumed", "last"), late)
    }
}
