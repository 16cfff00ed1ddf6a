/*
 * Robolectric tests of startup with the milkshake setting off. They check that the feed is shown,
 * that the Bluetooth permission is asked for only once, how Feed2049 picks its fragments, the
 * login state and the white status bar rules. Fragment screens are always reached the same way:
 * Navigator.open starts an intent, the recorded intent is taken from the shadow, and
 * FragmentWrapperActivity is built from it. shownFragment is shared with MilkshakeStartTest.
 */
package com.vtosters.lite

import apiserver.signIn
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.vk.core.fragments.FragmentImpl
import com.vk.core.util.AppContextHolder
import com.vk.discover.ThemedFeedFragment
import com.vk.menu.MenuFragment
import com.vk.navigation.Navigator
import com.vk.navigation.VKNavigator
import com.vk.navigation.b0.FragmentWhiteStatusBar
import com.vk.newsfeed.Feed2049
import com.vk.newsfeed.NewsfeedFragment
import com.vk.notifications.NotificationsContainerFragment
import com.vtosters.lite.fragments.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Gives the fragment held in the content container, which is the screen an activity shows.
 */
fun FragmentActivity.shownFragment() = supportFragmentManager.findFragmentById(android.R.id.content)

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun mainActivityShowsTheFeed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(RuntimeEnvironment.getApplication() is LiteApplication)
        assertTrue(activity.shownFragment() is NewsfeedFragment)
        // The first start asks for BLUETOOTH_CONNECT alone. Once it is granted, a second
        // MainActivity asks for nothing, so lastRequestedPermission is null.
        assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).lastRequestedPermission)
    }

    @Test
    fun navigatorOpensFragmentWithArguments() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Navigator(ProfileFragment::class.java, Bundle().apply { putInt("uid", 42) }).open(main)
        val intent: Intent = shadowOf(main).nextStartedActivity
        val wrapper = Robolectric.buildActivity(FragmentWrapperActivity::class.java, intent).setup().get()
        val fragment = wrapper.shownFragment() as ProfileFragment
        // The Int put in the Bundle reaches the fragment unchanged, and a non-null view shows that
        // the wrapper created the fragment's view.
        assertEquals(42, fragment.arguments!!.getInt("uid"))
        assertTrue(fragment.view != null)
    }

    @Test
    fun feedFragmentsWithoutMilkshake() {
        val feed = Feed2049.INSTANCE
        assertEquals(NewsfeedFragment::class.java, feed.createFeedNavigator().fragmentClass)
        assertEquals(MenuFragment::class.java to "menu", feed.menuFragmentClass to feed.menuTag)
        assertEquals(ThemedFeedFragment::class.java to "discover", feed.discoverFragmentClass to feed.discoverTag)
        assertEquals(NotificationsContainerFragment::class.java to "feedback",
            feed.feedbackFragmentClass to feed.feedbackTag)
    }

    @Test
    fun loginFollowsCurrentAccount() {
        // A fresh sandbox starts logged out, and signIn(42) makes isLoggedIn true.
        assertFalse(VKNavigator.INSTANCE.isLoggedIn)
        signIn(42)
        assertTrue(VKNavigator.INSTANCE.isLoggedIn)
    }

    @Test
    fun whiteStatusBarAppliedToTheWindow() {
        val app = RuntimeEnvironment.getApplication()
        // Each call opens a new WhiteScreen with the given flag and builds its own wrapper
        // activity, so the three windows below do not affect one another.
        fun window(white: Boolean = true): Window {
            Navigator(WhiteScreen::class.java, Bundle().apply { putBoolean("white", white) }).open(app)
            return Robolectric.buildActivity(FragmentWrapperActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().window
        }
        // A light status bar is one whose decor view has the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit
        // set.
        fun Window.isLight() = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0
        val light = window()
        assertEquals(0xFFFFFFFF.toInt() to true, light.statusBarColor to light.isLight())
        val plain = Robolectric.buildActivity(MainActivity::class.java).setup().get().window
        val notWhite = window(white = false)
        // With white off, the window keeps MainActivity's colour and has no light flag.
        assertEquals(plain.statusBarColor to false, notWhite.statusBarColor to notWhite.isLight())
        // With the context on the dark theme, the same white request gives 0xFF19191A and
        // dark-background icons.
        AppContextHolder.context = ContextThemeWrapper(app, R.style.AppTheme_Dark)
        val dark = window()
        assertEquals(0xFF19191A.toInt() to false, dark.statusBarColor to dark.isLight())
    }
}

/** A screen with the white status bar while its argument "white" says so. */
class WhiteScreen : FragmentImpl(), FragmentWhiteStatusBar {
    /**
     * arguments!! throws when the screen has no arguments; window() above always passes "white".
     */
    override fun hasWhiteStatusBar() = arguments!!.getBoolean("white")
    /**
     * Colour and lightness come from FragmentWhiteStatusBar.DefaultImpls with this screen passed
     * in, so the test checks those shared rules rather than values of its own.
     */
    override fun getStatusBarColor() = FragmentWhiteStatusBar.DefaultImpls.getStatusBarColor(this)
    override fun isLightStatusBar() = FragmentWhiteStatusBar.DefaultImpls.isLightStatusBar(this)
}
