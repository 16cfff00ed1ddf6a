/*
 * Forwards each playlist event from the music bus to the newsfeed controller's event bus. The
 * event's playlist is wrapped in an attachment and sent under code 120.
 */
package com.vk.newsfeed.presenters;

import com.vk.music.events.AudioPlaylistEvent;
import com.vk.newsfeed.controllers.NewsfeedController;
import com.vtosters.lite.attachments.AudioPlaylistAttachment;

import io.reactivex.functions.Consumer;

final class AudioPlaylistFeedConsumer<T> implements Consumer<AudioPlaylistEvent> {
    public static final AudioPlaylistFeedConsumer INSTANCE = new AudioPlaylistFeedConsumer();

    AudioPlaylistFeedConsumer() {
    }

    @Override
    public final void accept(AudioPlaylistEvent audioPlaylistEvent) {
        // Code 120 is also used by the video consumer, so newsfeed listeners get both kinds under
        // one code.
        NewsfeedController.INSTANCE.getEventBus().sendEvent(120, new AudioPlaylistAttachment(audioPlaylistEvent.playlist));
    }
}
