/*
 * Builds the screen model for one training plan and drives the start, cancel, skip, mark-complete
 * and workout-launch flows against the Api. createComponentList flattens the plan into a list of
 * rows: description blocks, a weekly volume graph, a dryland toggle, then each week header
 * followed by its entries. afterCreateView loads the user and subscription status, and
 * showTrainingPlan renders nothing until the user result has arrived. Asynchronous callbacks write
 * shared fields such as trainingPlan, trainingPlanComponentList, selectedEntry and skipCopies, and
 * they check the view for null before touching it. Skip and unskip results patch single rows
 * through updateEntry instead of re-rendering the whole list.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.TrainingPlanAdapter.Toggle;
import com.aldatra.android.app.adapter.TrainingPlanAdapter.TrainingPlanComponent;
import com.aldatra.android.app.entity.BarGraph;
import com.aldatra.android.app.presentation.TrainingPlanPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Api.UserApi.LoginResult;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.TrainingPlanEntry;
import com.aldatra.data.entity.TrainingPlanWeek;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.training_plan.TpSkipStatus;
import com.aldatra.data.entity.workout.IntervalsWorkoutAdjustor;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainingPlanPresenter extends LifecyclePresenter<TrainingPlanPresentation> {

    private final Api api;
    /**
     * Replaced by the first plan that getActiveTrainingPlan loads after a subscribe, so later
     * actions use the subscribed plan's ids.
     */
    private TrainingPlan trainingPlan;
    /**
     * Set after any server-side change (subscribe, mark complete, skip, unskip) so that
     * onBackPressed picks navigateBackRefresh over navigateBack.
     */
    private boolean refreshRequired;
    /**
     * Rows shown by the view; indices in this list are the positions sent to
     * view.updateComponents. Rebuilt by createComponentList, and patched in place by updateEntry.
     */
    private List<TrainingPlanComponent> trainingPlanComponentList = new ArrayList<>();
    /**
     * Stays null until the user load succeeds; pool course lookups fall back to SCM while it is
     * null, and showTrainingPlan draws nothing.
     */
    private LoginResult loginResult = null;
    /**
     * Controls whether a next entry is highlighted and whether the start button (true) or cancel
     * button (false) is shown; it becomes true once a subscribe is confirmed.
     */
    private boolean isUserTrainingPlan;
    /**
     * Blocks repeated start taps. Every failure or non-subscribing outcome resets it, while a
     * confirmed subscribe leaves it true.
     */
    private boolean startingPlan;
    /**
     * Allows one skip or unskip request at a time; it is cleared in both callbacks before the view
     * check.
     */
    private boolean skipping;
    /**
     * Null until loadSubscriptionStatus succeeds with a non-null result.
     */
    private Subscription subscription;
    /**
     * Read from preferences in afterCreateView. The list the constructor builds uses the default
     * false, and the list is rebuilt once the user loads.
     */
    private boolean showDryland;
    /**
     * Only ever set to true, inside createComponentList, when an entry's LCM workout is all
     * strength; it is never reset.
     */
    private boolean isShowDryLandToggle = false;
    /**
     * Cached result of getNextEntry, or an entry the user tapped; it is cleared on skip and inside
     * updateEntry so the highlight is computed again.
     */
    private TrainingPlanEntry selectedEntry;
    /**
     * Local copies of entries whose skip flag changed, keyed by objectId. keptEntry swaps them
     * into rebuilt lists so a rebuild keeps the skip state. A later copy for the same id replaces
     * the earlier one.
     */
    private final Map<String, TrainingPlanEntry> skipCopies = new HashMap<>();

    /**
     * Builds the initial rows from the passed plan; no network call starts until afterCreateView.
     */
    public TrainingPlanPresenter(TrainingPlan trainingPlan, boolean isUserTrainingPlan, Api api) {
        this.trainingPlan = trainingPlan;
        this.trainingPlanComponentList = createComponentList(trainingPlan);
        this.isUserTrainingPlan = isUserTrainingPlan;
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        if (view != null) {
            view.showAsRecommended(isRecommendedPlan());
        }
        showDryland = api.preferenceApi.loadShowDryland();
        api.userApi.loadCurrentUser(userReceiver);
        loadSubscriptionStatus();
    }

    /**
     * Only a non-null subscription is stored and reported to the view. A null result leaves the
     * field unchanged and the view is not told.
     */
    private void loadSubscriptionStatus() {
        api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), new Receiver<Subscription, Void>() {
            @Override public void onSuccess(Subscription subscription) {
                if (subscription == null) {
                    return;
                }
                TrainingPlanPresenter.this.subscription = subscription;
                if (view != null) {
                    view.passSubscriptionStatus(subscription.hasAnyAccess());
                }
            }

            @Override public void onError(Void error) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.showSubscribeError();
            }
        });
    }

    /**
     * On success the user is stored and the rows are rebuilt, so any state read since
     * construction, such as the dryland flag, is applied before rendering.
     */
    private Receiver<LoginResult, Void> userReceiver = new Receiver<LoginResult, Void>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            if (view == null) return;

            TrainingPlanPresenter.this.loginResult = loginResult;
            trainingPlanComponentList = createComponentList(trainingPlan);
            showTrainingPlan();
        }

        @Override
        public void onError(Void error) {
            // Without an earlier successful load, loginResult is still null here and
            // showTrainingPlan returns without drawing.
            showTrainingPlan();
        }
    };

    /**
     * Callback for onUpdateUserSetting: success lets the view activate the plan, and failure just
     * re-renders the current state.
     */
    private Receiver<Void, Void> userSettingsUpdate = new Receiver<Void, Void>() {
        @Override
        public void onSuccess(Void aVoid) {
            if (view == null) return;

            view.activateTrainingPlan();
        }

        @Override
        public void onError(Void error) {
            showTrainingPlan();
        }
    };

    /**
     * Both the view and the user must be present. The highlighted entry is computed here, so a
     * cached selectedEntry wins over the computed one.
     */
    private void showTrainingPlan() {
        if (view == null || loginResult == null) return;

        view.showPoolCourse(loginResult.user.getPoolCourse());
        view.showTrainingPlanComponents(trainingPlanComponentList, getNextEntry(trainingPlanComponentList), isUserTrainingPlan);
        view.showImage(trainingPlan.getImageUrl());
        view.showDescription(trainingPlan.getDescription());
        view.showStartCancelPlanButton(!isUserTrainingPlan);
    }

    /**
     * Returns null for a plan the user is not on. Otherwise it returns the cached selection, or
     * the first entry row that is not skipped and has no completion date for the user's pool
     * course. Example: rows A (SCY date set), B (skipped), C (no dates) for an SCY user give C,
     * which is then cached. For an LCM or SCM user the LCM date is checked instead.
     */
    private TrainingPlanEntry getNextEntry(List<TrainingPlanComponent> trainingPlanComponentList) {
        if (!isUserTrainingPlan) return null;
        if (selectedEntry != null) return selectedEntry;

        for (TrainingPlanComponent trainingPlanComponent : trainingPlanComponentList) {
            if (trainingPlanComponent.trainingPlanEntry != null && !trainingPlanComponent.trainingPlanEntry.isSkipped()) {
                PoolCourse poolCourse = loginResult == null ? PoolCourse.SCM : loginResult.user.getPoolCourse();
                Date dateCompleted = PoolCourse.SCY.equals(poolCourse)
                        ? trainingPlanComponent.trainingPlanEntry.getScyDateCompleted()
                        : trainingPlanComponent.trainingPlanEntry.getLcmDateCompleted();

                if (dateCompleted == null) {
                    selectedEntry = trainingPlanComponent.trainingPlanEntry;
                    return selectedEntry;
                }
            }
        }
        return null;
    }

    /**
     * One-based week numbers used as bar labels; three weeks give "1", "2", "3".
     */
    private List<String> getLabels(List<TrainingPlanWeek> trainingPlanWeeks) {
        List<String> res = new ArrayList<>();
        for (int i = 0; i < trainingPlanWeeks.size(); i++) {
            res.add(String.valueOf(i + 1));
        }
        return res;
    }

    /**
     * Sums the SCY workout distance of each week's entries, in week order. A week with a null
     * entry list adds 0, and entries without an SCY workout are left out. Example: a week with SCY
     * workouts of 2000 and 3000 gives 5000.
     */
    private List<Integer> getVolumeArray(List<TrainingPlanWeek> trainingPlanWeeks) {
        List<Integer> res = new ArrayList<>();
        for (TrainingPlanWeek trainingPlanWeek : trainingPlanWeeks) {
            int weeklyVolume = 0;
            List<TrainingPlanEntry> trainingPlanEntryList = trainingPlanWeek.getEntryList();
            if (trainingPlanEntryList == null) {
                res.add(0);
                continue;
            }
            for (TrainingPlanEntry trainingPlanEntry : trainingPlanEntryList) {
                Workout workout = trainingPlanEntry.getScyWorkout();
                if (workout == null) continue;

                weeklyVolume += workout.getTotalDistance();
            }

            res.add(weeklyVolume);
        }
        return res;
    }


    /**
     * Row order is fixed: secondary description, tertiary description, volume header and graph,
     * dryland toggle, then each week header followed by its entries.
     */
    private List<TrainingPlanComponent> createComponentList(TrainingPlan trainingPlan) {
        boolean isAllEndurance = !trainingPlan.isAllStrength();
        List<TrainingPlanComponent> res = new ArrayList<>();
        List<TrainingPlanWeek> weeks = trainingPlan.getTrainingPlanWeeks();
        // First pass only sets isShowDryLandToggle from the LCM workouts; break leaves the inner
        // loop, so every week is still scanned.
        for (TrainingPlanWeek week : weeks) {
            for (TrainingPlanEntry entry : week.getEntryList()) {
                Workout workout = entry.getLcmWorkout();
                if (workout.isAllStrength()) {
                    isShowDryLandToggle = entry.getLcmWorkout().isAllStrength();
                    break;
                }
            }
        }

        if (trainingPlan.getDescriptionSecondary() != null) {
            TrainingPlanComponent descrBg = new TrainingPlanComponent(null, null,
                    R.string.who_is_it_for, trainingPlan.getDescriptionSecondary(), null, false, null);
            res.add(descrBg);
        }
        if (trainingPlan.getDescriptionTertiary() != null) {
            TrainingPlanComponent descrVis = new TrainingPlanComponent(null, null,
                    R.string.how_does_it_work, trainingPlan.getDescriptionTertiary(), null, true, null);
            res.add(descrVis);
        }

        // The volume graph needs more than two weeks and is left out for all-strength plans.
        if (weeks.size() > 2 && !trainingPlan.isAllStrength()) {
            TrainingPlanComponent weeklyVolume = new TrainingPlanComponent(null, null,
                    R.string.weekly_volume, "", null, false, null);
            res.add(weeklyVolume);
            TrainingPlanComponent barGraph = new TrainingPlanComponent(null, null, -1, null,
                    new BarGraph(getVolumeArray(weeks), getLabels(weeks)), true, null);
            res.add(barGraph);
        }

        // The toggle appears only when some entry is all strength but the plan itself is not.
        if (isShowDryLandToggle && isAllEndurance) {
            Toggle toggleData = showDryland ? Toggle.SHOW : Toggle.HIDE;
            TrainingPlanComponent toggle = new TrainingPlanComponent(null, null, -1, null,
                    null, true, toggleData);
            res.add(toggle);
        }

        // counter flags only the very first entry of the whole plan; onEntryStartClick lets that
        // entry start without subscription access.
        int counter = 0;
        for (TrainingPlanWeek week : weeks) {
            TrainingPlanComponent tpWeek = new TrainingPlanComponent(week, null,
                    -1, null, null, false, null);
            res.add(tpWeek);
            List<TrainingPlanEntry> entryList = week.getEntryList();
            for (int i = 0; i < entryList.size(); i++) {
                // A locally skipped or unskipped copy takes the place of the entry from the plan.
                TrainingPlanEntry entry = keptEntry(entryList.get(i));
                if (counter == 0) {
                    entry.setFirst(true);
                    counter++;
                }
                Workout workout = entry.getScyWorkout();
                // An entry row is kept when the plan is all strength, when dryland is shown, or
                // when its SCY workout is not all strength. Example: an endurance plan with
                // dryland hidden drops its all-strength workouts.
                if (!isAllEndurance || showDryland || !workout.isAllStrength()) {
                    TrainingPlanComponent tpEntry = new TrainingPlanComponent(null, entry,
                            -1, null, null, true, null);
                    res.add(tpEntry);
                }
            }
        }
        return res;
    }

    /**
     * Runs after a subscribe succeeds. The first current plan becomes this presenter's plan and
     * the rows are rebuilt. An empty result counts as a failed subscribe and re-enables starting.
     */
    private void getActiveTrainingPlan() {
        if (view == null) return;

        view.showProgress(true);
        api.trainingPlanApi.loadCurrentTrainingPlan(true, new Receiver<List<TrainingPlan>, Void>() {
            @Override
            public void onSuccess(List<TrainingPlan> trainingPlans) {
                if (view == null) return;

                view.showProgress(false);
                if (!trainingPlans.isEmpty()) {
                    isUserTrainingPlan = true;
                    TrainingPlanPresenter.this.trainingPlan = trainingPlans.get(0);
                    trainingPlanComponentList = createComponentList(trainingPlan);
                    view.showSubscribeSuccess();
                    showTrainingPlan();
                    refreshRequired = true;
                    // Caches are flushed after rendering; refreshRequired makes the previous
                    // screen reload on back.
                    api.flushAll();
                } else {
                    startingPlan = false;
                    view.showSubscribeError();
                }
            }

            @Override
            public void onError(Void error) {
                startingPlan = false;
                if (view == null) return;

                view.showProgress(false);
                view.showSubscribeError();
            }
        });
    }

    /**
     * skipExisting is passed through to the API: the start flows pass true and resuming a plan
     * passes false. Progress is hidden here and shown again by getActiveTrainingPlan.
     */
    private void subscribeToPlan(String trainingPlanId, boolean skipExisting) {
        api.trainingPlanApi.subscribeToTrainingPlan(true, skipExisting, trainingPlanId, new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (view == null) return;

                view.showProgress(false);
                getActiveTrainingPlan();

            }

            @Override
            public void onError(Void error) {
                startingPlan = false;
                if (view == null) return;

                view.showProgress(false);
                view.showSubscribeError();
            }
        });
    }

    /**
     * Both Singles are created before the view check, and the zip runs on a new thread with
     * results handled on the main thread. The plan lookup passes whether this plan is not all
     * strength.
     */
    private void fetchCurrentPlan() {
        Single<List<Subscription>> request = api.subscriptionApi.loadSubscriptionBlocking(SubscriptionQuery.status());
        Single<List<TrainingPlan>> li = api.trainingPlanApi.loadCurrentTrainingPlanBlocking(!trainingPlan.isAllStrength());

        if (view == null) return;

        view.showProgress(true);
        // Current plans only count when a subscription was returned
        Single.zip(request, li, new BiFunction<List<Subscription>, List<TrainingPlan>, List<TrainingPlan>>() {
            @Override public List<TrainingPlan> apply(List<Subscription> subscriptions, List<TrainingPlan> trainingPlans) throws Exception {
                if (subscriptions == null || subscriptions.isEmpty()) return new ArrayList<>();
                return trainingPlans;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<TrainingPlan>>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onSuccess(List<TrainingPlan> trainingPlans) {
                        if (view == null) return;

                        // A previously deactivated plan with the same title is offered for resume
                        // or restart instead of a subscribe. Otherwise the subscribe goes ahead
                        // only when no current plan counts.
                        TrainingPlan deactivatedPlan = api.trainingPlanApi.loadPreviousTrainingPlan();

                        if (deactivatedPlan != null && deactivatedPlan.getTitle().equals(trainingPlan.getTitle())) {
                            view.showResumeOrRestartPlan(deactivatedPlan);
                            startingPlan = false;
                        } else {
                            if (trainingPlans.isEmpty()) {
                                subscribeToPlan(trainingPlan.getObjectId(), true);
                            } else {
                                view.showAlreadyHaveTrainingPlan();
                                startingPlan = false;
                            }
                        }
                    }

                    @Override public void onError(Throwable e) {
                        startingPlan = false;
                        if (view == null) return;

                        view.showProgress(false);
                        view.showSubscribeError();
                    }
                });
    }

    /**
     * Users with any access go through the current-plan checks. Without access, only the
     * recommended plan can be started.
     */
    public void onStartPlanClick() {
        if (startingPlan) return;
        startingPlan = true;

        if (subscription.hasAnyAccess()) {
            fetchCurrentPlan();
        } else {
            // User does not have subscription
            checkIsRecommendedPlan();
        }
    }

    /**
     * Compares the plan's original id with the stored recommended id; by the equals contract a
     * missing stored id never matches.
     */
    private boolean isRecommendedPlan() {
        String recommendedId = api.preferenceApi.loadStoredString("recommended_tp_id");
        return trainingPlan.getOriginalTrainingPlanId().equals(recommendedId);
    }

    /**
     * Same check as isRecommendedPlan. A match subscribes straight away; otherwise starting is
     * re-enabled and the upsell screen is opened.
     */
    private void checkIsRecommendedPlan() {
        String recommendedId = api.preferenceApi.loadStoredString("recommended_tp_id");
        if (trainingPlan.getOriginalTrainingPlanId().equals(recommendedId)) {
            subscribeToPlan(trainingPlan.getObjectId(), true);
        } else {
            startingPlan = false;
            view.navigateToUpsellScreen();
        }
    }

    /**
     * Subscribes directly without the previous-plan or current-plan checks in fetchCurrentPlan.
     */
    public void onStartPlanConfirmClick() {
        subscribeToPlan(trainingPlan.getObjectId(), true);
    }

    /**
     * A tapped entry replaces the computed highlight until a skip or updateEntry clears it.
     */
    public void onEntryClick(TrainingPlanEntry trainingPlanEntry) {
        selectedEntry = trainingPlanEntry;
        showTrainingPlan();
    }

    /**
     * Only the entry flagged first may start without subscription access. The pool course chooses
     * the SCY or LCM workout, and a non-positive custom pool length falls back to the course
     * default. Example: SCY with 0 gives 25, LCM with 0 gives 50, and a custom 33 is kept for any
     * course.
     */
    public void onEntryStartClick(TrainingPlanEntry trainingPlanEntry) {
        if (view == null) {
            return;
        } else if (!trainingPlanEntry.isFirst() && !subscription.hasAnyAccess()) {
            view.navigateToUpsellScreen();
            return;
        }
        // With no user, the course is SCM and the length starts at 0, so the SCM default of 25
        // applies.
        PoolCourse poolCourse = loginResult == null ? PoolCourse.SCM : loginResult.user.getPoolCourse();
        double poolLength = loginResult != null && loginResult.user != null
                ? loginResult.user.getCustomPoolDistance() : 0d;
        Workout workout;
        if (PoolCourse.SCY.equals(poolCourse)) {
            workout = trainingPlanEntry.getScyWorkout();
            // The negated comparison also sends NaN to the default, since NaN > 0 is false.
            if (!(poolLength > 0.0d)) {
                poolLength = 25d;
            }
        } else {
            workout = trainingPlanEntry.getLcmWorkout();
            if (PoolCourse.SCM.equals(poolCourse)) {
                workout.setPoolCourse(PoolCourse.SCM);
                if (!(poolLength > 0.0d)) {
                    poolLength = 25d;
                }
            } else {
                workout.setPoolCourse(PoolCourse.LCM);
                if (!(poolLength > 0.0d)) {
                    poolLength = 50d;
                }
            }
        }
        workout.setPoolLength(poolLength);
        view.showProgress(true);
        // Navigation happens in LoadWorkoutReceiver once the workout has loaded; progress stays
        // visible until then or until an error.
        api.workoutApi.loadTrainingPlanWorkout(trainingPlan.getObjectId(), trainingPlanEntry.getObjectId(), new LoadWorkoutReceiver(trainingPlanEntry));
    }

    /**
     * Holds the entry whose id is passed on to the workout screens along with the plan id and
     * image.
     */
    private class LoadWorkoutReceiver implements Receiver<Workout, Void> {

        private TrainingPlanEntry trainingPlanEntry;

        public LoadWorkoutReceiver(TrainingPlanEntry trainingPlanEntry) {
            this.trainingPlanEntry = trainingPlanEntry;
        }

        @Override
        public void onSuccess(Workout workout) {
            if (view == null) return;
            // Strength workouts open directly. Other workouts are first adjusted for intervals
            // asynchronously, and both paths pass a copy without ids plus the workout id
            // separately.
            if (workout.isAllStrength()) {
                view.navigateToStrengthWorkout(Workout.copyWithoutIdAndOriginalId(workout), workout.getWorkoutId(),
                        trainingPlan.getObjectId(), trainingPlanEntry.getObjectId(), trainingPlan.getImageUrl());
            } else {
                IntervalsWorkoutAdjustor.INSTANCE.adjustWorkoutForIntervalsAsync(workout, api.workoutApi, api.preferenceApi, new Receiver<Workout, Void>() {
                    @Override
                    public void onSuccess(Workout workout) {
                        if (view == null) return;
                        view.navigateToWorkout(Workout.copyWithoutIdAndOriginalId(workout), workout.getWorkoutId(),
                                trainingPlan.getObjectId(), trainingPlanEntry.getObjectId(), trainingPlan.getImageUrl());
                    }

                    @Override
                    public void onError(Void error) {
                        if (view == null) return;
                        view.showProgress(false);
                        view.showLoadWorkoutError();
                    }
                });
            }
        }

        @Override
        public void onError(Void error) {
            if (view == null) return;
            view.showProgress(false);
            view.showLoadWorkoutError();
        }
    }

    /**
     * The refresh variant tells the previous screen that plan data changed.
     */
    public void onBackPressed() {
        if (view == null) return;

        if (refreshRequired) {
            view.navigateBackRefresh();
        } else {
            view.navigateBack();
        }
    }

    /**
     * refreshRequired is set before the request, so even a failed attempt triggers a refresh on
     * back. On success the rows are rebuilt and each matching row gets today's completion date for
     * the user's pool course, so the next-entry search skips it.
     */
    public void onMarkCompleteClick(TrainingPlanEntry trainingPlanEntry) {
        if (view == null) return;
        refreshRequired = true;
        view.showProgress(true);
        api.trainingPlanApi.markCompleted(trainingPlanEntry.getObjectId(), trainingPlan.getObjectId(), new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (view == null) return;
                view.showProgress(false);

                PoolCourse poolCourse = loginResult == null ? PoolCourse.SCM : loginResult.user.getPoolCourse();
                trainingPlanComponentList = createComponentList(trainingPlan);
                for (TrainingPlanComponent trainingPlanComponent : trainingPlanComponentList) {
                    if (trainingPlanComponent.trainingPlanEntry != null && trainingPlanComponent.trainingPlanEntry.getObjectId().equals(trainingPlanEntry.getObjectId())) {
                        if (PoolCourse.SCY.equals(poolCourse)) {
                            trainingPlanComponent.trainingPlanEntry.setScyDateCompleted(new Date());
                        } else {
                            trainingPlanComponent.trainingPlanEntry.setLcmDateCompleted(new Date());
                        }
                    }
                }
                // The cached plan is flushed before the rows are patched and the plan is
                // re-rendered.
                api.trainingPlanApi.flushCurrentTrainingPlan();
                updateEntry(trainingPlanEntry);
                showTrainingPlan();
            }

            @Override
            public void onError(Void error) {
                if (view == null) return;
                view.showProgress(false);
            }
        });
    }

    public void onCancelPlanClick() {
        if (view == null) return;

        // Only asks for confirmation; the plan is ended in onCancelPlanConfirm.
        view.showCancelConfirmation();
    }

    public void onCancelPlanConfirm() {
        if (view == null) return;

        view.showProgress(true);
        // Ends the plan on the server; cancelReceiver handles the result.
        api.trainingPlanApi.endTrainingPlan(trainingPlan.getObjectId(), cancelReceiver);
    }

    /**
     * On success the cached current plan is flushed and the screen closes with a refresh. On error
     * only the progress indicator is hidden.
     */
    private final Receiver<Void, Void> cancelReceiver = new Receiver<Void, Void>() {
        @Override
        public void onSuccess(Void voidd) {
            if (view == null) return;
            view.showProgress(false);
            api.trainingPlanApi.flushCurrentTrainingPlan();
            view.navigateBackRefresh();
        }

        @Override
        public void onError(Void error) {
            if (view == null) return;
            view.showProgress(false);
        }
    };

    /**
     * The new value is persisted and the rows are rebuilt, so entry rows are added or removed;
     * skipped state survives through skipCopies.
     */
    public void onToggleDrylandClick() {
        showDryland = !showDryland;
        api.preferenceApi.storeShowDryland(showDryland);
        trainingPlanComponentList = createComponentList(trainingPlan);
        showTrainingPlan();
    }

    public void onUpdateUserSetting(boolean isDrylandEnabled) {
        // The result goes to userSettingsUpdate, which activates the plan or re-renders.
        api.userApi.updateUserSettings(userSettingsUpdate, isDrylandEnabled);
    }

    /**
     * Resubscribes to the deactivated plan's original id with skipExisting false.
     */
    public void onContinuePlanClick(TrainingPlan deactivatedTrainingPlan) {
        if (view == null) return;

        view.showProgress(true);
        subscribeToPlan(deactivatedTrainingPlan.getOriginalTrainingPlanId(), false);
    }

    /**
     * The highlight cache is cleared first so updateEntry computes the highlight before the skip
     * from the list itself. When the server reports the whole plan complete, the completion screen
     * is shown after the row update.
     */
    public void onSkipClick(TrainingPlanEntry trainingPlanEntry) {
        if (skipping) return;
        if (view == null) return;
        refreshRequired = true;
        skipping = true;
        selectedEntry = null;
        view.showSkipProgress(trainingPlanEntry, true);
        api.trainingPlanApi.skipTrainingPlanEntry(trainingPlanEntry.getObjectId(), trainingPlan.getObjectId(), true, new Receiver<TpSkipStatus, Void>() {
            @Override
            public void onSuccess(TpSkipStatus tpSkipStatus) {
                skipping = false;
                if (view == null) return;
                api.trainingPlanApi.flushCurrentTrainingPlan();
                // The skipped copy is stored in skipCopies and patched into its row, which moves
                // the highlight past it.
                updateEntry(copyAndSkip(trainingPlanEntry, true));
                view.showSkipProgress(trainingPlanEntry, false);
                if (TpSkipStatus.SUCCESS_TP_COMPLETE.equals(tpSkipStatus)) {
                    view.showTrainingPlanComplete();
                }
            }

            @Override
            public void onError(Void error) {
                skipping = false;
                if (view == null) return;
                view.showSkipProgress(trainingPlanEntry, false);

            }
        });
    }

    /**
     * Mirrors onSkipClick with the flag false. selectedEntry is not cleared up front, but
     * updateEntry clears it before picking the new highlight.
     */
    public void onUnSkipClick(TrainingPlanEntry trainingPlanEntry) {
        if (skipping) return;
        refreshRequired = true;
        skipping = true;
        view.showSkipProgress(trainingPlanEntry, true);
        api.trainingPlanApi.skipTrainingPlanEntry(trainingPlanEntry.getObjectId(), trainingPlan.getObjectId(), false, new Receiver<TpSkipStatus, Void>() {
            @Override
            public void onSuccess(TpSkipStatus tpSkipStatus) {
                skipping = false;
                if (view == null) return;
                api.trainingPlanApi.flushCurrentTrainingPlan();
                updateEntry(copyAndSkip(trainingPlanEntry, false));
                view.showSkipProgress(trainingPlanEntry, false);
            }

            @Override
            public void onError(Void error) {
                skipping = false;
                if (view == null) return;
                // On failure the cached plan is also flushed before progress is hidden.
                api.trainingPlanApi.flushCurrentTrainingPlan();
                view.showSkipProgress(trainingPlanEntry, false);

            }
        });
    }

    /**
     * Copies every field except the skip flag, which is replaced, and registers the copy so later
     * rebuilds use it.
     */
    private TrainingPlanEntry copyAndSkip(TrainingPlanEntry trainingPlanEntry, boolean isSkipped) {
        TrainingPlanEntry copy = new TrainingPlanEntry(trainingPlanEntry.getObjectId(), trainingPlanEntry.getScyWorkout(),
                trainingPlanEntry.getLcmWorkout(), trainingPlanEntry.getIndex(),
                trainingPlanEntry.getScyDateCompleted(), trainingPlanEntry.getLcmDateCompleted(),
                trainingPlanEntry.getComments(), isSkipped);
        skipCopies.put(copy.getObjectId(), copy);
        return copy;
    }

    /**
     * Returns the stored copy for the entry's objectId, or the entry itself when none exists.
     */
    private TrainingPlanEntry keptEntry(TrainingPlanEntry entry) {
        TrainingPlanEntry kept = skipCopies.get(entry.getObjectId());
        return kept != null ? kept : entry;
    }

    /**
     * Collects the adapter positions to redraw: the old highlight row, every row whose entry has
     * this objectId, and the new highlight row. The list can hold duplicates. Example: skipping B
     * at position 5 with C at 6 gives before = 5, replaced = 5, after = 6, so the list is [5, 5,
     * 6].
     */
    private void updateEntry(TrainingPlanEntry newTpEntry) {
        List<Integer> toUpdate = new ArrayList<>();

        TrainingPlanEntry entryBefore = getNextEntry(trainingPlanComponentList);
        if (entryBefore != null) {
            Integer position = getPositionForEntry(entryBefore);
            if (position != null) {
                toUpdate.add(position);
            }
        }

        for (int i = 0; i < trainingPlanComponentList.size(); i++) {
            TrainingPlanComponent component = trainingPlanComponentList.get(i);

            if (component.trainingPlanEntry != null && newTpEntry.getObjectId().equals(component.trainingPlanEntry.getObjectId())) {
                // Each matching row is replaced with a new component that keeps its divider
                // setting.
                trainingPlanComponentList.set(i, new TrainingPlanComponent(null, newTpEntry,
                        -1, null, null, component.showDivider, null));
                toUpdate.add(i);
            }
        }

        // Clearing the cache makes the second getNextEntry call recompute from the patched rows.
        selectedEntry = null;
        TrainingPlanEntry entryAfter = getNextEntry(trainingPlanComponentList);
        if (entryAfter != null) {
            Integer position = getPositionForEntry(entryAfter);
            if (position != null) {
                toUpdate.add(position);
            }
        }

        // The view is only told when at least one position was found.
        if (!toUpdate.isEmpty()) {
            if (view == null) return;
            view.updateComponents(trainingPlanComponentList, toUpdate, entryAfter);
        }
    }

    /**
     * Matches rows by objectId and returns the first index, or null when the entry has no row, for
     * example when dryland rows are hidden.
     */
    private Integer getPositionForEntry(TrainingPlanEntry trainingPlanEntry) {
        for (int i = 0; i < trainingPlanComponentList.size(); i++) {
            TrainingPlanComponent component = trainingPlanComponentList.get(i);
            if (component.trainingPlanEntry != null && trainingPlanEntry.getObjectId().equals(component.trainingPlanEntry.getObjectId())) {
                return i;
            }
        }
        return null;
    }
}
