/*
 * Lets a screen choose its own status bar colour and whether the bar is light.
 */
package com.vk.navigation.b0;

public interface FragmentWithCustomStatusBar {

    int getStatusBarColor();

    boolean isLightStatusBar();
}
