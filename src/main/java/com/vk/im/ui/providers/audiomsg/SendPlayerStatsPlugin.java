/*
 * Works as an audio message player plugin: attach adds it as a listener, and it then forwards
 * play, error and stop events to the shared AudioMsgPlayerReporter. Events are reported only after
 * attach has run, since attach is what registers the listener. Callbacks that are not overridden
 * keep the base listener's behavior.
 */
package com.vk.im.ui.providers.audiomsg;

import com.vk.audiomsg.player.AudioMsgPlayer;
import com.vk.audiomsg.player.AudioMsgPlayerPlugin;
import com.vk.audiomsg.player.AudioMsgTrack;
import com.vk.audiomsg.player.Source;
import com.vk.audiomsg.player.utils.BaseAudioMsgPlayerListener;
import com.vk.im.ui.reporters.AudioMsgPlayerReporter;

public final class SendPlayerStatsPlugin extends BaseAudioMsgPlayerListener implements AudioMsgPlayerPlugin {
    @Override
    public void attach(AudioMsgPlayer audioMsgPlayer) {
        audioMsgPlayer.addListener(this);
    }

    @Override
    public void onTrackPlay(AudioMsgPlayer audioMsgPlayer, Source source, AudioMsgTrack audioMsgTrack) {
        AudioMsgPlayerReporter.INSTANCE.reportPlay(source);
    }

    @Override
    public void onTrackError(AudioMsgPlayer audioMsgPlayer, Source source, AudioMsgTrack audioMsgTrack, Throwable error) {
        AudioMsgPlayerReporter.INSTANCE.reportError(error);
    }

    @Override
    public void onTrackStop(AudioMsgPlayer audioMsgPlayer, Source source, AudioMsgTrack audioMsgTrack) {
        // The play speed is read from the player at the moment the stop event arrives, so it
        // reflects the setting at stop time.
        AudioMsgPlayerReporter.INSTANCE.reportStop(source, audioMsgPlayer.getPlaySpeed());
    }
}
