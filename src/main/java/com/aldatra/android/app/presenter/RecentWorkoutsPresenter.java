/*
 * Loads the user's recent completed workouts on a new thread and shows each one's workout as a
 * list row on the main thread. A spinner covers the load and is hidden on success or failure. On
 * failure nothing else changes on screen. Each callback does nothing if the view has gone.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.entity.WorkoutListItem;
import com.aldatra.android.app.presentation.RecentWorkoutsPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.entity.CompletedWorkout;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecentWorkoutsPresenter extends LifecyclePresenter<RecentWorkoutsPresentation> {

  private final Api api;

  public RecentWorkoutsPresenter(Api api) {
    this.api = api;
  }

  @Override
  public void afterCreateView() {
    fetchLive();
  }

  private void fetchLive() {
    if (view == null) {
      return;
    }
    view.showProgress(true);
    api.workoutApi.loadRecentWorkoutsBlocking()
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<List<CompletedWorkout>>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onSuccess(List<CompletedWorkout> values) {
            if (view == null) {
              return;
            }
            view.showProgress(false);

            List<WorkoutListItem> items = new ArrayList<>();
            // Rows keep the order in which the workout API returns the workouts; an empty result
            // shows an empty list.
            for (CompletedWorkout completedWorkout : values) {
              items.add(
                  new WorkoutListItem(-1, completedWorkout.getWorkout(), null));
            }
            view.showWorkoutItems(items);
          }

          @Override public void onError(Throwable e) {
            if (view == null) {
              return;
            }
            view.showProgress(false);
          }
        });
  }
}
