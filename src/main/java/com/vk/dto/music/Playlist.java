package com.vk.dto.music;

/**
 * A music playlist or album.
 */
public class Playlist {
    public String title;
    public String artistName;
    private final boolean album;

    public Playlist(String title, String artistName, boolean album) {
        this.title = title;
        this.artistName = artistName;
        this.album = album;
    }

    public boolean isAlbum() {
        return album;
    }
}
