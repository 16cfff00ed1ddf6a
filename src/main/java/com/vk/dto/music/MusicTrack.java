/*
 * A mutable holder with public fields; only title, artist and mainArtists come through the
 * constructor. getUid joins ownerId and id with an underscore, so owner -5 and id 12 give "-5_12",
 * and unset fields give "0_0".
 */
package com.vk.dto.music;

import java.util.List;

/**
 * A music track or podcast episode: its title, its artists as one line and, where known, as
 * artists, its cover and length (seconds).
 */
public class MusicTrack {
    public int ownerId;
    public int id;
    public String title;
    public String artist;
    public List<Artist> mainArtists;
    public Thumb thumb;
    public boolean podcast;
    public int duration;

    public MusicTrack(String title, String artist, List<Artist> mainArtists) {
        this.title = title;
        this.artist = artist;
        this.mainArtists = mainArtists;
    }

    public boolean isPodcast() {
        return podcast;
    }

    public Thumb getThumb() {
        return thumb;
    }

    /** Tells tracks apart: owner and id. */
    public String getUid() {
        return ownerId + "_" + id;
    }
}
