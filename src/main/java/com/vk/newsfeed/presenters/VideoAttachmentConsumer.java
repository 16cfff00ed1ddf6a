/*
 * Relays each video event to the newsfeed controller's event bus, wrapping the event's video in an
 * attachment sent under code 120.
 */
package com.vk.newsfeed.presenters;

import com.vk.libvideo.events.VideoEvent;
import com.vk.newsfeed.controllers.NewsfeedController;
import com.vtosters.lite.attachments.VideoAttachment;

import io.reactivex.functions.Consumer;

final class VideoAttachmentConsumer<T> implements Consumer<VideoEvent> {
    /**
     * This single stateless instance is reused by every subscription.
     */
    public static final VideoAttachmentConsumer INSTANCE = new VideoAttachmentConsumer();

    VideoAttachmentConsumer() {
    }

    @Override
    public final void accept(VideoEvent videoEvent) {
        NewsfeedController.INSTANCE.getEventBus().sendEvent(120, new VideoAttachment(videoEvent.getVideo()));
    }
}
