/*
 * Presenter for one workout screen. It keeps originalWorkout as a fixed baseline and
 * scalingWorkout as the working copy that is shown, which gets rescaled, adjusted for pool length
 * or edited set by set. Every change ends in updateWorkout, which rebuilds the list items and the
 * summary and pushes them to the view. When the view is created, it sends the workout to the
 * watch, logs the view, then loads the user's preferred pools so the default pool sets the length
 * and course. It also handles saving, generating a PDF on a background thread, sharing, and watch
 * requests coming in through garminReceiver.
 */
package com.aldatra.android.app.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.aldatra.android.app.ImageUtils;
import com.aldatra.android.app.entity.WorkoutItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.pdf.PDFUtil;
import com.aldatra.android.app.presentation.WorkoutPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.DrylandExercise;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolPreferred;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.Zone;
import com.aldatra.data.entity.workout.WorkoutModifier;
import com.aldatra.data.repository.GarminMessageRepository;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class WorkoutPresenter extends LifecyclePresenter<WorkoutPresentation> implements Receiver<List<Workout>, Void> {

    private final Api api;
    /**
     * Never reassigned: distance scaling, pool adjustment and reset all rebuild from this object,
     * so repeated changes do not compound on each other.
     */
    private final Workout originalWorkout;
    private final String trainingPlanId;
    private final String trainingPlanEntryId;
    /**
     * Stops a second PDF job from starting while one is running; both observer callbacks clear it.
     */
    boolean generatingPDF = false;
    /**
     * Replaced whole by scaling, pool changes and reset, but edited in place by the set and
     * set-group handlers, so those edits are lost the next time a rebuild starts from the
     * baseline.
     */
    private Workout scalingWorkout;
    /**
     * Stays 0.0 until a default preferred pool is found or the pool is changed; it goes to the
     * view alongside the items.
     */
    private double poolLength = 0.0;
    /**
     * Empty until the user loads; onBitmapUpdated substitutes fallbackPools while it is still
     * empty.
     */
    private List<PoolPreferred> preferredList = new ArrayList<>();
    private Bitmap bitmap;
    /**
     * Set from outside; onBackPressed reads it to choose between flushing data and simply going
     * back.
     */
    private boolean workoutsNeedRefresh;

    public WorkoutPresenter(Api api, Workout originalWorkout, String trainingPlanId, String trainingPlanEntryId) {
        this.api = api;
        this.originalWorkout = originalWorkout;
        this.scalingWorkout = Workout.copyWithoutId(originalWorkout);
        this.trainingPlanId = trainingPlanId;
        this.trainingPlanEntryId = trainingPlanEntryId;
    }

    @Override
    public void afterCreateView() {
        // The watch send starts before the user request, so the watch can get the workout before
        // any default pool is applied to it.
        sendWorkoutToWatch();
        logWorkoutView();

        // Both outcomes end in showWorkout, so the screen is drawn whether or not the user loads.
        api.userApi.loadCurrentUser(new Receiver<Api.UserApi.LoginResult, Void>() {
            @Override
            public void onSuccess(Api.UserApi.LoginResult result) {
                // Kept so that onPreferredPoolChanged, the summary and later redraws all work on
                // this same list.
                preferredList = result.user.getPoolPreferredList();
                showWorkout(preferredList);
            }

            @Override
            public void onError(Void mpError) {
                showWorkout(fallbackPools());
            }
        });
    }

    /**
     * One-entry list of length 25.0 with unit 0, used when the user can't be loaded or has no
     * pools yet.
     */
    private List<PoolPreferred> fallbackPools() {
        List<PoolPreferred> poolPreferreds = new ArrayList<>();
        poolPreferreds.add(new PoolPreferred(25.0, 0, false));
        return poolPreferreds;
    }

    /**
     * Blocking local read. Any exception, including a null subscription, silently skips both the
     * premium flag and the analytics event.
     */
    private void logWorkoutView() {
        try {
            Subscription subscription = api.subscriptionApi.
                    loadSubscriptionLocalBlocking(SubscriptionQuery.status());
        if(view != null) {
            view.isAccPremiumStatus(subscription.hasAnyAccess());
        }
            api.analyticsApi.logWorkoutView(
                    originalWorkout.getWorkoutId(), subscription.hasAnyAccess());
        } catch(Exception e) {
        }
    }

    /**
     * Every entry is scanned, so if several are marked default the last one wins. Unit 0 maps to
     * SCY and any other unit to SCM; for example, a default of 25.0 with unit 0 gives poolLength
     * 25.0 and SCY. With no default, the length and course stay as they were, but the workout is
     * still redrawn.
     */
    private void showWorkout(List<PoolPreferred> poolPreferreds) {
        for(PoolPreferred poolPreferred: poolPreferreds) {
            if(poolPreferred.isDefault()) {
                poolLength = poolPreferred.getLength();
                if(poolPreferred.getUnit() == 0) {
                    scalingWorkout.setPoolCourse(PoolCourse.SCY);
                }
                else {
                    scalingWorkout.setPoolCourse(PoolCourse.SCM);
                }
            }
        }

        updateWorkout();
    }

    /**
     * Groups are matched by their getIndex value, not by list position. A new set gets the next
     * index, so a group holding 3 sets gives it index 3. An existing set replaces the one at its
     * own index only if that index is in bounds. If no group matches, nothing is changed or
     * redrawn.
     */
    public void addAndUpdateSet(Set set, Boolean isNew, SetGroup setGroup) {
        if (view == null) {
            return;
        }
        List<SetGroup> setGroups = scalingWorkout.getSetGroups();

        if (setGroups != null) {
            for (SetGroup setGroupIter : setGroups) {
                if (setGroupIter.getIndex() == setGroup.getIndex()) {
                    List<Set> sets = setGroupIter.getSets();

                    if (isNew) {
                        if (sets == null) {
                            set.setIndex(0);
                        } else {
                            set.setIndex(sets.size());
                        }
                        setGroupIter.addSet(set);
                    } else {
                        int index = set.getIndex();
                        if (index < setGroupIter.getSets().size()) {
                            setGroupIter.getSets().set(index, set);
                        }
                    }
                    updateWorkout();
                    break;
                }
            }
        }
    }

    /**
     * A workout with a null or empty id is saved first, and the id returned is copied onto
     * scalingWorkout before sending. If that save fails, nothing is sent.
     */
    private void sendWorkoutToWatch() {
        if(scalingWorkout == null) {
            return;
        }
        if (scalingWorkout.getWorkoutId() == null || scalingWorkout.getWorkoutId().isEmpty())
            api.workoutApi.updateWorkout(scalingWorkout, new Receiver<Workout, Void>() {
                @Override
                public void onSuccess(Workout result) {
                    scalingWorkout.setWorkoutId(result.getWorkoutId());
                    api.wearableApi.sendWorkoutToWatch(scalingWorkout, trainingPlanId, trainingPlanEntryId);
                }

                @Override
                public void onError(Void mpError) {

                }
            });
        else
            api.wearableApi.sendWorkoutToWatch(scalingWorkout, trainingPlanId, trainingPlanEntryId);

        // Registration happens right after the save starts, not after it completes. This method
        // also runs again for each watch request received by garminReceiver.
        api.wearableApi.registerForGarminEvents(garminReceiver);
    }

    @Override
    public void beforeDestroyView() {
        super.beforeDestroyView();
        // Mirrors the registration made in sendWorkoutToWatch.
        api.wearableApi.unregisterForGarminEvents(garminReceiver);
    }

    /**
     * The bitmap is only passed on when navigating to log the workout; the redraw also applies the
     * default pool again.
     */
    public void onBitmapUpdated(Bitmap bitmap) {
        this.bitmap = bitmap;
        showWorkout(preferredList.isEmpty() ? fallbackPools() : preferredList);
    }

    /**
     * One item per set group, in list order; a null or empty group list gives an empty list.
     */
    private List<WorkoutItem> createWorkoutItemList(Workout workout) {
        List<WorkoutItem> cells = new ArrayList<>();
        List<SetGroup> setGroups = workout.getSetGroups();
        if (setGroups != null && !setGroups.isEmpty()) {
            for (SetGroup setGroup : setGroups) {
                cells.add(new WorkoutItem(setGroup));
            }
        }
        return cells;
    }

    private WorkoutItem.SummaryItem createSummaryItem(Workout originalWorkout, Workout workout) {
        WorkoutItem.SummaryItem summaryItem = new WorkoutItem.SummaryItem(originalWorkout, workout, preferredList);
        return summaryItem;
    }

    public void onZoneClick(Zone zone, Set set) {
        if (view == null) {
            return;
        }

        view.showZoneInfo(zone, set);
    }

    /**
     * For all-strength workouts, the dryland helper's video for the set's exercise type is
     * preferred. The assignment inside the condition only runs once isAllStrength is true. gifUrl
     * is used when the workout is not all-strength, when no exercise is found, or when it has no
     * video URL.
     */
    public void onVideoClick(Set set, String gifUrl) {
        if (view == null) {
            return;
        }

        DrylandExercise exercise;
        if (scalingWorkout.isAllStrength()
                && (exercise = PresenterFactory.getDrylandHelper().getExercise(set.getExerciseType())) != null
                && exercise.getVideoUrl() != null) {
            api.analyticsApi.logVideoView(exercise.getVideoUrl(), 0, true);
            view.showVideo(exercise.getVideoUrl());
        } else {
            api.analyticsApi.logVideoView(gifUrl, 0, true);
            view.showVideo(gifUrl);
        }
    }

    public void onLogWorkoutButtonClick() {
        if (view == null) {
            return;
        }
        view.navigateToLogWorkout(scalingWorkout, trainingPlanId, trainingPlanEntryId, bitmap);
    }

    public void onSaveWorkoutButtonClick() {
        if (view == null) {
            return;
        }
        view.showProgress(true);
        // This presenter is the receiver, so the result arrives in the onSuccess and onError
        // below.
        api.workoutApi.addToSavedWorkouts(scalingWorkout, this);
    }

    @Override
    public void onSuccess(List<Workout> result) {
        if (view == null) {
            return;
        }

        view.showProgress(false);

        // An empty result list is shown as the saved-workouts limit being reached; a non-empty one
        // counts as success.
        if (result.isEmpty()) {
            view.showSavedWorkoutTooMany();
        } else {
            view.showSaveSuccess();
        }
    }

    @Override
    public void onError(Void data) {
        if (view == null) {
            return;
        }

        view.showProgress(false);
        view.showSaveError();
    }

    public void onGeneratePdfClick(final Context context) {
        if (generatingPDF) {
            return;
        }

        // All-strength workouts, and workouts without set groups, never produce a PDF. In these
        // cases the flag is not set.
        if (view == null || scalingWorkout == null || scalingWorkout.isAllStrength()) {
            return;
        }

        List<SetGroup> setGroups = scalingWorkout.getSetGroups();
        if (setGroups == null || setGroups.isEmpty()) {
            return;
        }
        generatingPDF = true;
        view.showGeneratingPDF();

        // Writes the PDF and copies it into internal storage off the main thread. The returned
        // Object only signals completion, because an RxJava 2 Single cannot emit null.
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                String path = PDFUtil.generatePDF(scalingWorkout, context);
                ImageUtils.savePDFToInternalStorage(context, path, ImageUtils.PDF_NAME);
                return new Object();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Object path) {
                        // The flag is cleared before the view check, so a later click can start a
                        // new job even if the view was detached in the meantime.
                        generatingPDF = false;
                        if (view == null) {
                            return;
                        }
                        view.navigateToPdf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        generatingPDF = false;
                        if (view == null) {
                            return;
                        }
                        view.showPdfError();
                    }
                });
    }

    public void onMoreClick() {
        view.showOptionsPopup();
    }

    public void onShareClick() {
        // Same all-strength exclusion as for the PDF.
        if (scalingWorkout.isAllStrength()) {
            return;
        }
        view.navigateToShareScreen(scalingWorkout);
    }

    public void onBackPressed() {
        // When flagged, flushes the feed and workout data and goes to the feed instead of just
        // going back.
        if (workoutsNeedRefresh) {
            api.feedApi.flush();
            api.workoutApi.flushAllWorkouts();
            view.navigateToFeed();
        } else {
            view.navigateBack();
        }
    }

    public void setWorkoutsNeedRefresh(boolean workoutsNeedRefresh) {
        this.workoutsNeedRefresh = workoutsNeedRefresh;
    }

    public void onAddSetOptionClicked(SetGroup setGroup) {
        if (view == null) {
            return;
        }
        PoolCourse poolCourse = scalingWorkout.getPoolCourse();
        // The cast truncates, so 25.9 becomes 25. Zero counts as unset: LCM then gives 50, and any
        // other course, including null (LCM.equals(null) is false), gives 25.
        int poolLength = (int) scalingWorkout.getPoolLength();
        if (poolLength == 0) {
            if (PoolCourse.LCM.equals(poolCourse)) {
                poolLength = 50;
            } else {
                poolLength = 25;
            }
        }
        PoolUnit poolUnit = PoolUnit.METERS;
        // Yards only for SCY; LCM, SCM or a null course all give meters.
        if (poolCourse == PoolCourse.SCY) {
            poolUnit = PoolUnit.YARDS;
        }
        view.navigateToAddSet(setGroup, poolLength, poolUnit);
    }

    public void onEditSetOptionClicked(Set set, SetGroup setGroup) {
        if (view == null) {
            return;
        }
        PoolCourse poolCourse = scalingWorkout.getPoolCourse();
        int poolLength = (int) scalingWorkout.getPoolLength();
        if (poolLength == 0) {
            if (PoolCourse.LCM.equals(poolCourse)) {
                poolLength = 50;
            } else {
                poolLength = 25;
            }
        }
        PoolUnit poolUnit = PoolUnit.METERS;
        if (poolCourse == PoolCourse.SCY) {
            poolUnit = PoolUnit.YARDS;
        }
        // Length and unit are worked out the same way as in onAddSetOptionClicked; both indexes go
        // along so the result can be matched back through addAndUpdateSet.
        view.navigateToEditSet(set.getIndex(), setGroup.getIndex(), set, poolLength, poolUnit);
    }

    public void onAddEditGroupSetOptionClicked(Boolean isNew, SetGroup setgroup, int position) {
        if (view == null) {
            return;
        }
        // Passes the group's current set count along to the dialog.
        view.showGroupSettingDialog(isNew, setgroup, position, setgroup.getSets().size());
    }

    public void onSetGroupAdded(SetGroup setGroup) {
        scalingWorkout.insertSetGroup(setGroup);
        updateWorkoutSetGroupAdded(setGroup);
    }

    public void onSetGroupChanged(SetGroup setGroup) {
        scalingWorkout.changeSetGroup(setGroup);
        updateWorkout();
    }

    /**
     * Removes by list position, not by getIndex; an out-of-range position is ignored without a
     * redraw.
     */
    public void onSetGroupDeleted(int position) {
        List<SetGroup> setGroups = scalingWorkout.getSetGroups();
        if (setGroups != null) {
            if (setGroups.size() > position) {
                setGroups.remove(position);
                updateWorkout();
            }
        }
    }

    /**
     * Replaces only the first group whose getIndex matches, keeping its list position.
     */
    private void updateSetGroup(SetGroup setGroup) {
        List<SetGroup> setGroups = scalingWorkout.getSetGroups();
        if (setGroups == null || setGroups.isEmpty()) {
            return;
        }
        int index = 0;
        for (SetGroup setGroupTemp : setGroups) {
            if (setGroupTemp.getIndex() == setGroup.getIndex()) {
                setGroups.set(index, setGroup);
                updateWorkout();
                break;
            }
            index++;
        }
    }

    private void updateWorkoutSetGroupAdded(SetGroup setGroup) {
        if (view == null) {
            return;
        }

        updateWorkout();
    }

    /**
     * Without a view this does nothing, so edits made while detached stay in scalingWorkout and
     * only appear on the next call.
     */
    private void updateWorkout() {
        if (view == null) {
            return;
        }
        List<WorkoutItem> cells = createWorkoutItemList(scalingWorkout);
        WorkoutItem.SummaryItem summaryItem = createSummaryItem(originalWorkout, scalingWorkout);

        view.showWorkoutItems(cells, poolLength);
        view.showSummary(summaryItem);
        view.showTitle(scalingWorkout.getTitle());
    }

    public void onPoolLengthChanged(double length) {
        // Rebuilt from the baseline, so earlier distance scaling and set edits are replaced.
        scalingWorkout = WorkoutModifier.INSTANCE.adjustWorkoutForPoolLength(originalWorkout, length, 30, 5.0);
        poolLength = length;
        updateWorkout();
    }

    public void onDistanceChanged(int distance) {
        // Also starts from the baseline; poolLength is left unchanged.
        scalingWorkout = WorkoutModifier.INSTANCE.scale(originalWorkout, distance);
        updateWorkout();
    }

    public void onPreferredPoolChanged(PoolPreferred pool) {
        //set the previous default as false, and add/update the latest one as the default
        boolean isExist = false;
        for(PoolPreferred poolPreferred: preferredList) {
            poolPreferred.setDefault(false);
            // Lengths are compared with exact double equality. For example, with [25/0 default]
            // and a pick of 50/1, the 25 entry is cleared and 50/1 is appended with the default
            // flag it came with.
            if(poolPreferred.getLength() == pool.getLength() && poolPreferred.getUnit() == pool.getUnit()) {
                poolPreferred.setDefault(true);
                isExist = true;
            }
        }
        //add in case the pool does not exist
        if(!isExist) {
            preferredList.add(pool);
        }
        scalingWorkout = WorkoutModifier.INSTANCE.adjustWorkoutForPoolLength(originalWorkout, pool.getLength(), 30, 5.0);
        poolLength = pool.getLength();
        // Same unit-to-course rule as showWorkout: 0 gives SCY, anything else gives SCM.
        if(pool.getUnit() == 0) {
            scalingWorkout.setPoolCourse(PoolCourse.SCY);
        }
        else {
            scalingWorkout.setPoolCourse(PoolCourse.SCM);
        }
        updateWorkout();
        // The list is persisted after the redraw; the spinner shown here is hidden on either
        // outcome.
        updatePreferredPools(preferredList);
    }

    public void onResetToOriginalClick() {
        // Assigns a fresh copy, not the same instance, so later in-place edits through
        // addAndUpdateSet or set group changes leave originalWorkout, the baseline that scaling
        // and the summary are derived from, untouched.
        scalingWorkout = Workout.copyWithoutId(originalWorkout);
        updateWorkout();
    }

    private void updatePreferredPools(List<PoolPreferred> preferredList) {
        if(view == null) {
            return;
        }
        view.showProgress(true);
        api.userApi.logPreferredPoolList(preferredList, new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if(view == null) {
                    return;
                }
                view.showProgress(false);
            }

            @Override
            public void onError(Void mpError) {
                if(view == null) {
                    return;
                }
                view.showProgress(false);
            }
        });
    }

    /**
     * Only REQUEST_WORKOUT messages are acted on, by resending the current scalingWorkout with any
     * edits it holds; errors are ignored.
     */
    private Receiver<GarminMessageRepository.WatchMessage, Void> garminReceiver = new Receiver<GarminMessageRepository.WatchMessage, Void>() {

        @Override
        public void onSuccess(GarminMessageRepository.WatchMessage result) {
            if (GarminMessageRepository.MessageType.REQUEST_WORKOUT.equals(result.messageType)) {
                sendWorkoutToWatch();
            }
        }

        @Override
        public void onError(Void mpError) {
        }
    };

}
