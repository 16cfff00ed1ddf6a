/*
 * Keeps at most one headless fragment per FragmentActivity, finding it by tag or adding it on
 * demand. commitAllowingStateLoss lets the add go through even after the activity has saved its
 * state, where a plain commit would throw.
 */
package com.vk.core.widget

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A fragment without a view that follows an activity's lifecycle on behalf of views.
 */
class LifecycleHandler : Fragment() {
    companion object {
        private const val TAG = "LifecycleHandler"

        /** The activity's handler, added on the first call; null for an activity without fragments. */
        @JvmStatic
        fun attach(activity: Activity?): LifecycleHandler? {
            val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return null
            return manager.findFragmentByTag(TAG) as? LifecycleHandler
                ?: LifecycleHandler().also { manager.beginTransaction().add(it, TAG).commitAllowingStateLoss() }
        }
    }
}
