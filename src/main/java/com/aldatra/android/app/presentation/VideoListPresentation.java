/*
 * Declares the callbacks a video list screen implements to show the active filter, list items and
 * progress, or to open a premium screen or a chosen video.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.android.app.entity.Filter;
import com.aldatra.android.app.entity.VideoListItem;
import com.aldatra.data.entity.Video;

import java.util.List;

/**
 * Presentation interface for video list activity
 */
public interface VideoListPresentation {

    void showFilter(Filter filter);

    void showProgress(boolean showProgress);

    void showVideoList(List<VideoListItem> videoListItemList);

    void showPremiumScreen();

    void showVideo(Video video);
}
