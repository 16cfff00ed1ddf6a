/*
 * Keeps the url list exactly as given. It is stored and returned without copying, so later changes
 * to the caller's list show through getUrls.
 */
package com.vk.im.engine.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The urls of one picture at its sizes.
 */
public final class ImageList {
    private final List<String> urls;

    public ImageList(List<String> urls) {
        this.urls = urls;
    }

    /** No urls: a new empty list. */
    public ImageList() {
        this(new ArrayList<>());
    }

    public List<String> getUrls() {
        return urls;
    }
}
