/*
 * Shows a workout for logging and lets the user edit its title, date, comment and image before
 * saving. It works in one of two modes, chosen by whether a CompletedWorkout was passed: that mode
 * edits and updates an existing log, while the other creates a new log through a LogWorkoutQuery.
 * The edit handlers store the new value in the presenter fields, mirror it into completedWorkout
 * when present, and redraw through showWorkout. Saving flushes cached feed, user and achievement
 * data, and on success navigates to the feed.
 */
package com.aldatra.android.app.presenter;

import android.graphics.Bitmap;

import com.aldatra.android.app.presentation.WorkoutLogPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.HealthUtils;
import com.aldatra.data.Receiver;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.workout.LogWorkoutQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkoutLogPresenter extends LifecyclePresenter<WorkoutLogPresentation> {

    private final Api api;

    private Workout workout;
    private CompletedWorkout completedWorkout;
    /**
     * For a completed workout this is reloaded from completedWorkout on every showWorkout.
     */
    private String workoutComment = "";
    private String workoutTitle = "";
    private Bitmap workoutBitmap;
    private String trainingPlanEntryId;
    private String trainingPlanId;
    /**
     * Date used for a new log; it defaults to the moment the presenter was built.
     */
    private Date workoutDate;

    /**
     * At least one of completedWorkout and workout must be non-null, or the constructor throws a
     * NullPointerException; when workout is null, the completed workout's own workout is used.
     */
    public WorkoutLogPresenter(Api api,
                               CompletedWorkout completedWorkout,
                               Workout workout,
                               String trainingPlanEntryId,
                               String trainingPlanId) {
        this.api = api;
        this.completedWorkout = completedWorkout;

        if (workout == null) {
            this.workout = completedWorkout.getWorkout();
        }
        else {
            this.workout = workout;
        }

        this.trainingPlanEntryId = trainingPlanEntryId;
        this.trainingPlanId = trainingPlanId;
        workoutDate = Calendar.getInstance().getTime();

        if (completedWorkout != null) {
            workoutTitle = completedWorkout.getTitle();
        }
        else {
            // fall back to a time-of-day title when the workout has none
            if (workout.getTitle() == null || workout.getTitle().isEmpty()) {
                workoutTitle = TimeUtils.getFriendlyWorkoutTimeOfDay();
            }
            else {
                workoutTitle = workout.getTitle();
            }
        }
    }

    @Override
    public void afterCreateView() {
        showWorkout();

        logCompletedWorkoutView();
    }

    /**
     * Logs analytics only for completed workouts. The local subscription is read synchronously,
     * and any exception, including the one a null subscription causes, is swallowed so it cannot
     * stop the screen from showing.
     */
    private void logCompletedWorkoutView() {
        if (completedWorkout == null) {
            return;
        }

        try {
            Subscription subscription
                    = api.subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status());
            api.analyticsApi.logViewCompletedWorkout(completedWorkout.getObjectId(), subscription.hasAnyAccess());
        }
        catch (Exception ignore) {
        }
    }

    /**
     * Redraws every field from the current state; the edit handlers call it after each change.
     */
    private void showWorkout() {
        if (view == null) {
            return;
        }
        view.showProgress(false);

        if (completedWorkout != null) {
            workoutComment = completedWorkout.getComments();
        }

        view.showComments(workoutComment, false);
        view.showTitle(workoutTitle);

        // Example: a completed workout whose total time is 0 shows the underlying workout's total
        // time instead.
        if (completedWorkout != null && completedWorkout.getTotalTime() != 0) {
            view.showTime(completedWorkout.getTotalTime());
        }
        else {
            view.showTime(workout.getTotalTime());
        }

        // Short-course yards shows "yards"; every other pool course shows "meters". Distance
        // always comes from workout, not from completedWorkout.
        String distanceUnits = PoolCourse.SCY.equals(workout.getPoolCourse()) ? "yards" : "meters";
        double totalDistance = workout.getTotalDistance();
        view.showDistanceUnits(distanceUnits);
        view.showDistance(totalDistance);

        showPieChart();
        showDate();
        showImage();
    }

    private void showPieChart() {
        if (view == null) {
            return;
        }

        // The list is indexed by Stroke ordinal, so it must have an entry for each ordinal read
        // below; a null or empty list skips the chart.
        List<Integer> distanceCountList = workout.calculateTotalDistanceByStroke();
        if (distanceCountList == null || distanceCountList.size() == 0) {
            return;
        }

        int free = distanceCountList.get(Stroke.FREE.ordinal());
        int breast = distanceCountList.get(Stroke.BREAST.ordinal());
        int im = distanceCountList.get(Stroke.IM.ordinal());
        int back = distanceCountList.get(Stroke.BACK.ordinal());
        int fly = distanceCountList.get(Stroke.FLY.ordinal());
        int kick = distanceCountList.get(Stroke.KICK.ordinal());
        int drill = distanceCountList.get(Stroke.DRILL.ordinal());
        int pull = distanceCountList.get(Stroke.PULL.ordinal());

        view.showPieChart(free,
                breast,
                im,
                back,
                fly,
                kick,
                drill,
                pull,
                TimeUtils.getTimeDisplay(api.getAppContext(), workout.getTotalTime(), true));
    }

    private void showDate() {
        if (view == null) {
            return;
        }

        // Pattern of two-digit day, short month name and four-digit year, in the default locale.
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");
        Date dateToShow = null;

        if (completedWorkout != null) {
            dateToShow = completedWorkout.getDateCompleted();
        }
        else {
            dateToShow = workoutDate;
            if (dateToShow == null) {
                dateToShow = Calendar.getInstance().getTime();
            }
        }

        String date = sdf2.format(dateToShow);
        view.showDate(date);
    }

    /**
     * A bitmap picked in this session takes precedence over a completed workout's stored image
     * URL.
     */
    private void showImage() {
        if (view == null) {
            return;
        }

        if (completedWorkout != null) {
            String imageUrl = completedWorkout.getImageUrl();
            if (workoutBitmap != null) {
                view.showSelectedImage(workoutBitmap);
            }
            else if (imageUrl != null && !imageUrl.isEmpty()) {
                view.showSelectedImage(imageUrl);
            }
        }
        else {
            if (workoutBitmap != null) {
                view.showSelectedImage(workoutBitmap);
            }
        }
    }

    /**
     * Caches are flushed before both paths. A completed workout is updated rather than logged
     * again.
     */
    public void onLogWorkoutClick() {
        if (view == null) {
            return;
        }

        view.showProgress(true);

        // flush cached feed, user and achievements data
        api.feedApi.flush();
        api.userApi.flush();
        api.achievementsApi.flush();

        if (completedWorkout != null) {
            updateCompletedWorkout();
            return;
        }

        LogWorkoutQuery query = new LogWorkoutQuery(workout,
                                                    workoutTitle,
                                                    workoutComment,
                                                    workoutDate,
                                                    null,
                                                    HealthUtils.calculateStrengthCalories(workout),
                                                    trainingPlanEntryId,
                                                    trainingPlanId,
                                                    workoutBitmap,
                                                    true);

        // Training plan caches are flushed only when the log belongs to a plan.
        if (trainingPlanId != null) {
            api.trainingPlanApi.flushCurrentTrainingPlan();
            api.trainingPlanApi.flushRecommendedTrainingPlan();
        }

        // Analytics are recorded before the request, whatever its result.
        api.analyticsApi.logWorkoutLogged("pool");
        api.workoutApi.logWorkout(query, new Receiver<List<Achievement>, Void>() {
            @Override
            public void onSuccess(List<Achievement> achievements) {
                if (view == null) {
                    return;
                }

                view.showProgress(false);
                view.navigateToFeed(achievements);
            }

            @Override
            public void onError(Void error) {
                if (view == null) {
                    return;
                }

                view.showProgress(false);
                view.showLogWorkoutError();
            }
        });
    }

    public void onBitmapUpdated(Bitmap bitmap) {
        this.workoutBitmap = bitmap;
        showWorkout();
    }

    public void onEditTitleClick() {
        if (view == null) {
            return;
        }
        view.showEditTitle(workoutTitle);
    }

    /**
     * Mirrored into completedWorkout so the update sends the new title.
     */
    public void onWorkoutTitleChange(String workoutTitle) {
        this.workoutTitle = workoutTitle;

        if (completedWorkout != null) {
            completedWorkout.setTitle(workoutTitle);
        }

        showWorkout();
    }

    public void onEditDateClick() {
        if (view == null) {
            return;
        }

        if (completedWorkout != null) {
            view.showDatePicker(completedWorkout.getDateCompleted());
        }
        else {
            view.showDatePicker(workoutDate);
        }
    }

    /**
     * With no view attached, the picked date is dropped. For a completed workout the new date
     * keeps the old hour and minute, for example 18:30 carries over; seconds are not copied. The
     * Date passed in is mutated and is also the object stored in workoutDate.
     */
    public void onDateSet(Date date) {
        if (view == null) {
            return;
        }

        workoutDate = date;

        if (completedWorkout != null) {
            // keep the previous time of day of the completed workout on the new date
            Date previousDate = completedWorkout.getDateCompleted();
            date.setHours(previousDate.getHours());
            date.setMinutes(previousDate.getMinutes());
            completedWorkout.setDateCompleted(date);
        }

        showWorkout();
    }

    public void onEditCommentsClick() {
        if (view == null) {
            return;
        }
        view.showComments(workoutComment, true);
    }

    /**
     * Not redrawn here; onSaveCommentClick redraws.
     */
    public void onWorkoutCommentChange(String comment) {
        this.workoutComment = comment;

        if (completedWorkout != null) {
            completedWorkout.setComments(comment);
        }
    }

    /**
     * Writes the comment into workout; for a completed workout the comment was already set by
     * onWorkoutCommentChange.
     */
    public void onSaveCommentClick() {
        workout.setComments(workoutComment);
        showWorkout();
    }

    // region Update Completed Workout

    /**
     * update the completed workout with the data edited on this page
     */
    private void updateCompletedWorkout() {

        if (view == null) {
            return;
        }

        if (completedWorkout == null) {
            return;
        }

        view.showProgress(true);

        // The bitmap is null when no new image was chosen.
        api.workoutApi.updateCompletedWorkout(completedWorkout, workoutBitmap, updateCompletedWorkoutReceiver);
    }

    /**
     * An update returns no achievements, so the feed opens with an empty list.
     */
    private Receiver<Void, Void> updateCompletedWorkoutReceiver = new Receiver<Void, Void>() {

        @Override
        public void onSuccess(Void response) {
            if (view == null) {
                return;
            }

            view.showProgress(false);
            view.navigateToFeed(new ArrayList<Achievement>());
        }

        @Override
        public void onError(Void error) {
            if (view == null) {
                return;
            }

            view.showProgress(false);
            view.showSaveError();
        }
    };

    public void onImageSelectorClick() {
        if (view == null) {
            return;
        }

        view.showImageChooser();
    }

    // endregion

}
