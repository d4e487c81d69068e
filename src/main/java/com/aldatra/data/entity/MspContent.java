/*
 * Immutable value of five strings set once by the constructor, with no checks, so a missing field
 * stays null.
 */
package com.aldatra.data.entity;

/**
 * A content item (article or video) shown in the app, as the server's content list gives it.
 */
public class MspContent {
    private final String title;
    private final String description;
    private final String url;
    private final String videoUrl;
    private final String imageUrl;

    /**
     * All parameters are Strings in the same order as the fields, so swapping two compiles without
     * complaint.
     */
    public MspContent(String title, String description, String url, String videoUrl, String imageUrl) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
