/*
 * Forwards each alternate playlist event from the music bus to the newsfeed controller's event
 * bus. The playlist is wrapped in an attachment and sent under code 121.
 */
package com.vk.newsfeed.presenters;

import com.vk.music.events.AudioPlaylistAltEvent;
import com.vk.newsfeed.controllers.NewsfeedController;
import com.vtosters.lite.attachments.AudioPlaylistAttachment;

import io.reactivex.functions.Consumer;

final class NewsfeedPlaylistAltConsumer<T> implements Consumer<AudioPlaylistAltEvent> {
    public static final NewsfeedPlaylistAltConsumer INSTANCE = new NewsfeedPlaylistAltConsumer();

    NewsfeedPlaylistAltConsumer() {
    }

    @Override
    public final void accept(AudioPlaylistAltEvent audioPlaylistAltEvent) {
        // Code 121 keeps these events apart from the plain playlist events sent under code 120.
        NewsfeedController.INSTANCE.getEventBus().sendEvent(121, new AudioPlaylistAttachment(audioPlaylistAltEvent.playlist));
    }
}
