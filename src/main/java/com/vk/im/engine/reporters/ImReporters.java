/*
 * Bundles a set of reporters into one object built from a Tracker and an AuthBridge, with one
 * getter per reporter. Only the bot keyboard reporter is constructed here from those two
 * arguments; every other field takes an existing shared instance, so separate ImReporters objects
 * share those reporters and differ only in their bot keyboard reporter. All fields are final and
 * set once in the constructor.
 */
package com.vk.im.engine.reporters;

import com.vk.bridges.AuthBridge;
import com.vk.metrics.eventtracking.Tracker;

public final class ImReporters {
    private final AudioTranscript audioTranscript;
    private final BotKeyboardReporter botKeyboardReporter;
    private final DialogBarReporter dialogBarReporter;
    private final DialogsListReporter dialogsListReporter;
    private final DialogOpenReporter dialogOpenReporter;
    private final EntryPointReporter entryPointReporter;
    private final VkMePromoReporter vkMePromoReporter;
    private final LongPollReporter longPollReporter;
    private final LongPollLiveReporter longPollLiveReporter;
    private final MsgSendReporter msgSendReporter;
    private final MsgShowReporter msgShowReporter;
    private final ImPerformanceReporter imPerformanceReporter;
    private final ImScreenCreateReporter imScreenCreateReporter;
    private final StartupReporter startupReporter;

    /**
     * The tracker and auth bridge reach only BotKeyboardReporter; other reporters get what they
     * need elsewhere, as StartupReporter reads its tracker from the ImEnvironment passed to each
     * call.
     */
    public ImReporters(Tracker tracker, AuthBridge authBridge) {
        this.botKeyboardReporter = new BotKeyboardReporter(tracker, authBridge);
        // MsgSendReporter and MsgShowReporter expose their shared object as instance, the rest as
        // INSTANCE.
        this.msgSendReporter = MsgSendReporter.instance;
        this.entryPointReporter = EntryPointReporter.INSTANCE;
        this.startupReporter = StartupReporter.INSTANCE;
        this.longPollReporter = LongPollReporter.INSTANCE;
        this.longPollLiveReporter = LongPollLiveReporter.INSTANCE;

        AppearanceReporter appearanceReporter = AppearanceReporter.INSTANCE;

        this.msgShowReporter = MsgShowReporter.instance;
        this.dialogBarReporter = DialogBarReporter.INSTANCE;
        this.dialogsListReporter = DialogsListReporter.INSTANCE;
        this.dialogOpenReporter = DialogOpenReporter.INSTANCE;
        this.audioTranscript = AudioTranscript.INSTANCE;
        this.imScreenCreateReporter = ImScreenCreateReporter.INSTANCE;
        this.vkMePromoReporter = VkMePromoReporter.INSTANCE;
        this.imPerformanceReporter = ImPerformanceReporter.INSTANCE;
    }

    /**
     * Getters return the stored references with no copying or lazy creation, so callers of the
     * same ImReporters always get the same reporter objects.
     */
    public final AudioTranscript getAudioTranscript() {
        return audioTranscript;
    }

    public final BotKeyboardReporter getBotKeyboardReporter() {
        return botKeyboardReporter;
    }

    public final DialogBarReporter getDialogBarReporter() {
        return dialogBarReporter;
    }

    public final DialogsListReporter getDialogsListReporter() {
        return dialogsListReporter;
    }

    public final DialogOpenReporter getDialogOpenReporter() {
        return dialogOpenReporter;
    }

    public final EntryPointReporter getEntryPointReporter() {
        return entryPointReporter;
    }

    public final VkMePromoReporter getVkMePromoReporter() {
        return vkMePromoReporter;
    }

    public final LongPollReporter getLongPollReporter() {
        return longPollReporter;
    }

    public final LongPollLiveReporter getLongPollLiveReporter() {
        return longPollLiveReporter;
    }

    public final MsgSendReporter getMsgSendReporter() {
        return msgSendReporter;
    }

    public final MsgShowReporter getMsgShowReporter() {
        return msgShowReporter;
    }

    public final ImPerformanceReporter getImPerformanceReporter() {
        return imPerformanceReporter;
    }

    public final ImScreenCreateReporter getImScreenCreateReporter() {
        return imScreenCreateReporter;
    }

    public final StartupReporter getStartupReporter() {
        return startupReporter;
    }
}
