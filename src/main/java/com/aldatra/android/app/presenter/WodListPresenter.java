/*
 * Loads the workouts of the day together with the user's subscription status, turns them into a
 * list of content items for the view, and checks access when a workout is tapped. afterCreateView
 * zips the two requests, runs them off the main thread, and stores the first subscription in a
 * field. It then builds the items through transformWods and hands them to the view on the main
 * thread, hiding the progress indicator. Each workout item carries a listener that reads the
 * captured subscription and either shows the premium screen or opens a copy of the workout.
 */
package com.aldatra.android.app.presenter;

import android.view.View;

import com.aldatra.android.app.entity.ActionInfoTitle;
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.entity.TodayWod;
import com.aldatra.android.app.presentation.WodListPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutOfTheDayWrapper;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WodListPresenter extends LifecyclePresenter<WodListPresentation> {

    private final Api api;
    /**
     * Chooses whether dryland or swim access gates each workout; its negation is passed as the
     * swim flag of the workout query.
     */
    private final boolean dryland;
    /**
     * Set from the first subscription inside the zip function and passed to the view with the
     * content; stays null when no subscription comes back.
     */
    private Subscription subscription;

    public WodListPresenter(Api api, boolean dryland) {
        this.api = api;
        this.dryland = dryland;
    }

    /**
     * Adds a title item and a workout item for each wrapper in input order, then one blank-space
     * item at the end; null or empty input gives an empty list with no blank space. Only the first
     * wrapper's date is read: with three wrappers and a first date of the 10th, the titles read
     * the 10th, 9th and 8th.
     */
    private List<ContentItem> transformWods(List<WorkoutOfTheDayWrapper> wods, final Subscription subscription) {
        if (wods != null && !wods.isEmpty()) {
            final List<ContentItem> contentItems = new ArrayList<>();
            Date date = wods.get(0).workoutOfTheDay.date;
            for (final WorkoutOfTheDayWrapper wodResp : wods) {
                final String formattedDate = TimeUtils.simpleDate(date);
                final ActionInfoTitle title = new ActionInfoTitle();
                title.setTitle(formattedDate);
                contentItems.add(ContentItem.titleItem(title));
                contentItems.add(ContentItem.todayWod(new TodayWod(wodResp.workoutOfTheDay.title,
                                wodResp.workoutOfTheDay.imageUrl, wodResp.workoutOfTheDay.getWorkout()),
                        new ContentItem.ActionListener() {
                            @Override
                            public void onAction(View view) {
                                // The tap may arrive after the presenter's view is detached; the
                                // parameter view is the tapped view, passed on for the navigation.
                                if (WodListPresenter.this.view == null) return;

                                boolean purchased;
                                if (dryland) {
                                    // A null subscription counts as not purchased in either mode.
                                    purchased = subscription == null ? false : subscription.hasDrylandAccess();
                                } else {
                                    purchased = subscription == null ? false : subscription.hasSwimAccess();
                                }
                                if (!purchased) {
                                    WodListPresenter.this.view.showPremiumScreen();
                                } else {
                                    // The workout is copied without its ids and given the day's
                                    // title, while the source workout's id is passed on
                                    // separately.
                                    final Workout workout = Workout.copyWithoutIdAndOriginalId(wodResp.workoutOfTheDay.getWorkout());
                                    workout.setTitle(wodResp.workoutOfTheDay.title);
                                    WodListPresenter.this.view.navigateToWorkout(
                                            workout,
                                            wodResp.workoutOfTheDay.getWorkout().getWorkoutId(),
                                            wodResp.workoutOfTheDay.imageUrl, view);
                                }
                            }
                        }));
                // Each following entry is labelled one day earlier than the previous one
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, -1);
                date = calendar.getTime();
            }
            contentItems.add(ContentItem.blankSpace());
            return contentItems;
        }

        return new ArrayList<>();
    }

    @Override
    public void afterCreateView() {
        // Nothing is loaded if the view is already gone.
        if (view == null) return;

        view.showProgress(true);
        // Course and level are fixed for this list; only the swim flag changes with the mode.
        final Single<List<WorkoutOfTheDayWrapper>> wodSingle = api.workoutApi.loadWorkoutOfTheDayBlocking(PoolCourse.LCM, Level.NOVICE, 0.0, !dryland);
        // Zip emits only after both requests succeed; if either fails, onError runs instead.
        Single.zip(api.subscriptionApi.loadSubscriptionBlocking(SubscriptionQuery.status()), wodSingle, new BiFunction<List<Subscription>, List<WorkoutOfTheDayWrapper>, List<ContentItem>>() {
            @Override
            public List<ContentItem> apply(List<Subscription> subscriptions, List<WorkoutOfTheDayWrapper> workoutOfTheDayWrappers) throws Exception {
                // With no subscription the result is an empty list, even when workouts were
                // loaded.
                if (subscriptions != null && !subscriptions.isEmpty()) {
                    subscription = subscriptions.get(0);
                    return transformWods(workoutOfTheDayWrappers, subscriptions.get(0));
                } else {
                    return new ArrayList<ContentItem>();
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ContentItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<ContentItem> contentItems) {
                        // The view may have been detached while the requests ran.
                        if (view == null) return;

                        view.showProgress(false);
                        view.showContent(contentItems, subscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        // On failure the progress indicator is hidden and no content is shown.
                        view.showProgress(false);
                    }
                });
    }
}
