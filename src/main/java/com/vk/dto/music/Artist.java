package com.vk.dto.music;

/**
 * A music artist.
 */
public class Artist {
    private final String id;
    private final String name;
    private boolean followed;

    public Artist(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
