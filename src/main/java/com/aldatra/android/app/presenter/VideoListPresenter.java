/*
 * Shows the video library grouped by first tag and filtered by the tag categories the user has
 * checked. Each load first reads the subscription and videos from local storage and shows them if
 * any pass the filter. It then fetches live data and replaces the list when that result is
 * non-empty. The subscription, filter and tag list are shared fields, written on background
 * threads during transformVideos and read on the main thread by click handlers. Closing the filter
 * screen reruns the whole load, since the filter only applies when videos are transformed again.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.entity.Category;
import com.aldatra.android.app.entity.Filter;
import com.aldatra.android.app.entity.VideoListItem;
import com.aldatra.android.app.presentation.VideoListPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Video;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class VideoListPresenter extends LifecyclePresenter<VideoListPresentation> {

    /**
     * Stays null until the first transform that finds at least one tag builds a default with every
     * tag checked. After that it is kept and is only replaced by onFilterChanged.
     */
    private Filter filter;
    /**
     * Set by both the local and the live load; while null, video clicks open the premium screen.
     */
    private Subscription subscription;

    /**
     * Every tag from the most recent video list, rebuilt on each transform. filterFromTags uses it
     * to add unchecked categories.
     */
    private final List<String> allTags = new ArrayList<>();
    private final Api api;

    public VideoListPresenter(Api api) {
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        fetchCachedData();
    }

    private void fetchCachedData() {
        if (view == null) {
            return;
        }

        view.showProgress(true);
        Single.fromCallable(new Callable<List<VideoListItem>>() {
            @Override
            public List<VideoListItem> call() throws Exception {
                // Both reads block, so they run inside fromCallable on a new thread. The
                // subscription field is written here before the list is returned.
                subscription = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status());
                List<Video> videos = api.videoApi.loadVideosLocalBlocking();
                return transformVideos(videos);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<VideoListItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<VideoListItem> data) {
                        if (view == null) {
                            return;
                        }

                        // An empty cached result leaves progress on, so the indicator keeps
                        // showing while live data loads.
                        if (data != null && !data.isEmpty()) {
                            view.showProgress(false);
                            view.showVideoList(data);
                        }

                        // Live data is fetched after the cache in every case, so a successful run
                        // can update the list twice.
                        fetchLiveData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        view.showProgress(false);
                        // A failed cache read still falls through to the live fetch.
                        fetchLiveData();
                    }
                });
    }

    private void fetchLiveData() {
        // zip waits for both the subscription and the video loads and fails if either fails.
        // Without a subscription the result is an empty list and the videos are not transformed,
        // so the subscription field and allTags keep their earlier values.
        Single.zip(api.subscriptionApi.loadSubscriptionBlocking(SubscriptionQuery.status())
                , api.videoApi.loadVideosBlocking(), new BiFunction<List<Subscription>, List<Video>, List<VideoListItem>>() {
                    @Override
                    public List<VideoListItem> apply(List<Subscription> subscription1, List<Video> videos) throws Exception {
                        if (subscription1 == null || subscription1.isEmpty()) {
                            return new ArrayList<>();
                        }

                        // Only the first subscription in the result is kept.
                        subscription = subscription1.get(0);
                        return transformVideos(videos);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<VideoListItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<VideoListItem> data) {
                        if (view == null) {
                            return;
                        }

                        // An empty live result leaves the earlier list unchanged. The load has
                        // ended either way, so the progress indicator goes.
                        view.showProgress(false);
                        if (data != null && !data.isEmpty()) {
                            view.showVideoList(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        view.showProgress(false);
                    }
                });
    }

    /**
     * Lists the given tags as checked, then every other known tag as unchecked, in allTags order.
     * For example, tags [b] with allTags [a, b, c] gives b checked, then a and c unchecked. It
     * returns null when no tags are known, which leaves filter null and hides every video.
     */
    private Filter filterFromTags(List<String> tags) {
        if (allTags.isEmpty()) {
            return null;
        }

        List<Category> categories = new ArrayList<>();
        for (String tag : tags) {
            categories.add(new Category(tag, true));
        }

        for (String tag : allTags) {
            if (!tags.contains(tag)) {
                categories.add(new Category(tag, false));
            }
        }

        return new Filter(categories);
    }

    private List<VideoListItem> transformVideos(List<Video> videos) {
        List<VideoListItem> list = new ArrayList<>();
        if (videos == null) {
            return list;
        }

        // The union of all tags. The same set is reused below so that each header appears once: a
        // tag is removed when its header is written.
        Set<String> tagsShown = new HashSet<>();
        for (Video v : videos) {
            List<String> tags = v.getTagList();
            if (tags != null) {
                tagsShown.addAll(tags);
            }
        }

        allTags.clear();
        allTags.addAll(tagsShown);

        // The default filter is built only once. Since allTags itself is passed in, every known
        // tag starts checked.
        if (filter == null) {
            filter = filterFromTags(allTags);
        }

        // Sorts the caller's list in place by first tag, with untagged videos first. Videos that
        // share a first tag end up next to each other, so a single header lands before each group.
        Collections.sort(videos, new Comparator<Video>() {
            @Override
            public int compare(Video o1, Video o2) {
                List<String> tags1 = o1.getTagList();
                List<String> tags2 = o2.getTagList();
                if (tags1 == null || tags1.isEmpty()) {
                    return tags2 == null || tags2.isEmpty() ? 0 : -1;
                } else if (tags2 == null || tags2.isEmpty()) {
                    return 1;
                }

                return tags1.get(0).compareTo(tags2.get(0));
            }
        });

        for (Video video : videos) {
            if (!inFilter(video)) {
                continue;
            }

            // Headers are keyed by first tag. A video passes inFilter if any of its tags is
            // checked, not only its first, so it is grouped under its first tag even when that tag
            // is unchecked. For example, tags [a, b] with only b checked shows the video under
            // header a.
            String tag = video.getTagList() != null && !video.getTagList().isEmpty() ? video.getTagList().get(0) : "";
            if (tagsShown.contains(tag)) {
                list.add(new VideoListItem(null, null, tag));
                tagsShown.remove(tag);
            }

            list.add(new VideoListItem(video, null, null));
        }

        return list;
    }

    private boolean inFilter(Video video) {
        if (filter == null) {
            // no filter yet, so nothing is shown
            return false;
        }

        if (video.getTagList() == null) {
            return false;
        }

        // A video passes when any of its tags matches a checked category. Tags that first appear
        // after the filter was built have no category, so they never match.
        for (Category category : filter.categories) {
            if (video.getTagList().contains(category.name) && category.checked) {
                return true;
            }
        }

        return false;
    }

    public void onVideoClick(Video video) {
        if (view == null) {
            return;
        }

        // Access comes from whichever load last set the subscription. Before any load sets it, the
        // value is null and the premium screen is shown.
        boolean hasAccess = subscription != null && subscription.hasAnyAccess();
        if (!hasAccess) {
            view.showPremiumScreen();
        } else {
            api.analyticsApi.logVideoView(video.getUrl(), 0, true);
            view.showVideo(video);
        }
    }

    public void onFilterClick() {
        if (view == null) {
            return;
        }

        view.showFilter(filter);
    }

    public void onFilterChanged(Filter filter) {
        // Only stores the new filter; the list is redrawn when onFilterClosed reloads.
        this.filter = filter;
    }

    public void onFilterClosed() {
        // Reloads from the cache and then live data, which applies the current filter in
        // transformVideos.
        fetchCachedData();
    }
}
