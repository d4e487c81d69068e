/*
 * Shows the details of one event, given by stroke, pool course and distance: the best race, the
 * other races ordered by time, or only an add-time button when there are no races. The eventTimes
 * field starts as the constructor's value and is replaced by the first entry of each non-empty
 * reload. refresh runs after the view is created and again after a successful delete. It loads on
 * a new thread and delivers results on the Android main thread.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.TopTimeDetailsPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.EventTimes;
import com.aldatra.data.entity.Race;
import com.aldatra.data.repository.event_times.EventTimesQuery;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TopTimeDetailsPresenter extends LifecyclePresenter<TopTimeDetailsPresentation> {

    private final Api api;
    /**
     * Not final, because refresh swaps in fresh data. The edit, delete and add actions read
     * stroke, course and distance from whatever entry it holds at that moment.
     */
    private EventTimes eventTimes;

    public TopTimeDetailsPresenter(Api api, EventTimes eventTime) {
        this.api = api;
        this.eventTimes = eventTime;
    }

    @Override
    public void afterCreateView() {
        refresh();
    }

    private void refresh() {
        // The query is built from the current entry's stroke, pool course and distance, so every
        // reload asks for the same event.
        api.raceApi.loadEventTimes(new EventTimesQuery(eventTimes.stroke, eventTimes.poolCourse, eventTimes.distance))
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

                        // A null or empty reload keeps the previous entry, so the screen is
                        // redrawn from the old data rather than cleared.
                        if (eventTimes != null && !eventTimes.isEmpty()) {
                            TopTimeDetailsPresenter.this.eventTimes = eventTimes.get(0);
                        }

                        showUIWithFreshData();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void showUIWithFreshData() {
        if (view == null) {
            return;
        }

        // Null and empty race lists both count as having no recorded time. Only the else branch
        // calls getBestTime, which needs at least one race.
        if (eventTimes.races == null || eventTimes.races.isEmpty()) {
            view.showAddTimeButton(true);
        } else {
            view.showAddTimeButton(false);
            view.showBestRace(getBestTime(eventTimes));
            view.showPreviousTimes(getPreviousTimes(eventTimes));
        }
    }

    private List<Race> getPreviousTimes(EventTimes eventTime) {
        List<Race> previousTimes = eventTime.races;
        // A single race is the best time itself, so there are no previous times. This path returns
        // before sorting.
        if (previousTimes.size() == 1) {
            return Collections.emptyList();
        }

        // Sorts the entity's own race list in place, ascending by total time, so the fastest race
        // moves to index 0 and the sublist from 1 leaves it out. For example, times 65, 58, 70
        // become 58, 65, 70, and 65, 70 are returned as a view backed by that list.
        Collections.sort(previousTimes, new Comparator<Race>() {
            @Override
            public int compare(Race o1, Race o2) {
                return o1.getTotalTime() - o2.getTotalTime();
            }
        });

        // everything but the best time
        return previousTimes.subList(1, previousTimes.size());
    }

    /**
     * Linear scan for the smallest total time. On ties the earliest race in list order wins,
     * because only a strictly smaller time replaces it. Reading index 0 requires a non-empty list,
     * which showUIWithFreshData checks first.
     */
    private Race getBestTime(EventTimes eventTime) {
        int bestTotalTime = Integer.MAX_VALUE;
        Race bestTime = eventTime.races.get(0);
        for (Race race : eventTime.races) {
            int totalTime = race.getTotalTime();
            if (totalTime < bestTotalTime) {
                bestTotalTime = totalTime;
                bestTime = race;
            }
        }

        return bestTime;
    }

    public void onEditClick(Race race) {
        if (view == null) {
            return;
        }

        view.navigateToEditTime(race);
    }

    public void onDeleteClick(Race race) {
        if (view == null) {
            return;
        }

        // Progress stays on until the delete answers. Both callbacks turn it off, and only success
        // reloads the event.
        view.showProgress(true);
        api.raceApi.deleteRace(race.getObjectId(), new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void data) {
                if (view == null) {
                    return;
                }

                view.showProgress(false);
                // The race API is flushed before refresh starts, so the reload is issued after
                // that call.
                api.raceApi.flush();
                refresh();
            }

            @Override
            public void onError(Void data) {
                if (view == null) {
                    return;
                }

                view.showProgress(false);
            }
        });
    }

    public void onAddTimeClick() {
        if (view == null) {
            return;
        }

        view.navigateToAddTime(eventTimes.stroke, eventTimes.poolCourse, eventTimes.distance);
    }

    public void onSyncSplitsRequested(Race race) {
    }
}
