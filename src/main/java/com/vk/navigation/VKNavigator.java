/*
 * Supplies the navigation layer's app-specific settings as a singleton: the main and wrapper
 * activity classes, the main fragment class chosen by Feed2049, and login state from the current
 * account.
 */
package com.vk.navigation;

import com.vk.core.fragments.FragmentImpl;
import com.vk.newsfeed.Feed2049;
import com.vtosters.lite.FragmentWrapperActivity;
import com.vtosters.lite.MainActivity;
import com.vtosters.lite.auth.VKAccountManager;

public final class VKNavigator implements NavigatorConfig {

    public static VKNavigator INSTANCE = new VKNavigator();

    private VKNavigator() {}

    @Override
    public Class<MainActivity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public Class<FragmentWrapperActivity> getFragmentWrapperActivityClass() {
        return FragmentWrapperActivity.class;
    }

    @Override
    public Class<? extends FragmentImpl> getMainFragmentClass() {
        // Delegating here means the main fragment follows whatever feed fragment class Feed2049
        // returns at call time.
        return Feed2049.INSTANCE.getFeedFragmentClass();
    }

    @Override
    public boolean isLoggedIn() {
        // This is checked on every call, so it reflects the account that is current at that
        // moment.
        return VKAccountManager.getCurrent().isAuthorized();
    }
}
