/*
 * Immutable video entry: title, description, the video url, an image url and a listener with a
 * no-argument click callback, all stored exactly as passed.
 */
package com.aldatra.android.app.entity;

public class FeaturedVideo {
  public final String title;
  public final String description;
  public final String url;
  public final String imageUrl;
  public final VideoListener videoListener;

  public interface VideoListener {
    void onVideoClick();
  }

  public FeaturedVideo(String title, String description, String url, String imageUrl, VideoListener videoListener) {
    this.title = title;
    this.description = description;
    this.url = url;
    this.imageUrl = imageUrl;
    this.videoListener = videoListener;
  }
}
