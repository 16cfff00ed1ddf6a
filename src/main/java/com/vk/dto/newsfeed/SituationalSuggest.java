/*
 * Holds a feed suggestion's data in public fields; only the text is fixed at construction. Image
 * and PlaceholderStyle are nested holders, and the style's colours are int values that stay 0
 * until assigned.
 */
package com.vk.dto.newsfeed;

/**
 * A suggestion the feed floats over its posts: its kind ("float" floats), picture, text, action
 * and colours.
 */
public class SituationalSuggest {
    public int id;
    public String type;
    /**
     * This type is the nested Image below, which shadows any other class with the same simple
     * name.
     */
    public Image image;
    public String actionText;
    /** Where the action leads. */
    public String actionUrl;
    public PlaceholderStyle placeholderStyle;
    private final String text;

    public SituationalSuggest(int id, String type, String text) {
        this.id = id;
        this.type = type;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public static class Image {
        public String url;
        public boolean isRound;

        public Image(String url, boolean isRound) {
            this.url = url;
            this.isRound = isRound;
        }
    }

    public static class PlaceholderStyle {
        public int titleColor;
        public int actionColor;
        public int backgroundColor;
        public int closeButtonColor;
    }
}
