/*
 * A mutable holder: most fields are public and are filled in after construction, and only whether
 * it is an album is fixed. hasDescription is false for a null or empty description, and the extra
 * texts play no part in it.
 */
package com.vk.dto.music;

import android.text.TextUtils;

import java.util.List;

/**
 * A music playlist or album: its cover (one thumb, or a collage of thumbs), title, owner, artist,
 * description and, for albums, the release details.
 */
public class Playlist {
    public int id;
    /** Whose it is: a user, or a group when negative. */
    public int ownerId;
    public String title;
    public String artistName;
    public PlaylistOwner owner;
    public Thumb thumb;
    /**
     * Several thumbs form a collage, while thumb holds a single cover.
     */
    public List<Thumb> thumbs;
    public String description;
    public String descriptionExtra;
    public String albumMeta;
    public String albumMetaExtra;
    public boolean hasBadge;
    /** 1 for a playlist the user made. */
    public int type;
    public PlaylistMeta meta;
    private final boolean album;

    public Playlist(String title, String artistName, boolean album) {
        this.title = title;
        this.artistName = artistName;
        this.album = album;
    }

    public boolean isAlbum() {
        return album;
    }

    public boolean hasDescription() {
        return !TextUtils.isEmpty(description);
    }
}
