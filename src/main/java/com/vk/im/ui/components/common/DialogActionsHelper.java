/*
 * Builds the ordered action lists for a conversation's menus from the dialog's flags, its chat
 * settings and the supplied group profiles. Entries are appended in a fixed order, so code order
 * is list order, and CollectionExt.addIf appends an entry only when its condition holds. A
 * separate check decides whether dialog actions may be used at all.
 */
package com.vk.im.ui.components.common;

import com.vk.core.extensions.CollectionExt;
import com.vk.core.network.TimeProvider;
import com.vk.im.engine.ImConfig;
import com.vk.im.engine.models.MemberType;
import com.vk.im.engine.models.Profile;
import com.vk.im.engine.models.ProfilesSimpleInfo;
import com.vk.im.engine.models.dialogs.ChatSettings;
import com.vk.im.engine.models.dialogs.Dialog;
import com.vk.im.engine.models.groups.Group;
import com.vk.im.engine.utils.DialogPermissionHelper;
import com.vk.im.ui.bridges.ImBridgeProvider;

import java.util.ArrayList;
import java.util.List;

public final class DialogActionsHelper {
    public static DialogActionsHelper INSTANCE = new DialogActionsHelper();

    private DialogActionsHelper() { }

    /**
     * Returns an empty list, not null, when the dialog or profiles are missing. Example: a user
     * dialog with no chat settings, no pinned message and notifications enabled yields SEARCH,
     * SHOW_ATTACHES if attachments can be shown, CLEAR_HISTORY, OPEN_USER_PROFILE and
     * NOTIFICATIONS_ON.
     */
    public final List<DialogAction> getDialogActions(ImConfig config, Dialog dialog, ProfilesSimpleInfo profiles) {
        if (dialog == null || profiles == null) {
            return new ArrayList<>();
        }
        // Read once so both notification checks at the end use the same instant and exactly one of
        // ON or OFF is added.
        long time = TimeProvider.INSTANCE.getCurrentTime();
        ChatSettings chatSettings = dialog.getChatSettings();
        List<DialogAction> actions = new ArrayList<>();
        actions.add(DialogAction.SEARCH);
        if (dialog.canShowAttaches()) {
            actions.add(DialogAction.SHOW_ATTACHES);
        }
        // Clear history is offered only for non-chat dialogs that are not channels; null chat
        // settings count as not a channel.
        if (chatSettings == null || !chatSettings.isChannel()) {
            if (!dialog.isChat()) {
                actions.add(DialogAction.CLEAR_HISTORY);
            }
        }
        if (chatSettings != null) {
            if (chatSettings.isChannel()) {
                actions.add(DialogAction.CHANNEL_INVITE_LINK);
            }
        }
        // Show and hide test the same flag, so exactly one is added; detach is withheld for
        // channels.
        if (dialog.getPinnedMsg() != null) {
            CollectionExt.addIf(actions, DialogAction.PINNED_MSG_DETACH, chatSettings == null || !chatSettings.isChannel());
            CollectionExt.addIf(actions, DialogAction.PINNED_MSG_SHOW, !dialog.isPinnedMsgHidden());
            CollectionExt.addIf(actions, DialogAction.PINNED_MSG_HIDE, dialog.isPinnedMsgHidden());
        }
        if (dialog.isPeerOfType(MemberType.USER)) {
            actions.add(DialogAction.OPEN_USER_PROFILE);
        }
        if (dialog.isPeerOfType(MemberType.GROUP)) {
            actions.add(DialogAction.OPEN_GROUP_PROFILE);
            // Looked up by peer id; if the profiles lack the group, no receive option is added.
            Group group = profiles.getGroups().get(dialog.getPeerId());
            if (group != null) {
                // Exactly one receive option results: disable messages when allowed, otherwise
                // disable notifications or enable messages depending on the notification flag.
                if (group.isMessagesAllowed()) {
                    actions.add(DialogAction.GROUP_RECEIVE_MSGS_DISABLE);
                } else {
                    CollectionExt.addIf(actions, DialogAction.GROUP_RECEIVE_NOTIFY_DISABLE, group.isNotificationsAllowed());
                    CollectionExt.addIf(actions, DialogAction.GROUP_RECEIVE_MSGS_ENABLE, !group.isNotificationsAllowed());
                }
            }
        }
        if (dialog.isChat()) {
            ChatSettings memberSettings = dialog.getChatSettings();
            boolean canAddMember = false;
            if (memberSettings != null) {
                canAddMember = memberSettings.canInvite();
            }
            CollectionExt.addIf(actions, DialogAction.ADD_CHAT_MEMBER, canAddMember);
            CollectionExt.addIf(actions, DialogAction.CHAT_SETTINGS, DialogPermissionHelper.INSTANCE.canChangeSettings(dialog));
        }
        CollectionExt.addIf(actions, DialogAction.NOTIFICATIONS_ON, !dialog.isNotificationsDisabled(time));
        CollectionExt.addIf(actions, DialogAction.NOTIFICATIONS_OFF, dialog.isNotificationsDisabled(time));
        return actions;
    }

    /**
     * True only when the dialog is not blocked, is accessible, and either needs no bridge check or
     * the bridge reports no restriction; the bridge is queried only when a check is needed.
     */
    public final boolean canUseDialogActions(Dialog dialog) {
        return !dialog.isBlocked() && dialog.isAccessible() && (!dialog.needsBridgeCheck() || !ImBridgeProvider.getBridge().isRestricted());
    }

    /**
     * Has no null guard, so dialog and profiles must be non-null. The profile is looked up by
     * dialog id and kept only if it is a Group. Example: an ordinary chat the user has left, with
     * unread messages, yields MARK_AS_READ, CLEAR_HISTORY and RETURN.
     */
    public final List<DialogAction> getProfileDialogActions(Dialog dialog, ProfilesSimpleInfo profiles) {
        long time = TimeProvider.INSTANCE.getCurrentTime();
        Profile profile = profiles.get(dialog.getId());
        if (!(profile instanceof Group)) {
            profile = null;
        }
        Group group = (Group) profile;
        ChatSettings chatSettings = dialog.getChatSettings();
        List<DialogAction> actions = new ArrayList<>();
        if (dialog.hasUnread()) {
            actions.add(DialogAction.MARK_AS_READ);
        }
        // Non-chat dialogs always get a shortcut, clear history and one notification toggle.
        if (!dialog.isChat()) {
            actions.add(DialogAction.CREATE_SHORTCUT);
            actions.add(DialogAction.CLEAR_HISTORY);
            CollectionExt.addIf(actions, DialogAction.NOTIFICATIONS_OFF, dialog.isNotificationsDisabled(time));
            CollectionExt.addIf(actions, DialogAction.NOTIFICATIONS_ON, !dialog.isNotificationsDisabled(time));
        }
        if (dialog.isPeerOfType(MemberType.GROUP) && group != null) {
            if (group.isMessagesAllowed()) {
                actions.add(DialogAction.GROUP_RECEIVE_MSGS_DISABLE);
            } else {
                CollectionExt.addIf(actions, DialogAction.GROUP_RECEIVE_NOTIFY_DISABLE, group.isNotificationsAllowed());
                CollectionExt.addIf(actions, DialogAction.GROUP_RECEIVE_MSGS_ENABLE, !group.isNotificationsAllowed());
            }
        }
        // A chat with null settings gets none of these membership actions. Left chats lose
        // shortcut and notification entries but gain clear history and a way back; channels use
        // their own leave and return actions, and only ordinary chats offer clearing history while
        // leaving.
        if (dialog.isChat() && chatSettings != null) {
            if (!chatSettings.isLeft()) {
                actions.add(DialogAction.CREATE_SHORTCUT);
                CollectionExt.addIf(actions, DialogAction.NOTIFICATIONS_OFF, dialog.isNotificationsDisabled(time));
                CollectionExt.addIf(actions, DialogAction.NOTIFICATIONS_ON, !dialog.isNotificationsDisabled(time));
            }
            CollectionExt.addIf(actions, DialogAction.CLEAR_HISTORY, chatSettings.isLeft());
            if (chatSettings.isChannel()) {
                CollectionExt.addIf(actions, DialogAction.LEAVE_CHANNEL, !chatSettings.isLeft());
                CollectionExt.addIf(actions, DialogAction.RETURN_TO_CHANNEL, chatSettings.isLeft());
            } else {
                CollectionExt.addIf(actions, DialogAction.RETURN, chatSettings.isLeft());
                CollectionExt.addIf(actions, DialogAction.LEAVE, !chatSettings.isLeft());
                CollectionExt.addIf(actions, DialogAction.CLEAR_HISTORY_AND_LEAVE, !chatSettings.isLeft());
            }
        }
        return actions;
    }
}
