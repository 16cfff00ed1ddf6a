/*
 * Subscribes the shared video consumer to the video event bus in the constructor. Video events
 * reach the newsfeed bus from construction until dispose is called.
 */
package com.vk.newsfeed.presenters;

import com.vk.libvideo.events.VideoEvent;
import com.vk.libvideo.events.VideoEventBus;

import io.reactivex.disposables.Disposable;

public final class VideoEventsFeedPresenter {
    private Disposable videoEventsDisposable;

    public VideoEventsFeedPresenter() {
        this.videoEventsDisposable = VideoEventBus.getInstance().observe(VideoEvent.class).subscribe(VideoAttachmentConsumer.INSTANCE);
    }

    public final void dispose() {
        Disposable disposable = this.videoEventsDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
