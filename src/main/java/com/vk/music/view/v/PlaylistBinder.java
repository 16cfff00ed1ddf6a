/*
 * Binds a Playlist into a row view for ItemViewHolder. createViewRefs looks up five child views
 * once, in a fixed order, and gives the cover a tinted placeholder icon. bindViews reads the views
 * back with next() in exactly that order, so the add order and the read order must stay in step.
 * Subtitle and description text come from PlaylistFormatter, and their views are hidden when that
 * text is empty.
 */
package com.vk.music.view.v;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vk.dto.music.Playlist;
import com.vk.extensions.ImageViewExt;
import com.vk.music.ui.common.formatting.PlaylistFormatter;
import com.vk.music.view.ThumbsImageView;
import com.vtosters.lite.R;

@Deprecated
public final class PlaylistBinder implements ItemViewHolder.ViewHolderBinder<Playlist> {

    private static CharSequence formatSubtitle(Context context, Playlist playlist) {
        return PlaylistFormatter.INSTANCE.getSubtitle(context, playlist);
    }

    /**
     * The VISIBLE branch is needed as well as GONE, because a reused row may have been hidden by
     * an earlier bind with empty text.
     */
    private static void setTextOrHide(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private static CharSequence formatDescription(Context context, Playlist playlist) {
        // When the playlist has no description it returns an empty string, which setTextOrHide
        // turns into a hidden view rather than blank space.
        return playlist.hasDescription() ? PlaylistFormatter.INSTANCE.getDescription(context, playlist.description, playlist.descriptionExtra) : "";
    }

    @NonNull
    @Override
    public ViewRefs createViewRefs(@NonNull View root) {
        ImageView coverImage = root.findViewById(R.id.track_item_cover);
        // This placeholder note icon stays on the cover until bindViews sets a thumb or thumbs on
        // it.
        ImageViewExt.setImageWithTint(coverImage, R.drawable.music_note_24, R.attr.icon_outline_alternate);

        // The order of these add calls is the order bindViews reads them in: cover, title, badge,
        // subtitle, description.
        ViewRefs viewRefs = new ViewRefs();
        viewRefs.add(coverImage);
        viewRefs.add(root.findViewById(R.id.track_item_title));
        viewRefs.add(root.findViewById(R.id.track_item_top));
        viewRefs.add(root.findViewById(R.id.playlist_separator));
        viewRefs.add(root.findViewById(R.id.playlist_description_separator));
        return viewRefs;
    }

    @Override
    public void bindViews(@NonNull ViewRefs viewRefs, @NonNull Playlist data, int position) {
        // The first ref must be a ThumbsImageView, and its context is reused for text formatting
        // below.
        ThumbsImageView image = (ThumbsImageView) viewRefs.next();
        Context context = image.getContext();

        // A single thumb takes precedence, and the thumbs collection is used only when thumb is
        // null.
        if (data.thumb != null) {
            image.setThumb(data.thumb);
        } else {
            image.setThumbs(data.thumbs);
        }
        ((TextView) viewRefs.next()).setText(data.title);
        ((View) viewRefs.next()).setVisibility(data.hasBadge ? View.VISIBLE : View.GONE);
        // The fourth and fifth refs, added as playlist_separator and
        // playlist_description_separator, receive the subtitle and description text, so both ids
        // must resolve to TextViews.
        setTextOrHide(((TextView) viewRefs.next()), formatSubtitle(context, data));
        setTextOrHide(((TextView) viewRefs.next()), formatDescription(context, data));
    }
}
