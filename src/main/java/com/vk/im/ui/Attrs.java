package com.vk.im.ui;

/**
 * Theme attributes of the messenger's views.
 */
public final class Attrs {
    public static final int vkim_bot_button_min_height = R.attr.vkim_bot_button_min_height;
    public static final int vkim_bot_button_margin = R.attr.vkim_bot_button_margin;
    public static final int vkim_bot_keyboard_margin = R.attr.vkim_bot_keyboard_margin;

    private Attrs() {
    }
}
