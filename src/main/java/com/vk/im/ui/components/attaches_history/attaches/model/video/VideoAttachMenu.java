package com.vk.im.ui.components.attaches_history.attaches.model.video;

import com.vk.im.ui.StringRes2;

/**
 * Menu entries for a video attachment; each constant carries the string resource id shown as its
 * title.
 */
public enum VideoAttachMenu {
    COPY_LINK(StringRes2.vkim_history_attaches_video_menu_copy_link),
    GO_TO_MSG(StringRes2.vkim_history_attach_open_msg),
    SHARE(StringRes2.vkim_history_attaches_video_menu_share),
    ADD(StringRes2.vkim_history_attaches_video_menu_add),
    ADD_TO_ALBUM(StringRes2.vkim_history_attaches_video_menu_add_to_album),
    DELETE(StringRes2.vkim_history_attaches_video_menu_delete);

    private final int titleId;

    private VideoAttachMenu(int titleId) {
        this.titleId = titleId;
    }

    public final int getTitleId() {
        return this.titleId;
    }
}
