package com.vk.im.ui;

/**
 * Strings of the messenger's players.
 */
public final class StringResources {
    public static final int vkim_audio_msg_player_error = R.string.vkim_audio_msg_player_error;

    private StringResources() {
    }
}
