/*
 * Lists the actions of a video attachment menu, each bound to the string resource used as its
 * title; declaration order fixes each constant's ordinal.
 */
package com.vk.im.ui.components.attaches_history.attaches.model.video;

import com.vk.im.ui.R;

public enum VideoAttachMenu {
    COPY_LINK(R.string.vkim_history_attaches_video_menu_copy_link),
    GO_TO_MSG(R.string.vkim_history_attach_open_msg),
    SHARE(R.string.vkim_history_attaches_video_menu_share),
    ADD(R.string.vkim_history_attaches_video_menu_add),
    ADD_TO_ALBUM(R.string.vkim_history_attaches_video_menu_add_to_album),
    DELETE(R.string.vkim_history_attaches_video_menu_delete);

    private final int titleId;

    private VideoAttachMenu(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Returns the string resource id given at construction, for the item's label.
     */
    public final int getTitleId() {
        return this.titleId;
    }
}
