/*
 * Collects into one ProfilesIds the profile ids that a set of dialogs refers to. Each public entry
 * point reduces its input to a single dialog or a collection and ends in addDialogRelatedProfiles.
 * That method adds the peer or chat ids, then hands the pinned message's sender, attaches and
 * nested messages to MsgRelatedProfilesFinder.
 */
package com.vk.im.engine.utils.m

import android.util.SparseArray
import com.vk.core.extensions.SparseArrayExt
import com.vk.im.engine.models.EntityIntMap
import com.vk.im.engine.models.ProfilesIds
import com.vk.im.engine.models.dialogs.ChatSettings
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.dialogs.DialogsHistory
import com.vk.im.engine.models.messages.PinnedMsg

object DialogRelatedProfilesFinder {
    /**
     * Adds activeIds only when members is empty, so a null settings object or a non-empty members
     * list adds nothing.
     */
    private fun addChatSettingsProfiles(chatSettings: ChatSettings?, profilesIds: ProfilesIds) {
        if (chatSettings == null) {
            return
        }
        if (chatSettings.members.isEmpty()) {
            profilesIds.add(chatSettings.activeIds)
        }
    }

    private fun addDialogProfiles(dialog: Dialog, profilesIds: ProfilesIds) {
        // A chat contributes ids through its settings, while any other dialog adds its own peer as
        // a (peerType, peerId) pair.
        if (dialog.isChat) {
            addChatSettingsProfiles(dialog.chatSettings, profilesIds)
        } else {
            profilesIds.add(dialog.peerType, dialog.peerId)
        }
    }

    private fun addPinnedMsgProfiles(dialog: Dialog, profilesIds: ProfilesIds) {
        // Dialogs without a pinned message contribute nothing further here.
        val pinnedMsg: PinnedMsg = dialog.pinnedMsg ?: return
        profilesIds.add(pinnedMsg.getFrom())
        MsgRelatedProfilesFinder.addAttachProfiles(pinnedMsg.attaches, profilesIds)
        MsgRelatedProfilesFinder.addNestedMsgProfiles(pinnedMsg.nestedMsgs, profilesIds)
    }

    fun findForSparseArray(dialogs: SparseArray<Dialog>): ProfilesIds {
        return findForDialogs(SparseArrayExt.values(dialogs))
    }

    /**
     * Only the cached entries of the map are scanned.
     */
    fun findForEntityMap(dialogs: EntityIntMap<Dialog>): ProfilesIds {
        return findForSparseArray(dialogs.cached)
    }

    fun findForDialog(dialog: Dialog): ProfilesIds {
        val profilesIds = ProfilesIds()
        addDialogRelatedProfiles(dialog, profilesIds)
        return profilesIds
    }

    fun findForHistory(history: DialogsHistory): ProfilesIds {
        return findForDialogs(history.list)
    }

    /**
     * All dialogs write into one shared accumulator, so the ids from every dialog end up in the
     * same result.
     */
    fun findForDialogs(dialogs: Collection<Dialog>): ProfilesIds {
        val profilesIds = ProfilesIds()
        for (dialog in dialogs) {
            addDialogRelatedProfiles(dialog, profilesIds)
        }
        return profilesIds
    }

    fun addDialogRelatedProfiles(dialog: Dialog, profilesIds: ProfilesIds) {
        addDialogProfiles(dialog, profilesIds)
        addPinnedMsgProfiles(dialog, profilesIds)
    }
}
