package com.vk.core.ui.themes;

/**
 * Something drawn with the current theme's colours.
 */
public interface Themable {
    /** Re-reads the colours after a theme change. */
    void applyTheme();
}
