/*
 * Subscribes two shared consumers to the music event bus when an instance is built, so playlist
 * events flow to the newsfeed bus. Forwarding continues until dispose cancels both subscriptions.
 */
package com.vk.newsfeed.presenters;

import com.vk.music.common.Music;
import com.vk.music.events.AudioPlaylistAltEvent;
import com.vk.music.events.AudioPlaylistEvent;

import io.reactivex.disposables.Disposable;

public final class MusicEventsFeedPresenter {
    /**
     * Field initializers run for every new instance, so two live presenters would forward each
     * event twice.
     */
    private Disposable playlistEventsDisposable = Music.INSTANCE.getEventBus().observe(AudioPlaylistEvent.class).subscribe(AudioPlaylistFeedConsumer.INSTANCE);
    private Disposable musicEventsDisposable = Music.INSTANCE.getEventBus().observe(AudioPlaylistAltEvent.class).subscribe(NewsfeedPlaylistAltConsumer.INSTANCE);

    /**
     * The null checks skip any subscription field that holds no value.
     */
    public final void dispose() {
        Disposable disposable = this.playlistEventsDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = this.musicEventsDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
