package com.vk.im.engine.models;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The urls of one picture at its sizes.
 */
public final class ImageList {
    private final List<String> urls;

    public ImageList(List<String> urls) {
        this.urls = urls;
    }

    /**
     * Kotlin's default-argument form: with bit 0 of the mask the list takes its default, a new
     * empty one.
     */
    public ImageList(List<String> urls, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList<>() : urls);
    }

    public List<String> getUrls() {
        return urls;
    }
}
