/*
 * Startup tests with the milkshake setting already on. MilkshakeApplication writes the setting
 * before LiteApplication starts. The test class runs in a sandbox of its own, so the value
 * Feed2049 read in AppStartTest does not carry over. The tests check that home is shown and how
 * tab fragments change as further preferences and screen qualifiers change.
 */
package com.vtosters.lite

import android.preference.PreferenceManager
import com.vk.core.ui.SuperAppHelper
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.friends.catalog.FriendsCatalogFragment
import com.vk.menu.SearchMenuFragment
import com.vk.newsfeed.Feed2049
import com.vk.newsfeed.HomeFragment
import com.vk.notifications.NotificationsContainerFragment
import com.vk.search.fragment.DiscoverSearchFragment
import com.vk.superapp.SuperAppFragment
import com.vtosters.lite.fragments.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app as started with the milkshake setting already on (Feed2049 reads it once per process). */
class MilkshakeApplication : LiteApplication() {
    override fun onCreate() {
        // Must come before super.onCreate; apply updates the in-memory preferences at once, so
        // startup already sees the setting.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(MilkshakeHelper.KEY_ENABLED, true).apply()
        super.onCreate()
    }
}

// A package of its own to instrument gives this class a sandbox (and so a process) of its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = MilkshakeApplication::class, instrumentedPackages = ["com.vk.newsfeed"])
class MilkshakeStartTest {

    /**
     * Feed2049 reflects each write on its next getter call, as the later assertions show.
     */
    private fun setting(key: String, value: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).apply()

    @Test
    fun mainActivityShowsHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.shownFragment() is HomeFragment)
    }

    @Test
    fun feedFragmentsWithMilkshake() {
        val feed = Feed2049.INSTANCE
        assertEquals(HomeFragment::class.java, feed.createFeedNavigator().fragmentClass)
        assertEquals(ProfileFragment::class.java to "profile", feed.menuFragmentClass to feed.menuTag)
        assertEquals(FriendsCatalogFragment::class.java to "friends", feed.feedbackFragmentClass to feed.feedbackTag)
        // The notifications tab setting moves the feedback tab from the friends catalog back to
        // notifications.
        setting(MilkshakeHelper.KEY_NOTIFICATIONS_TAB, true)
        assertEquals(NotificationsContainerFragment::class.java to "feedback",
            feed.feedbackFragmentClass to feed.feedbackTag)

        assertEquals(SearchMenuFragment::class.java to "atlas", feed.discoverFragmentClass to feed.discoverTag)
        setting(SuperAppHelper.KEY_ENABLED, true)
        assertEquals(SuperAppFragment::class.java, feed.discoverFragmentClass)
        // At sw600dp, DiscoverSearchFragment is shown instead of SuperAppFragment, and the tag
        // stays "atlas".
        RuntimeEnvironment.setQualifiers("sw600dp")
        assertEquals(DiscoverSearchFragment::class.java to "atlas", feed.discoverFragmentClass to feed.discoverTag)
    }
}
