/*
 * Holds the filter for a video load: a featured flag and a tag list, both fixed at construction.
 */
package com.aldatra.data.repository.video;

import java.util.List;

public class VideoQuery {
    public final boolean featured;
    public final List<String> tags;

    public VideoQuery(boolean featured, List<String> tags) {
        this.featured = featured;
        this.tags = tags;
    }
}
