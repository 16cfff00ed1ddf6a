/*
 * Computes which actions apply to a selection of messages in a dialog by asking
 * MsgPermissionHelper one question per action and collecting the actions it allows. The engine
 * variant only pulls the config from an engine and delegates.
 */
package com.vk.im.ui.components.common;

import com.vk.core.extensions.CollectionExt;
import com.vk.im.engine.ImConfig;
import com.vk.im.engine.ImEngine;
import com.vk.im.engine.models.dialogs.Dialog;
import com.vk.im.engine.models.messages.Msg;
import com.vk.im.engine.utils.MsgPermissionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MsgActionHelper {
    public static MsgActionHelper INSTANCE = new MsgActionHelper();

    private MsgActionHelper() { }

    /**
     * Returns an empty list when any argument is null. A single Args bundles config, dialog and
     * messages and is reused for every check; actions are appended in the fixed order RETRY,
     * REPLY, FORWARD, COPY, EDIT, DELETE, SPAM, PIN, UNPIN, so callers see that order.
     */
    public final List<MsgAction> getMsgActions(ImConfig config, Dialog dialog, Collection<? extends Msg> msgs) {
        if (config == null || dialog == null || msgs == null) {
            return new ArrayList<>();
        }
        MsgPermissionHelper.Args msgForPermission = new MsgPermissionHelper.Args(config, dialog, msgs);
        List<MsgAction> actions = new ArrayList<>();
        CollectionExt.addIf(actions, MsgAction.RETRY, MsgPermissionHelper.INSTANCE.canRetry(msgForPermission));
        CollectionExt.addIf(actions, MsgAction.REPLY, MsgPermissionHelper.INSTANCE.canReply(msgForPermission));
        CollectionExt.addIf(actions, MsgAction.FORWARD, MsgPermissionHelper.INSTANCE.canForward(msgForPermission));
        CollectionExt.addIf(actions, MsgAction.COPY, MsgPermissionHelper.INSTANCE.canCopy(msgForPermission));
        CollectionExt.addIf(actions, MsgAction.EDIT, MsgPermissionHelper.INSTANCE.canEdit(msgForPermission));
        CollectionExt.addIf(actions, MsgAction.DELETE, MsgPermissionHelper.INSTANCE.canDelete(msgForPermission));
        CollectionExt.addIf(actions, MsgAction.SPAM, MsgPermissionHelper.INSTANCE.canMarkAsSpam(msgForPermission));
        CollectionExt.addIf(actions, MsgAction.PIN, MsgPermissionHelper.INSTANCE.canPin(msgForPermission));
        CollectionExt.addIf(actions, MsgAction.UNPIN, MsgPermissionHelper.INSTANCE.canUnpin(msgForPermission));
        return actions;
    }

    public final List<MsgAction> getMsgActionsForEngine(ImEngine imEngine, Dialog dialog, Collection<? extends Msg> msgs) {
        // A null engine becomes a null config, which makes getMsgActions return an empty list.
        return getMsgActions(imEngine != null ? imEngine.getConfig() : null, dialog, msgs);
    }
}
