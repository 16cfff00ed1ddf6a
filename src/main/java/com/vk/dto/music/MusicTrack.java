package com.vk.dto.music;

import java.util.List;

/**
 * A music track: its title, its artists as one line and, where known, as artists.
 */
public class MusicTrack {
    public String title;
    public String artist;
    public List<Artist> mainArtists;

    public MusicTrack(String title, String artist, List<Artist> mainArtists) {
        this.title = title;
        this.artist = artist;
        this.mainArtists = mainArtists;
    }
}
