/*
 * Immutable list entry pairing a Video with a Filter and a tag string, all set by the constructor.
 */
package com.aldatra.android.app.entity;

import com.aldatra.data.entity.Video;

public class VideoListItem
{
    public final Video video;
    public final Filter filter;
    public final String tag;

    public VideoListItem(final Video video, final Filter filter, final String tag) {
        this.video = video;
        this.filter = filter;
        this.tag = tag;
    }
}
