package com.vk.im.engine.reporters;

import com.vk.bridges.AuthBridge;
import com.vk.metrics.eventtracking.Tracker;

/**
 * Holds the IM reporters together. Only the bot keyboard reporter is built per ImReporters object;
 * every other field refers to a process-wide singleton.
 */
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

    public ImReporters(Tracker tracker, AuthBridge authBridge) {
        BotKeyboardReporter botKeyboardReporter;

        // The only reporter that receives the tracker and auth bridge. Two ImReporters objects
        // therefore get separate bot keyboard reporters but share all the others.
        botKeyboardReporter = new BotKeyboardReporter(tracker, authBridge);
        this.botKeyboardReporter = botKeyboardReporter;

        MsgSendReporter msgSendReporter = MsgSendReporter.instance;
        this.msgSendReporter = msgSendReporter;

        EntryPointReporter entryPointReporter = EntryPointReporter.INSTANCE;
        this.entryPointReporter = entryPointReporter;

        StartupReporter startupReporter = StartupReporter.INSTANCE;
        this.startupReporter = startupReporter;

        LongPollReporter longPollReporter = LongPollReporter.INSTANCE;
        this.longPollReporter = longPollReporter;

        LongPollLiveReporter longPollLiveReporter = LongPollLiveReporter.INSTANCE;
        this.longPollLiveReporter = longPollLiveReporter;

        // Reading INSTANCE forces AppearanceReporter's class initialization, which runs its static
        // block. Removing this line would postpone that work until some other code touches the
        // class.
        AppearanceReporter appearanceReporter = AppearanceReporter.INSTANCE;

        MsgShowReporter msgShowReporter = MsgShowReporter.instance;
        this.msgShowReporter = msgShowReporter;

        DialogBarReporter dialogBarReporter = DialogBarReporter.INSTANCE;
        this.dialogBarReporter = dialogBarReporter;

        DialogsListReporter dialogsListReporter = DialogsListReporter.INSTANCE;
        this.dialogsListReporter = dialogsListReporter;

        DialogOpenReporter dialogOpenReporter = DialogOpenReporter.INSTANCE;
        this.dialogOpenReporter = dialogOpenReporter;

        AudioTranscript audioTranscript = AudioTranscript.INSTANCE;
        this.audioTranscript = audioTranscript;

        ImScreenCreateReporter imScreenCreateReporter = ImScreenCreateReporter.INSTANCE;
        this.imScreenCreateReporter = imScreenCreateReporter;

        VkMePromoReporter vkMePromoReporter = VkMePromoReporter.INSTANCE;
        this.vkMePromoReporter = vkMePromoReporter;

        ImPerformanceReporter imPerformanceReporter = ImPerformanceReporter.INSTANCE;
        this.imPerformanceReporter = imPerformanceReporter;
    }

    /**
     * The getters return the shared singletons directly, so any state kept inside them is visible
     * to every holder of an ImReporters.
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
