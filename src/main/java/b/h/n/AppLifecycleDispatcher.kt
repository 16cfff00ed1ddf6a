/*
 * Tracks app foreground state from Application callbacks and fans events out to registered
 * Listeners. registerCallbacks() must run first, because the counters and lastActivity change only
 * inside those callbacks. Pauses defer the background check by one second, so switching between
 * activities never reports background.
 */
package b.h.n

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @suppress
 */
object AppLifecycleDispatcher {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write lets listeners be added while another event is being dispatched.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    private var activityCount: Int = 0
    private var resumedCount: Int = 0

    fun registerCallbacks(application: Application) {
        application.registerComponentCallbacks(ComponentListener())
        application.registerActivityLifecycleCallbacks(ActivityListener())
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)

        // Immediately notify this listener that app already on foreground.
        val activity = lastActivity.get()
        // A late listener still receives the current foreground activity once.
        if (inForeground && activity != null) {
            listener.onActivityResumed(activity)
        }
    }

    /**
     * Volatile so reads from other threads see the latest value.
     */
    @Volatile
    var inForeground: Boolean = false
        private set

    /**
     * Weak so this singleton doesn't keep a finished activity alive.
     */
    var lastActivity: WeakReference<Activity> = WeakReference(null)
        private set

    abstract class Listener {
        open fun onConfigurationChanged(newConfig: Configuration) {}
        open fun onLowMemory() {}

        open fun onActivityCreated(activity: Activity) {}
        open fun onActivityResumed(activity: Activity) {}
        open fun onEnterBackground() {}
        open fun onActivityDestroyed(activity: Activity) {}
        open fun onLastActivityDestroyed() {}
    }

    private class ComponentListener : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            listeners.forEach { it.onConfigurationChanged(newConfig) }
        }

        override fun onLowMemory() {
            listeners.forEach { it.onLowMemory() }
        }
    }

    private class ActivityListener : ActivityLifecycleListenerAdapter() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityCount += 1
            lastActivity = WeakReference(activity)
            listeners.forEach { it.onActivityCreated(activity) }
        }

        override fun onActivityDestroyed(activity: Activity) {
            listeners.forEach { it.onActivityDestroyed(activity) }
            // Listeners see the destroyed activity before the count drops; the last-activity event
            // fires when it reaches zero.
            activityCount -= 1
            if (activityCount == 0) {
                listeners.forEach { it.onLastActivityDestroyed() }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            resumedCount -= 1
            // Example: A pauses (resumedCount 1 to 0), B resumes within one second (0 to 1), and
            // the check finds a resumed activity, so no background event is sent.
            handler.postDelayed(BackgroundCheck, 1000)
        }

        override fun onActivityResumed(activity: Activity) {
            val wasInForeground = inForeground
            resumedCount += 1
            inForeground = resumedCount > 0
            lastActivity = WeakReference(activity)

            // Only a background-to-foreground transition notifies listeners, not every resume.
            if (!wasInForeground) {
                listeners.forEach { it.onActivityResumed(activity) }
            }
        }

        private object BackgroundCheck : Runnable {
            override fun run() {
                inForeground = resumedCount > 0
                if (!inForeground) {
                    listeners.forEach { it.onEnterBackground() }
                }
            }

        }
    }

    private val tag: String = javaClass.simpleName
}
