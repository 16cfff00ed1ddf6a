/*
 * Decides whether the user may change a chat's settings, from the dialog's chat status and its
 * loaded ChatSettings.
 */
package com.vk.im.engine.utils

import com.vk.im.engine.models.dialogs.Dialog

object DialogPermissionHelper {
    /**
     * An active member may change a chat's settings where members may, an administrator always; in
     * a channel only an administrator.
     */
    fun canChangeSettings(dialog: Dialog): Boolean {
        // Settings not loaded yet means no permission.
        val settings = dialog.chatSettings ?: return false
        // Reads as isAdmin || (!onlyAdminsChangeInfo && !isChannel). E.g. a channel's
        // administrator may change settings, a plain member of a channel may not even when members
        // may change info, and anyone who left may not.
        return dialog.isChat && !settings.isLeft && (settings.isAdmin || !settings.onlyAdminsChangeInfo && !settings.isChannel)
    }
}
