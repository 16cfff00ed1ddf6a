package com.vk.im.ui;

/**
 * Strings of the attaches history's menus.
 */
public final class StringRes2 {
    public static final int vkim_history_attaches_video_menu_copy_link = R.string.vkim_history_attaches_video_menu_copy_link;
    public static final int vkim_history_attach_open_msg = R.string.vkim_history_attach_open_msg;
    public static final int vkim_history_attaches_video_menu_share = R.string.vkim_history_attaches_video_menu_share;
    public static final int vkim_history_attaches_video_menu_add = R.string.vkim_history_attaches_video_menu_add;
    public static final int vkim_history_attaches_video_menu_add_to_album = R.string.vkim_history_attaches_video_menu_add_to_album;
    public static final int vkim_history_attaches_video_menu_delete = R.string.vkim_history_attaches_video_menu_delete;

    private StringRes2() {
    }
}
