/*
 * Presents a list of workouts and handles filtering and opening them, in one of two modes chosen
 * by the query's worldSwimDay flag. In that mode it loads featured workout shells through
 * wsdReceiver and grants access outright. Otherwise it zips the subscription status with the
 * library workouts on a new thread, sets canAccess from the subscription, filters the workouts
 * against workoutQuery and shows the result on the main thread. The filter dialog works in three
 * steps: onFilterClick shows the current values, onFilterChanged replaces workoutQuery, and
 * onFilterClosed fetches again. Every async callback checks that view is still attached before
 * touching it.
 */
package com.aldatra.android.app.presenter;

import android.view.View;

import com.aldatra.android.app.entity.WorkoutFilter;
import com.aldatra.android.app.entity.WorkoutListItem;
import com.aldatra.android.app.presentation.WorkoutListPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutShell;
import com.aldatra.data.entity.workout.IntervalsWorkoutAdjustor;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.workout.WorkoutQuery;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WorkoutListPresenter extends LifecyclePresenter<WorkoutListPresentation> {

    private final Api api;
    private final boolean dryland;
    /**
     * Replaced as a whole by onFilterChanged; each fetch and each filter pass reads whatever query
     * is current at that moment.
     */
    private WorkoutQuery workoutQuery;
    /**
     * Overwritten only when a fetch returns a non-empty subscription list, so an earlier
     * subscription survives a later empty result.
     */
    private Subscription subscription;
    /**
     * Set on every fetch and read by createFilteredList and onWorkoutClick; it stays false until
     * the first fetch sets it.
     */
    private boolean canAccess;

    public WorkoutListPresenter(Api api, WorkoutQuery workoutQuery, boolean dryland) {
        this.api = api;
        this.workoutQuery = workoutQuery;
        this.dryland = dryland;
    }

    /**
     * Keeps workouts whose type is in the query's list and whose distance and minutes fall within
     * the bounds; a bound of -1 turns that check off. Returns a header row holding the match count
     * at index 0, followed by one row per match.
     */
    private List<WorkoutListItem> createFilteredList(List<Workout> workouts) {
        List<WorkoutListItem> listItems = new ArrayList<>();

        int count = 0;

        // the filter's upper limits (10000 for distance, 100 min for duration) mean "no upper limit"
        int maxDistance = workoutQuery.maxDistance >= 10000 ? Integer.MAX_VALUE : workoutQuery.maxDistance;
        // Example: a maxDuration of 100 becomes Integer.MAX_VALUE, so a 150-minute workout passes;
        // a maxDuration of 60 rejects a 61-minute one.
        int maxDuration = workoutQuery.maxDuration >= 100 ? Integer.MAX_VALUE : workoutQuery.maxDuration;

        for (Workout workout : workouts) {

            // workout type
            if (!workoutQuery.workoutTypeList.contains(workout.getWorkoutType())) {
                continue;
            }

            double totalDistance = workout.getTotalDistance();

            // distance
            if (workoutQuery.minDistance != -1 && totalDistance < workoutQuery.minDistance) {
                continue;
            }

            // The -1 test is on the raw query value, but the comparison uses the capped local, so
            // 10000 or more never rejects anything.
            if (workoutQuery.maxDistance != -1 && totalDistance > maxDistance) {
                continue;
            }

            int numMinutes = TimeUtils.getNumMinutes(workout.getTotalTime());

            // duration
            if (workoutQuery.minDuration != -1 && numMinutes < workoutQuery.minDuration) {
                continue;
            }

            if (workoutQuery.maxDuration != -1 && numMinutes > maxDuration) {
                continue;
            }

            // passed all filters
            workout.setIsPremium(!canAccess);

            // A count of -1 marks a workout row, as opposed to the header row.
            WorkoutListItem wli = new WorkoutListItem(-1 , workout, null);
            listItems.add(wli);

            count++;
        }

        // add a list item with the count as the first item in the workout list
        WorkoutListItem wli = new WorkoutListItem(count, null, null);
        // The header is added only after the loop, because the count is known only then; when
        // nothing matches, the list holds just a header with count 0.
        listItems.add(0, wli);

        // apply the query's pool course to every listed workout
        setWorkoutsPoolCourseFromWorkoutQuery(listItems);

        return listItems;
    }

    /**
     * Mutates the Workout objects themselves; the header is skipped because its workout is null.
     */
    private void setWorkoutsPoolCourseFromWorkoutQuery(List<WorkoutListItem> listItems) {
        for (WorkoutListItem listItem : listItems) {
            if (listItem.workout != null) {
                listItem.workout.setPoolCourse(workoutQuery.poolCourse);
            }
        }
    }

    private List<WorkoutListItem> createFeaturedList(List<WorkoutShell> workoutShells) {
        List<WorkoutListItem> listItems = new ArrayList<>();
        // A null list gives an empty result with no header, while an empty list gives a header
        // with count 0.
        if (workoutShells == null) {
            return listItems;
        }

        int count = 0;

        for (WorkoutShell ws : workoutShells) {
            WorkoutListItem wli = new WorkoutListItem(-1 , null, ws);
            listItems.add(wli);

            count++;
        }

        // add a list item with the count as the first item in the workout list
        WorkoutListItem wli = new WorkoutListItem(count, null, null);
        listItems.add(0, wli);

        return listItems;
    }

    /**
     * Matches onFilterClick, which does nothing for dryland lists.
     */
    public boolean isFilterEnabled() {
        return !dryland;
    }

    @Override
    public void afterCreateView() {
        fetchLive();
    }

    /**
     * The progress indicator is turned on here and turned off in each success and error callback
     * of both branches.
     */
    private void fetchLive() {
        if (view == null) {
            return;
        }

        view.showProgress(true);

        if (workoutQuery.worldSwimDay) {
            // Access is granted without checking the subscription in this mode.
            canAccess = true;
            api.workoutApi.loadFeaturedWorkouts(workoutQuery.poolCourse,
                                                workoutQuery.level,
                                                workoutQuery.poolUnit,
                                                workoutQuery.customDistance,
                                                workoutQuery.swim,
                                                wsdReceiver);
        }
        else {
            Single<List<Subscription>> subscriptionListSingle
                    = api.subscriptionApi.loadSubscriptionBlocking(SubscriptionQuery.status());

            // Runs right away on the calling thread, before the zipped Singles are subscribed.
            api.workoutApi.flushAllWorkouts();

            Single<List<Workout>> workoutsSingle
                    = api.workoutApi.loadAllLibraryWorkoutsBlocking(workoutQuery);

            // grab subscription list and then workouts from the DB
            Single<List<WorkoutListItem>> workoutListItemSingle
                    = Single.zip(subscriptionListSingle,
                                 workoutsSingle,
                                 new BiFunction<List<Subscription>, List<Workout>, List<WorkoutListItem>>() {
                        // Runs before observeOn, so the shared fields and createFilteredList are
                        // updated off the main thread.
                        @Override
                        public List<WorkoutListItem> apply(List<Subscription> subs, List<Workout> workoutList)
                                throws Exception {
                            if (subs != null && !subs.isEmpty()) {
                                // Only the first subscription in the list decides access.
                                subscription = subs.get(0);
                            }

                            // verify if we can access the selected workout
                            if (dryland) {
                                canAccess = (subscription != null && subscription.hasDrylandAccess());
                            }
                            else {
                                canAccess = (subscription != null && subscription.hasSwimAccess());
                            }

                            return createFilteredList(workoutList);
                        }
                    });

            // The Disposable is not kept, so the request runs to the end even after the view
            // detaches; the null checks on view cover that case.
            workoutListItemSingle.subscribeOn(Schedulers.newThread())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(new SingleObserver<List<WorkoutListItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(List<WorkoutListItem> workoutListItems) {
                            if (view == null) {
                                return;
                            }

                            view.showProgress(false);
                            view.showWorkoutItems(workoutListItems);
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
    }

    /**
     * Turns the -1 "unset" values into the slider ends 0..10000 and 0..100, the reverse of the
     * mapping in createFilteredList. Example: a maxDistance of -1 is shown as 10000, and if it
     * comes back unchanged, the filter still treats it as no limit.
     */
    public void onFilterClick() {
        if (dryland) {
            return;
        }

        if (view == null) {
            return;
        }

        int minDistance = workoutQuery.minDistance == -1 ? 0 : workoutQuery.minDistance;
        int maxDistance = workoutQuery.maxDistance == -1 ? 10000 : workoutQuery.maxDistance;
        int minDuration = workoutQuery.minDuration == -1 ? 0 : workoutQuery.minDuration;
        int maxDuration = workoutQuery.maxDuration == -1 ? 100 : workoutQuery.maxDuration;

        view.showFilter(new WorkoutFilter(workoutQuery.poolCourse,
                                          workoutQuery.workoutTypeList,
                                          workoutQuery.level,
                                          minDistance,
                                          maxDistance,
                                          minDuration,
                                          maxDuration));
    }

    /**
     * Keeps pool course, pool unit, custom distance and worldSwimDay from the old query and sets
     * swim from !dryland. It does not fetch; onFilterClosed does that.
     */
    public void onFilterChanged(WorkoutFilter filter) {
        workoutQuery = new WorkoutQuery(workoutQuery.poolCourse,
                                        filter.workoutTypeList,
                                        filter.level,
                                        workoutQuery.poolUnit,
                                        filter.minDistance,
                                        filter.maxDistance,
                                        filter.minMinutes,
                                        filter.maxMinutes,
                                        workoutQuery.customDistance,
                                        !dryland,
                                        workoutQuery.worldSwimDay);
    }

    public void onFilterClosed() {
        fetchLive();
    }

    /**
     * A premium workout without access leads to the premium screen. Otherwise a copy is opened, so
     * any adjustment leaves the list's Workout untouched, and the original id is passed alongside
     * it.
     */
    public void onWorkoutClick(final Workout workout, final View sharedTransitionView) {
        if (view == null) {
            return;
        }

        if (workout.isPremium() && !canAccess) {
            view.showPremiumScreen();
        }
        else {
            final Workout copiedWorkout = new Workout(workout);

            // intervals are only adjusted for accessible swim workouts
            if (canAccess && !dryland) {
                view.showProgress(true);

                IntervalsWorkoutAdjustor.INSTANCE
                        .adjustWorkoutForIntervalsAsync(copiedWorkout,
                                                        api.workoutApi,
                                                        api.preferenceApi,
                                                        new Receiver<Workout, Void>() {
                                @Override
                                public void onSuccess(Workout adjustedWorkout) {
                                    if (view == null) {
                                        return;
                                    }

                                    view.showProgress(false);
                                    view.navigateToWorkout(adjustedWorkout, workout.getWorkoutId(), sharedTransitionView);
                                }

                                @Override
                                public void onError(Void error) {
                                    if (view == null) {
                                        return;
                                    }

                                    view.showProgress(false);

                                    // navigate without adjusting for intervals
                                    view.navigateToWorkout(copiedWorkout, workout.getWorkoutId(), sharedTransitionView);
                                }
                        });
            }
            else {
                view.navigateToWorkout(copiedWorkout, workout.getWorkoutId(), sharedTransitionView);
            }
        }
    }

    /**
     * Loads the full workout for the shell in the query's pool course and opens a copy made
     * without its id and original id, with no shared transition view. On failure only the progress
     * indicator is hidden.
     */
    public void onWorkoutShellClick(final WorkoutShell workoutShell) {
        if (view == null) {
            return;
        }

        view.showProgress(true);

        api.workoutApi.loadWorkout(workoutShell.workoutId, workoutQuery.poolCourse, new Receiver<Workout, Void>() {
            @Override
            public void onSuccess(Workout workout) {
                if (view == null) {
                    return;
                }

                view.showProgress(false);
                view.navigateToWorkout(Workout.copyWithoutIdAndOriginalId(workout),
                        workoutShell.workoutId, null);
            }

            @Override
            public void onError(Void error) {
                if (view == null) {
                    return;
                }

                view.showProgress(false);
            }
        });
    }

    // region WorldSwimDay

    private final Receiver<List<WorkoutShell>, Void> wsdReceiver = new Receiver<List<WorkoutShell>, Void>() {
        // Used by the world swim day branch of fetchLive; turns the returned shells into the
        // featured list with its count header.
        @Override
        public void onSuccess(List<WorkoutShell> workoutShells) {

            if (view == null) {
                return;
            }

            view.showProgress(false);
            view.showWorkoutItems(createFeaturedList(workoutShells));
        }

        @Override
        public void onError(Void error) {

            if (view == null) {
                return;
            }

            view.showProgress(false);
        }
    };

    // endregion

}
