/*
 * What navigation needs from the app: its main and fragment-wrapper activity classes, its main
 * fragment, and whether someone is logged in.
 */
package com.vk.navigation;

import android.app.Activity;

import com.vk.core.fragments.FragmentImpl;

public interface NavigatorConfig {

    Class<? extends Activity> getMainActivityClass();

    Class<? extends Activity> getFragmentWrapperActivityClass();

    Class<? extends FragmentImpl> getMainFragmentClass();

    boolean isLoggedIn();
}
