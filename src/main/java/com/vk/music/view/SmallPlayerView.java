/*
 * Shows a compact player row: play/pause, next or skip-forward, a title, a thumbnail and a
 * progress bar, all run by a nested view holder that this frame layout hosts as its only child.
 * The holder stores itself as its row's tag, and each public method fetches it from child 0 and
 * forwards the call. bindState sends the play state and track as a pair through bind to onBind,
 * which redraws everything. showLoading switches to a disabled loading look that the next bind
 * clears. Clicks go to the player model that the holder fetches once: the button toggles playback,
 * next skips a track or seeks forward in a podcast, and any other tap opens the full player.
 */
package com.vk.music.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vk.bridges.AudioBridge;
import com.vk.core.drawable.IndeterminateHorizontalProgressDrawable;
import com.vk.core.util.ContextExtKt;
import com.vk.core.util.ToastUtils;
import com.vk.dto.music.MusicTrack;
import com.vk.extensions.ViewExtKt;
import com.vk.music.common.Music;
import com.vk.music.m.R;
import com.vk.music.player.PlayState;
import com.vk.music.player.PlayerAction;
import com.vk.music.player.PlayerModel;
import com.vk.music.player.TrackInfo;
import com.vk.music.ui.common.MusicViewHolder;
import com.vk.music.ui.common.formatting.MusicTrackFormatter;

@Deprecated
public class SmallPlayerView extends FrameLayout {

    public SmallPlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SmallPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmallPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The holder inflates its row without attaching it and it is then added as the first child.
     * Every public method reads getChildAt(0), so no other child may be placed before it.
     */
    private void initView() {
        final SmallPlayerViewHolder holder = new SmallPlayerViewHolder(this);
        addView(holder.itemView);
    }

    public void bindState(PlayState state, TrackInfo trackInfo) {
        // The tag was set to the holder in its constructor.
        final SmallPlayerViewHolder player = (SmallPlayerViewHolder) getChildAt(0).getTag();
        player.bind(Pair.create(state, trackInfo), 0);
    }

    public void bindTrack(TrackInfo track) {
        final SmallPlayerViewHolder player = (SmallPlayerViewHolder) getChildAt(0).getTag();
        player.onTrackInfo(track);
    }

    /**
     * True from construction until the first bind, and again after showLoading.
     */
    public boolean isLoading() {
        final SmallPlayerViewHolder player = (SmallPlayerViewHolder) getChildAt(0).getTag();
        return player.loading;
    }

    public void showLoading() {
        final SmallPlayerViewHolder player = (SmallPlayerViewHolder) getChildAt(0).getTag();
        player.showLoadingState();
    }

    public void updateProgress(TrackInfo trackInfo) {
        final SmallPlayerViewHolder player = (SmallPlayerViewHolder) getChildAt(0).getTag();
        player.updateProgress(trackInfo);
    }

    private static class SmallPlayerViewHolder extends MusicViewHolder<Pair<PlayState, TrackInfo>> implements View.OnClickListener {

        final ThumbsImageView thumbView;
        final TextView titleView;
        final ImageButton playPauseButton;
        /**
         * The tinted drawables are built once per holder and swapped in as state changes;
         * rewindDrawable replaces nextDrawable for podcasts.
         */
        final Drawable playDrawable = ContextExtKt.getTintedDrawable(getContext(), R.drawable.ic_play_28, R.attr.icon_outline_secondary);
        final Drawable pauseDrawable = ContextExtKt.getTintedDrawable(getContext(), R.drawable.ic_pause_28, R.attr.icon_outline_secondary);
        final ImageButton nextButton;
        final Drawable nextDrawable = ContextExtKt.getTintedDrawable(getContext(), R.drawable.ic_next_28, R.attr.icon_outline_secondary);
        final Drawable rewindDrawable = ContextExtKt.getTintedDrawable(getContext(), R.drawable.ic_forward_15_20, R.attr.icon_outline_secondary);
        final ProgressBar progressBar;
        final IndeterminateHorizontalProgressDrawable loadingDrawable = new IndeterminateHorizontalProgressDrawable();

        /**
         * Starts true, so a tap before the first bind only shows the loading toast.
         */
        private boolean loading = true;
        private PlayerModel playerModel = Music.MusicProvider.Companion.getPlayerModel();

        SmallPlayerViewHolder(ViewGroup viewGroup) {
            super(R.layout.music_small_player, viewGroup, false);

            thumbView = (ThumbsImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            playPauseButton = (ImageButton) itemView.findViewById(R.id.play_pause);
            ViewExtKt.setClickListener(playPauseButton, this);
            nextButton = (ImageButton) itemView.findViewById(R.id.next);
            nextButton.setImageDrawable(nextDrawable);
            ViewExtKt.setClickListener(nextButton, this);
            itemView.setOnClickListener(this);
            itemView.setTag(this);
            progressBar = (ProgressBar) itemView.findViewById(R.id.player_view_progress);

            // Tints the loading drawable with the accent color; it is shown only while the
            // progress bar is indeterminate.
            loadingDrawable.setColorFilter(ContextExtKt.resolveColor(getContext(), R.attr.accent), PorterDuff.Mode.SRC_IN);
        }

        /**
         * Any state other than PLAYING resumes playback.
         */
        private static void togglePlayback(PlayState playState, PlayerModel playerModel) {
            if (playState == PlayState.PLAYING) {
                playerModel.pause();
            } else {
                playerModel.resume();
            }
        }

        /**
         * Does nothing when there is no track. For podcasts it seeks forward instead of skipping,
         * matching the rewind icon that onBind puts on the button.
         */
        private static void skipTrack(TrackInfo trackInfo, PlayerModel playerModel) {
            MusicTrack track = trackInfo.getTrack();
            if (track != null) {
                if (track.isPodcast()) {
                    playerModel.seekForward();
                } else {
                    playerModel.next();
                }
            }
        }

        @Override
        public void onBind(Pair<PlayState, TrackInfo> item) {
            // Clearing the flag lets clicks reach the player again.
            loading = false;

            PlayState state = item.first;
            TrackInfo track = item.second;

            // Without a track, the thumbnail, title and next button keep their earlier content;
            // the play button and progress still update below.
            if (track.hasTrack()) {
                thumbView.setEmptyPlaceholder(track.getTrack().isPodcast() ? R.drawable.ic_podcast_24 : R.drawable.ic_song_24);
                // An ad track shows no thumbnail and a fixed ad title instead of the formatted
                // track title.
                thumbView.setThumb(track.isNotAd() ? track.getTrack().getThumb() : null);

                titleView.setText(track.isNotAd() ? MusicTrackFormatter.INSTANCE.formatTitle(titleView.getContext(), track.getTrack(), R.attr.text_secondary) : titleView.getContext().getString(R.string.audio_ad_title));

                nextButton.setImageDrawable(track.getTrack().isPodcast() ? rewindDrawable : nextDrawable);
                if (track.getTrack().isPodcast()) {
                    nextButton.setContentDescription(getContext().getString(R.string.accessibility_rewind_on_15_sec_forward));
                } else {
                    nextButton.setContentDescription(getContext().getString(R.string.music_talkback_next));
                }

                // The next button is enabled only when changeTrackNext is available, and otherwise
                // dimmed to 0.3 alpha.
                nextButton.setEnabled(track.isActionAvailable(new PlayerAction[]{PlayerAction.changeTrackNext}));
                nextButton.setAlpha(track.isActionAvailable(new PlayerAction[]{PlayerAction.changeTrackNext}) ? 1f : .3f);
            }

            // Undoes the disabled, dimmed look left by showLoadingState.
            playPauseButton.setEnabled(true);
            playPauseButton.setAlpha(1f);

            // The icon shows the action a tap will take: pause while playing, play in any other
            // state.
            if (state == PlayState.PLAYING) {
                playPauseButton.setImageDrawable(pauseDrawable);
                playPauseButton.setContentDescription(getContext().getString(R.string.music_talkback_pause));
            } else {
                playPauseButton.setImageDrawable(playDrawable);
                playPauseButton.setContentDescription(getContext().getString(R.string.music_talkback_play));
            }

            // Leaves the indeterminate mode that showLoadingState turned on.
            progressBar.setIndeterminate(false);
            if (track.isNotAd()) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawer_player_progress));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawer_player_progress_ad));
            }
            // The maximum changes only when the duration differs, and getPosition is read against
            // it in updateProgress.
            if (progressBar.getMax() != track.getDuration()) {
                progressBar.setMax(track.getDuration());
            }

            onTrackInfo(track);
            updateProgress(track);
        }

        public void onTrackInfo(TrackInfo track) {
        }

        public void updateProgress(TrackInfo track) {
            progressBar.setProgress(track.getPosition());
        }

        /**
         * Loading look: a placeholder song icon, a loading title and both buttons disabled at 0.3
         * alpha until the next onBind.
         */
        public void showLoadingState() {
            loading = true;

            thumbView.setEmptyPlaceholder(R.drawable.ic_song_24);
            thumbView.setThumb(null);
            titleView.setText(R.string.loading);

            playPauseButton.setImageDrawable(pauseDrawable);
            playPauseButton.setContentDescription(getContext().getString(R.string.music_talkback_pause));
            playPauseButton.setEnabled(false);
            playPauseButton.setAlpha(.3f);
            nextButton.setEnabled(false);
            nextButton.setAlpha(.3f);

            progressBar.setIndeterminate(true);
            progressBar.setIndeterminateDrawable(loadingDrawable);
        }

        @Override
        public void onClick(View v) {
            // The loading check comes first, so taps during loading only show a toast and never
            // reach the player.
            if (loading) {
                ToastUtils.show(R.string.music_player_loading_message);
                return;
            }

            // Taps are ignored unless a pair with both halves has been bound.
            if (getItem() == null) {
                return;
            }
            if (getItem().first == null) {
                return;
            }
            if (getItem().second == null) {
                return;
            }

            PlayState state = getItem().first;
            TrackInfo track = getItem().second;

            // The action is chosen by view id; a tap on the row itself matches neither button and
            // opens the full player.
            if (R.id.play_pause == v.getId()) {
                togglePlayback(state, playerModel);
            } else if (R.id.next == v.getId()) {
                skipTrack(track, playerModel);
            } else {
                AudioBridge.Companion.openPlayer(v.getContext());
            }
        }
    }
}
