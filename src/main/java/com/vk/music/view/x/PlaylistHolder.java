/*
 * Shows the player's queue in a RecyclerView, with a title derived from the playback source. The
 * constructor wires a PlayerTrackDraggingCallback into both an ItemTouchHelper and the adapter,
 * and the callback calls back into this holder. onTrackMoved relays moves to the adapter,
 * getTracks exposes the adapter's items, onHolderChanged records activeTrack, and canDropTrack
 * answers drop checks. bind replaces the items, chooses the title and scrolls to the current
 * track, while row taps either control playback or open the track bottom sheet.
 */
package com.vk.music.view.x;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.core.extensions.TextViewExt;
import com.vk.core.ui.IdClickListener;
import com.vk.core.util.ContextExtKt;
import com.vk.dto.music.MusicTrack;
import com.vk.music.bottomsheets.action.MusicAction;
import com.vk.music.bottomsheets.track.MusicTrackBottomSheet;
import com.vk.music.common.BoomModel;
import com.vk.music.common.Music;
import com.vk.music.common.MusicPlaybackLaunchContext;
import com.vk.music.dto.PlayerInfo;
import com.vk.music.fragment.AudioPlayerFragment;
import com.vk.music.player.PlayerModel;
import com.vk.music.player.PlayerTrack;
import com.vk.music.player.TrackInfo;
import com.vk.music.ui.common.MusicViewHolder;
import com.vk.music.ui.track.adapters.MusicPlayerTrackListAdapter;
import com.vk.music.view.w.PlayerTrackDraggingCallback;
import com.vtosters.lite.R;
import com.vtosters.lite.ui.holder.RecyclerHolder;
import com.vtosters.lite.utils.Utils;

import java.util.List;

import kotlin.Unit;

public class PlaylistHolder extends RecyclerHolder<PlayerInfo> implements AudioPlayerFragment.HolderRebinder {

    /**
     * This is the item of the row last reported through onHolderChanged, and canDropTrack reads it
     * while a drag is in progress.
     */
    @Nullable
    private PlayerTrack activeTrack = null;

    /**
     * This is a scratch PlayerTrack that is created lazily once and then overwritten on every
     * canDropTrack call, so drop checks do not allocate.
     */
    @Nullable
    private PlayerTrack dragTrack = null;

    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final LinearLayoutManager layoutManager;
    @NonNull
    private final TextView titleView;

    @Nullable
    private MusicPlayerTrackListAdapter adapter;
    @NonNull
    private PlayerModel playerModel;
    @NonNull
    private BoomModel boomModel;
    @NonNull
    private MusicAction.Listener<PlayerTrack> sheetActionListener;
    @NonNull
    private AudioPlayerFragment.ScrollConfig scrollConfig;

    public PlaylistHolder(@NonNull ViewGroup viewGroup,
                          @NonNull PlayerModel playerModel,
                          @NonNull BoomModel boomModel,
                          @NonNull MusicAction.Listener<PlayerTrack> sheetActionListener,
                          @NonNull AudioPlayerFragment.ScrollConfig scrollConfig) {
        super(R.layout.audio_player_playlist_fragment, viewGroup);
        this.playerModel = playerModel;
        this.boomModel = boomModel;
        this.sheetActionListener = sheetActionListener;
        this.scrollConfig = scrollConfig;

        // The callback must exist before the adapter, because the adapter's drop predicate closes
        // over it.
        PlayerTrackDraggingCallback draggingCallback = new PlayerTrackDraggingCallback(
                this::onTrackMoved,
                this::getTracks,
                playerModel,
                this,
                this::onHolderChanged
        );

        adapter = new MusicPlayerTrackListAdapter(
                playerModel,
                new TrackClickListener(),
                (position, track) -> canDropTrack(draggingCallback, position, track)
        );

        recyclerView = (RecyclerView) findView(R.id.playlist);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // ItemTouchHelper feeds touch drags on the list into the dragging callback.
        new ItemTouchHelper(draggingCallback).attachToRecyclerView(recyclerView);

        titleView = (TextView) findView(R.id.title);
    }

    private void showTrackSheet(@NonNull Activity activity,
                                @NonNull PlayerTrack track,
                                boolean isPlaylist) {
        // The last argument is a no-op callback that only returns Unit.
        MusicTrackBottomSheet sheet = new MusicTrackBottomSheet<>(
                playerModel.getLaunchContext(),
                Music.PlaylistProvider.get(),
                boomModel,
                playerModel,
                track,
                () -> Unit.INSTANCE
        );
        sheet.setFromPlaylist(isPlaylist);
        sheet.show(activity, sheetActionListener);
    }

    /**
     * A track counts as current only when its position equals the player's current index and its
     * track is the same object (reference ==) as the current track, so an equal track at another
     * position is not current.
     */
    private boolean isCurrentTrack(@Nullable PlayerTrack track) {
        return track != null &&
                track.getPosition() == playerModel.getCurrentIndex() &&
                track.getTrack() == playerModel.getCurrentTrack();
    }

    @NonNull
    public Boolean canDropTrack(@NonNull PlayerTrackDraggingCallback callback,
                                @NonNull Integer from,
                                @NonNull MusicTrack track) {
        // The result is true only when the (from, track) pair is the player's current track, and,
        // while a drag is active, activeTrack is not the current track. For example, with the
        // current track at index 3 and a non-current row being dragged, (3, currentTrack) gives
        // true and any other pair gives false.
        if (dragTrack == null) {
            dragTrack = new PlayerTrack(from, track);
        }
        dragTrack.setTrack(track);
        dragTrack.setPosition(from);
        boolean hasSourceTrack = !callback.isDragging() || !isCurrentTrack(activeTrack);
        return hasSourceTrack && isCurrentTrack(dragTrack);
    }

    @NonNull
    public Unit onTrackMoved(@NonNull Integer from, @NonNull Integer to) {
        // Returns Unit.INSTANCE so that the method reference fits the Kotlin function type the
        // dragging callback takes.
        adapter.notifyItemMoved(from, to);
        return Unit.INSTANCE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is delegated to the list's own adapter and is skipped when no adapter is set.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().onBindViewHolder(holder, position);
        }
    }

    @Override
    public void bind(PlayerInfo info) {
        adapter.setItems(info.tracks);
        // The title is chosen in this order: for a PLAYLIST launch context, the source title, or a
        // default playlist string if it is empty. Next comes a non-empty playlist id, which uses
        // the source title. A negative owner id shows the main-artist string, and a positive owner
        // id with a name fills the group string. After that the source title is used if present,
        // and otherwise null. For example, a non-playlist ref, an empty playlist id and owner id
        // -5 give the main-artist string.
        if (Utils
                .areEqual(MusicPlaybackLaunchContext.PLAYLIST, MusicPlaybackLaunchContext.fromRef(info.source.getRef()))) {
            TextViewExt.setTextOrGone(titleView,
                    info.source.getTitle().isEmpty() ? getString(R.string.audio_playlist_title) : info.source.getTitle());
        } else if (!info.source.getPlaylistId()
                .isEmpty()) {
            TextViewExt.setTextOrGone(titleView, info.source.getTitle());
        } else if (info.source.getOwnerId() < 0) {
            TextViewExt.setTextOrGone(titleView, getString(R.string.audio_main_artist));
        } else if (info.source.getOwnerId() > 0 && !TextUtils
                .isEmpty(info.source.getOwnerName())) {
            TextViewExt.setTextOrGone(titleView, formatString(R.string.audio_group,
                    new Object[]{info.source.getOwnerName()}));
        } else if (info.source.hasTitle()) {
            TextViewExt.setTextOrGone(titleView, info.source.getTitle());
        } else {
            TextViewExt.setTextOrGone(titleView, null);
        }
        // The scroll runs after setItems, so the current index refers to the new list.
        scrollToCurrentTrack();
    }

    public void onHolderChanged(boolean isContextMenuListenerSet, RecyclerView.ViewHolder holder) {
        if (holder instanceof MusicViewHolder) {
            MusicViewHolder trackViewHolder = (MusicViewHolder) holder;
            // The row's item is cast to PlayerTrack, so MusicViewHolder rows here must hold
            // PlayerTrack items.
            activeTrack = (PlayerTrack) trackViewHolder.getItem();
            trackViewHolder.onSelected();
        }
    }

    public List getTracks() {
        return adapter.getItems();
    }

    public void scrollToCurrentTrack() {
        if (scrollConfig.isScrollEnabled()) {
            // An offset of 0 puts the current track at the top edge of the list, and nothing
            // scrolls when the config disables scrolling.
            layoutManager.scrollToPositionWithOffset(playerModel.getCurrentIndex(), 0);
        }
    }

    private class TrackClickListener extends IdClickListener.Simple<PlayerTrack> {

        @Override
        public void onItemClick(int viewId, @Nullable PlayerTrack track) {
            if (track == null) {
                return;
            }
            // Any view other than the more button acts as a tap on the row. It does nothing when
            // the player has no track info or no current track.
            if (viewId != R.id.button_track_more_v2) {
                TrackInfo trackInfo = playerModel.getTrackInfo();
                PlayerTrack currentTrack = playerModel.getCurrentPlayerTrack();
                if (trackInfo == null || currentTrack == null) {
                    return;
                }

                // When the current track is a podcast, the launch context is switched to
                // PLAYER_PLAYLIST before playback changes.
                if (currentTrack.getTrack().isPodcast()) {
                    playerModel.setLaunchContext(MusicPlaybackLaunchContext.PLAYER_PLAYLIST);
                }

                // Matching uids toggle play and pause, while a different track is played only when
                // trackInfo.canPlay() allows it.
                if (TextUtils.equals(currentTrack.getUid(), track.getUid())) {
                    playerModel.togglePlayPause();
                } else if (trackInfo.canPlay()) {
                    playerModel.play(track);
                }
                return;
            }

            // The more button needs an Activity from the holder's context to show the sheet, and
            // it marks the sheet as opened from a playlist.
            Activity activity = ContextExtKt.toActivity(getContext());
            if (activity == null) {
                return;
            }
            showTrackSheet(activity, track, true);
        }
    }
}
