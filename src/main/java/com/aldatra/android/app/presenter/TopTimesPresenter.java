/*
 * Lists event times for one pool course, grouped by stroke. Each onResume reloads the course's
 * event times on a new thread. On the main thread it sorts them into a fixed stroke order, then by
 * distance, and flattens them into adapter rows, with a header before the first event of each
 * stroke. Tapping an event opens its details or, when it has no races, the add-race screen.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.adapter.EventTimesAdapter;
import com.aldatra.android.app.presentation.TopTimesPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.entity.EventTimes;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.repository.event_times.EventTimesQuery;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopTimesPresenter extends LifecyclePresenter<TopTimesPresentation> {

    private final Api api;

    private PoolCourse poolCourse;

    public TopTimesPresenter(Api api, PoolCourse poolCourse) {
        this.api = api;
        this.poolCourse = poolCourse;
    }

    /**
     * Loading happens on every resume rather than in afterCreateView, so the list is fetched again
     * each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        if (view == null) {
            return;
        }

        view.showProgress(true);
        // The query fixes only the pool course; stroke is null and distance is 0.
        api.raceApi.loadEventTimes(new EventTimesQuery(null, poolCourse, 0))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<EventTimes>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<EventTimes> eventTimes) {
                        if (view == null) {
                            return;
                        }

                        // Orders by stroke rank first, then by ascending distance. For example,
                        // BACK 50 sorts after FREE 1500 because stroke is compared before
                        // distance. This keeps each stroke's entries together for fromEventTimes.
                        Collections.sort(eventTimes, new Comparator<EventTimes>() {
                            @Override
                            public int compare(EventTimes o1, EventTimes o2) {
                                int stroke1 = getCustomSortValue(o1);
                                int stroke2 = getCustomSortValue(o2);
                                if (stroke1 != stroke2) {
                                    return stroke1 - stroke2;
                                } else {
                                    return o1.distance - o2.distance;
                                }
                            }
                        });

                        view.showEventTimes(fromEventTimes(eventTimes));
                        view.showProgress(false);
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

    @Override
    public void afterCreateView() {
    }

    /**
     * FREE, BACK, BREAST and FLY map to 1 through 4, and any other stroke maps to 5, so other
     * strokes sort last.
     */
    private int getCustomSortValue(EventTimes eventTime) {
        switch (eventTime.stroke) {
            case FREE: return 1;
            case BACK: return 2;
            case BREAST: return 3;
            case FLY: return 4;
            default: return 5;
        }
    }

    /**
     * Emits a header row (null event, stroke set) the first time a stroke appears, then one row
     * per event. For example, FREE 50, FREE 100, BACK 50 gives header FREE, FREE 50, FREE 100,
     * header BACK, BACK 50. The set only stops repeated headers, so correct grouping depends on
     * the input already being sorted by stroke.
     */
    private List<EventTimesAdapter.EventTimesItem> fromEventTimes(List<EventTimes> eventTimes) {
        Set<Object> strokes = new HashSet<>();
        List<EventTimesAdapter.EventTimesItem> items = new ArrayList<>();

        for (EventTimes eventTime : eventTimes) {
            if (!strokes.contains(eventTime.stroke)) {
                items.add(new EventTimesAdapter.EventTimesItem(null, eventTime.stroke));
                strokes.add(eventTime.stroke);
            }

            items.add(new EventTimesAdapter.EventTimesItem(eventTime, null));
        }

        return items;
    }

    public void onEventTimesClick(EventTimes eventTimes) {
        if (view == null) {
            return;
        }

        // Null and empty race lists both count as no times yet, so the user is sent to add one.
        if (eventTimes.races == null || eventTimes.races.isEmpty()) {
            view.navigateToAddRace(eventTimes.stroke, eventTimes.poolCourse, eventTimes.distance);
        } else {
            view.navigateToEventTimesDetails(eventTimes);
        }
    }
}
