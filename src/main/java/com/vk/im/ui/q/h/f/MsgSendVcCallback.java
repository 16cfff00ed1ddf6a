/*
 * Declares the callbacks a message composer uses to send or edit messages, change state, and
 * report attachment, keyboard, recording and cancel events. DefaultImpls.sendMsg follows Kotlin's
 * default-argument pattern: it fills in omitted sendMsg arguments according to a bitmask, then
 * calls the interface method.
 */
package com.vk.im.ui.q.h.f;

import com.vk.im.engine.commands.messages.MsgSendConfig;
import com.vk.im.engine.models.attaches.Attach;
import com.vk.im.engine.models.messages.MsgFromUser;
import com.vk.im.engine.models.messages.MsgSendSource;
import com.vk.im.engine.utils.collection.IntCollectionExt;
import com.vk.im.engine.utils.collection.IntSet;
import com.vk.navigation.ActivityLauncher;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public interface MsgSendVcCallback {
    void sendMsg(int id, String text, String extraText, List<? extends Attach> attaches, Integer replyTo,
            MsgSendSource source, IntSet ids, MsgSendConfig config);

    void setState(int id, boolean enabled);

    void onAttachRemoved(Attach attach);

    void editMsg(MsgFromUser msg);

    void editMsgWithCallback(MsgFromUser msg, Function0<Unit> callback);

    void setEnabled(boolean enabled);

    ActivityLauncher getLauncher();

    void onOpenAttaches();

    void onOpenKeyboard();

    void onCloseKeyboard();

    void onStartRecord();

    Object getState();

    void onStopRecord();

    void onCancel();

    public static final class DefaultImpls {
        /**
         * Each set bit in mask replaces one argument with its default: 1 sets id to 0, 2 sets text
         * to empty, 4 sets extraText to empty, 8 sets attaches to an empty list, 16 sets replyTo
         * to null, 32 sets source to DefaultSource, 64 sets ids to an empty set, and 128 sets
         * config to createDefault. For example, mask 9 (1+8) sends id 0 with no attachments and
         * keeps every other argument as passed.
         */
        public static void sendMsg(MsgSendVcCallback callback, int id, String text, String extraText, List attaches, Integer replyTo, MsgSendSource source, IntSet ids, MsgSendConfig config, int mask, Object superCall) {
            List attachList;
            // A non-null superCall is rejected before any argument is replaced.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendMsg");
            }
            if ((mask & 1) != 0) {
                id = 0;
            }
            if ((mask & 2) != 0) {
                text = "";
            }
            String emptyText = "";
            String extra = (mask & 4) != 0 ? emptyText : extraText;
            if ((mask & 8) != 0) {
                attachList = CollectionsKt.emptyList();
            } else {
                attachList = attaches;
            }
            Integer reply = (mask & 16) != 0 ? null : replyTo;
            MsgSendSource defaultSource = (mask & 32) != 0 ? MsgSendSource.DefaultSource.INSTANCE : source;
            IntSet idSet = (mask & 64) != 0 ? IntCollectionExt.emptyIntSet() : ids;
            if ((mask & 128) != 0) {
                config = MsgSendConfig.Companion.createDefault();
            }
            // The call goes through the interface, so the callback's own sendMsg receives the
            // filled-in values.
            callback.sendMsg(id, text, extra, attachList, reply, defaultSource, idSet, config);
        }
    }
}
