/*
 * Works as an audio message player plugin: attach adds it as a listener, and it shows one fixed
 * error toast through the stored context each time a track fails. The error, source and track
 * passed to the callback are not used.
 */
package com.vk.im.ui.providers.audiomsg;

import android.content.Context;

import com.vk.audiomsg.player.AudioMsgPlayer;
import com.vk.audiomsg.player.AudioMsgPlayerPlugin;
import com.vk.audiomsg.player.AudioMsgTrack;
import com.vk.audiomsg.player.Source;
import com.vk.audiomsg.player.utils.BaseAudioMsgPlayerListener;
import com.vk.core.util.ContextExtKt;
import com.vk.im.ui.R;

public final class ShowToastOnTrackErrorPlugin extends BaseAudioMsgPlayerListener implements AudioMsgPlayerPlugin {
    /**
     * Set once at construction and used for every toast this plugin shows.
     */
    private final Context context;

    public ShowToastOnTrackErrorPlugin(Context context) {
        this.context = context;
    }

    @Override
    public void attach(AudioMsgPlayer audioMsgPlayer) {
        audioMsgPlayer.addListener(this);
    }

    @Override
    public void onTrackError(AudioMsgPlayer audioMsgPlayer, Source source, AudioMsgTrack audioMsgTrack, Throwable error) {
        ContextExtKt.showToast(this.context, R.string.vkim_audio_msg_player_error);
    }
}
