/*
 * Immutable value for one blog post; every field is set once in the constructor and only read
 * afterwards, with no checks, so any of them may be null as passed.
 */
package com.aldatra.data.entity;

/**
 * A blog post in the feed, with its likes and comments overview (null when it has none).
 */
public class BlogPost {
    private final String id;
    private final String url;
    private final String title;
    private final String imageUrl;
    private final SocialObjectOverview socialObjectOverview;

    /**
     * Arguments follow the field order; the first four are all Strings, so swapping two of them
     * compiles without complaint.
     */
    public BlogPost(String id, String url, String title, String imageUrl,
                    SocialObjectOverview socialObjectOverview) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.socialObjectOverview = socialObjectOverview;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public SocialObjectOverview getSocialObjectOverview() {
        return socialObjectOverview;
    }
}
