/*
 * Holds an artist's fixed id and name together with two mutable display flags, followed and
 * blurred. Both flags are false until set, and every holder of the same instance sees the change.
 */
package com.vk.dto.music;

/**
 * A music artist.
 */
public class Artist {
    private final String id;
    private final String name;
    private boolean followed;
    private boolean blurred;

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

    /** The artist's photo is shown blurred. */
    public boolean isBlurred() {
        return blurred;
    }

    public void setBlurred(boolean blurred) {
        this.blurred = blurred;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
