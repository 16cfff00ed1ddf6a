/*
 * Marks fragments that can use a white status bar. DefaultImpls holds static default behaviour
 * that takes the fragment as _this.
 */
package com.vk.navigation.b0;

import common.ui.theme.R;

import com.vk.core.ui.themes.VKThemeHelper;
import com.vk.core.util.OsUtil;

public abstract interface FragmentWhiteStatusBar extends FragmentWithCustomStatusBar {

    public static final class DefaultImpls {
        public static int getStatusBarColor(FragmentWhiteStatusBar _this) {
            // The header background attribute is used where the OS supports light status bars, and
            // a legacy status bar attribute is used otherwise.
            return VKThemeHelper.resolveColor(OsUtil.supportsLightStatusBar() ? R.attr.header_alternate_background :
                    R.attr.statusbar_alternate_legacy_background);
        }

        public static boolean isLightStatusBar(FragmentWhiteStatusBar _this) {
            // Whether the status bar is light follows only the current theme, not the fragment.
            return VKThemeHelper.isLightTheme();
        }
    }

    boolean hasWhiteStatusBar();
}
