/*
 * Logs a swim as a workout with one set, built from a distance, a time, a date and a pool unit.
 * The constructor sets defaults of 1000 and 30 minutes. afterCreateView replaces them with
 * positive values saved by the last successful log, then loads the user to choose the pool course
 * and unit. The view shows the values whether or not the user loads. A log sends the built workout
 * to the workout API. On success the presenter saves distance and time for next time, flushes the
 * feed, user and achievement data, records the swim with the fitness service and navigates to the
 * feed.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.QuickLogPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.HealthUtils;
import com.aldatra.data.Receiver;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.db.SharedPrefDataStore;
import com.aldatra.data.db.SharedPrefDataStore.SharedPrefQuery;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutType;
import com.aldatra.data.repository.workout.LogWorkoutQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuickLogPresenter extends LifecyclePresenter<QuickLogPresentation> {

  private final Api api;

  private int distance;
  private int timeSeconds;
  private Date dateCompleted;

  /**
   * Kept when the user load fails or has no user, giving meters in a short-course metre pool.
   */
  private PoolCourse poolCourse = PoolCourse.SCM;
  private PoolUnit poolUnit = PoolUnit.METERS;

  public QuickLogPresenter(Api api) {
    this.api = api;
    distance = 1000;
    timeSeconds = 30 * 60; // 30 min
    dateCompleted = new Date();
  }

  @Override public void afterCreateView() {
    if (view == null) {
      return;
    }
    
    SharedPrefDataStore.StoredData result =
        api.preferenceApi.loadStoredDataLocalBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.INTEGER, "quickLogDistance"));

    distance = ((Integer) result.value);
    // Stored values of zero or less fall back to the defaults: 1000 for distance, 1800 seconds for
    // time.
    distance = distance <= 0 ? 1000 : distance;

    result =
        api.preferenceApi.loadStoredDataLocalBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.INTEGER, "quickLogTime"));
    timeSeconds = (Integer) result.value;
    timeSeconds = timeSeconds <= 0 ? (30 * 60): timeSeconds;

    view.showProgress(true);
    // The view is filled only from the receiver, so distance, time and date appear after this call
    // returns success or error.
    api.userApi.loadCurrentUser(userReceiver);
  }

  private final Receiver<Api.UserApi.LoginResult, Void> userReceiver = new Receiver<Api.UserApi.LoginResult, Void>() {
    @Override
    public void onSuccess(Api.UserApi.LoginResult result) {
      if (view == null) {
        return;
      }
      
      if (result.user != null) {
        poolCourse = result.user.getPoolCourse();
        poolUnit = result.user.getCustomPoolUnit();
        // Yards win if either the user's custom unit is YARDS or their course is SCY; otherwise
        // meters. Example: course LCM with any other unit gives METERS.
        poolUnit = !PoolUnit.YARDS.equals(poolUnit) && !PoolCourse.SCY.equals(poolCourse) ? PoolUnit.METERS : PoolUnit.YARDS;
      }

      view.showProgress(false);
      view.showPoolUnit(poolUnit);
      view.showDistance(distance);
      view.showTime(timeSeconds);
      view.showDate(dateCompleted);
    }

    @Override
    public void onError(Void aVoid) {
      if (view == null) {
        return;
      }

      view.showProgress(false);
      view.showPoolUnit(poolUnit);
      view.showDistance(distance);
      view.showTime(timeSeconds);
      view.showDate(dateCompleted);
    }
  };

  public void onDistanceChanged(int newDistance) {
    // Zero or negative input is ignored and the previous distance is kept.
    if (newDistance > 0) {
      this.distance = newDistance;
    }
  }

  public void onMinutesChanged(int newMinutes) {
    if (newMinutes > 0) {
      // Minutes are stored as seconds, e.g. 45 becomes 2700; non-positive input is ignored.
      this.timeSeconds = (newMinutes * 60);
    }
  }

  public void onMetersSelected() {
    this.poolUnit = PoolUnit.METERS;
  }

  public void onYardsSelected() {
    this.poolUnit = PoolUnit.YARDS;
  }

  public void onLogWorkoutClick() {
    if (view == null) {
      return;
    }

    final Workout workout = createWorkout();
    view.showProgress(true);
    // Recorded before the request, so it is logged even when the request later fails.
    api.analyticsApi.logWorkoutLogged("pool");
    api.workoutApi.logWorkout(
        new LogWorkoutQuery(workout,
        TimeUtils.getFriendlyWorkoutTimeOfDay(),
        "",
        dateCompleted,
        null,
                HealthUtils.calculateStrengthCalories(workout),
        null,
        null,
        null,
        false),
        new Receiver<List<Achievement>, Void>() {
      @Override
      public void onSuccess(List<Achievement> achievements) {
        if (view == null) {
          return;
        }
        
        // Store the distance and time for the next quick log
        api.preferenceApi.storeDataBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.INTEGER, "quickLogDistance"),
            new SharedPrefDataStore.StoredData(SharedPrefDataStore.Type.INTEGER, distance));

        api.preferenceApi.storeDataBlocking(new SharedPrefQuery(SharedPrefDataStore.Type.INTEGER, "quickLogTime"),
            new SharedPrefDataStore.StoredData(SharedPrefDataStore.Type.INTEGER, timeSeconds));

        // Flushes the feed, user and achievement data so they reflect the new workout.
        api.feedApi.flush();
        api.userApi.flush();
        api.achievementsApi.flush();

        // Log the swim to the fitness service
        api.fitApi.logSwim(workout, dateCompleted);

        view.showProgress(false);
        view.navigateToFeed(achievements);
      }

      @Override
      public void onError(Void aVoid) {
        if (view == null) {
          return;
        }
        
        view.showProgress(false);
        // Distance, time and date are kept, so the user can retry.
        view.showError();
      }
    });
  }

  private Workout createWorkout() {
    final Workout workout = new Workout();
    // Times over two minutes lose 60 seconds: 1800 becomes 1740, while 120 and 90 stay as they
    // are. The reduced value is both the set interval and the workout's total time.
    int interval = timeSeconds;

    if (interval > (60 * 2)) {
      interval = interval - 60;
    }

    final SetGroup setGroup = new SetGroup();
    setGroup.setTitle("Set Group 1");
    setGroup.setReps(1);
    setGroup.setIndex(0);

    final Set set = new Set();
    set.setDistance(distance);
    set.setIndex(0);
    set.setInterval(interval);
    set.setReps(1);
    set.setStroke(0);

    setGroup.addSet(set);
    List<SetGroup> setGroups = new ArrayList<>();
    setGroups.add(setGroup);

    workout.setSetGroups(setGroups);
    // Meters map to LCM only when the user's course is LCM, otherwise to SCM; yards always map to
    // SCY.
    if (PoolUnit.METERS.equals(poolUnit)) {
      if (PoolCourse.LCM.equals(poolCourse)) {
        workout.setPoolCourse(PoolCourse.LCM);
      } else {
        workout.setPoolCourse(PoolCourse.SCM);
      }
    } else {
      workout.setPoolCourse(PoolCourse.SCY);
    }

    workout.setWorkoutType(WorkoutType.FREE);
    workout.setTotalTime(interval);
    workout.setTotalDistance(distance);

    return workout;
  }

  public void onDateSet(Date date) {
    if (view == null) {
      return;
    }
    
    this.dateCompleted = date;
    view.showDate(dateCompleted);
  }
}
