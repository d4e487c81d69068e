/*
 * Drives the swim "DI times" screen: it loads user data through the ApiFacade, keeps one time per
 * stroke scaled to 100, and shows each on the view along with an unlock button. When the user
 * edits a stroke's time, it clamps the seconds, logs them for the current pool course and then
 * fetches everything again. Pool course and subscription both come from the fetched user data, so
 * they are null until the first fetch succeeds. Every entry point returns at once when no view is
 * attached, so callbacks that arrive late do nothing.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.DIPresentation;
import com.aldatra.android.app.presenter.async.ApiFacade;
import com.aldatra.android.app.presenter.async.LogDiTimeFacadeListener;
import com.aldatra.android.app.presenter.async.UserDataFacadeListener;
import com.aldatra.data.entity.DITime;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolPreferred;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.User;
import com.aldatra.data.repository.workout.DITimeQuery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DIPresenter extends LifecyclePresenter<DIPresentation> implements
        UserDataFacadeListener, LogDiTimeFacadeListener {

    /**
     * Used both for fetching and for logging; the presenter passes itself as the listener for each
     * call.
     */
    private final ApiFacade apiFacade;
    /**
     * Latest time per stroke, already scaled to 100; the shown code only puts entries into it and
     * never removes them.
     */
    private final Map<Stroke, DITime> strokeDITime;

    /**
     * Taken from the user's default preferred pool and passed as is into each logged query, so it
     * is null if no user data has arrived yet.
     */
    private PoolCourse poolCourse;

    /**
     * The first subscription from user data; while it is null the unlock button is shown.
     */
    private Subscription subscription;

    public DIPresenter(ApiFacade apiFacade) {
        this.strokeDITime = new HashMap<>();
        this.apiFacade = apiFacade;
    }

    @Override
    public void afterCreateView() {
        if (view == null) {
            return;
        }

        // This progress is ended by onUserDataFetched or onErrorUserDataFetch.
        view.onProgressStarted();
        fetchLive();
    }

    private void fetchLive() {
        if (view == null) {
            return;
        }
        // Passes itself as the listener, so results come back through onUserDataFetched or
        // onErrorUserDataFetch.
        apiFacade.fetchDiTimesSubscriptionPoolCourseAware(this);
    }

    private void showDITimes(List<? extends DITime> diTimeList) {
        if (view == null) {
            return;
        }
        // If the list holds two times for one stroke, the later one wins; strokes missing from the
        // list keep their value from an earlier fetch.
        for (DITime time : diTimeList) {
            strokeDITime.put(time.stroke, DITime.scaleTo100(time));
        }

        // A stroke with no stored time is not drawn, so its field keeps whatever the view already
        // shows.
        if (null != strokeDITime.get(Stroke.FREE)) {
            view.show100FreeTime(getTimeOr0(Stroke.FREE));
        }
        if (null != strokeDITime.get(Stroke.KICK)) {
            view.show100KickTime(getTimeOr0(Stroke.KICK));
        }
        if (null != strokeDITime.get(Stroke.FLY)) {
            view.show100FlyTime(getTimeOr0(Stroke.FLY));
        }

        if (null != strokeDITime.get(Stroke.IM)) {
            view.show100IMTime(getTimeOr0(Stroke.IM));
        }
        if (null != strokeDITime.get(Stroke.BACK)) {
            view.show100BackTime(getTimeOr0(Stroke.BACK));
        }
        if (null != strokeDITime.get(Stroke.BREAST)) {
            view.show100BreastTime(getTimeOr0(Stroke.BREAST));
        }
        // The unlock button is hidden only when a subscription exists and has swim access.
        if (null != subscription && subscription.hasSwimAccess()) {
            view.showUnlockButton(false);
        } else {
            view.showUnlockButton(true);
        }
    }

    public void onEdit100FreeClick() {
        if (view == null) {
            return;
        }
        // Opens the editor prefilled with the stored seconds, or 0 when that stroke has no time
        // yet.
        view.showEdit100FreeTime(getTimeOr0(Stroke.FREE));
    }

    public void onEdit100KickClick() {
        if (view == null) {
            return;
        }
        view.showEdit100KickTime(getTimeOr0(Stroke.KICK));
    }

    public void onEdit100IMClick() {
        if (view == null) {
            return;
        }
        view.showEdit100IMTime(getTimeOr0(Stroke.IM));
    }

    public void onEdit100BreastClick() {
        if (view == null) {
            return;
        }
        view.showEdit100BreastTime(getTimeOr0(Stroke.BREAST));
    }

    public void onEdit100BackClick() {
        if (view == null) {
            return;
        }
        view.showEdit100BackTime(getTimeOr0(Stroke.BACK));
    }

    public void onEdit100FlyClick() {
        if (view == null) {
            return;
        }
        view.showEdit100FlyTime(getTimeOr0(Stroke.FLY));
    }

    /**
     * Returns the seconds of the stored 100 time, or 0 when that stroke has none.
     */
    private int getTimeOr0(Stroke stroke) {
        if (null == strokeDITime.get(stroke)) {
            return 0;
        }
        DITime time = strokeDITime.get(stroke);
        return Objects.requireNonNull(time).seconds;
    }

    /**
     * The view shows the seconds as entered, but onTimeChange logs them clamped, so 30 is shown
     * while 45 is logged until the refetch redraws the screen.
     */
    public void on100KickTimeChange(int seconds) {
        if (view == null) {
            return;
        }
        onTimeChange(seconds, Stroke.KICK);
        view.show100KickTime(seconds);
    }

    public void on100IMTimeChange(int seconds) {
        if (view == null) {
            return;
        }
        onTimeChange(seconds, Stroke.IM);
        view.show100IMTime(seconds);
    }

    public void on100BreastTimeChange(int seconds) {
        if (view == null) {
            return;
        }
        onTimeChange(seconds, Stroke.BREAST);
        view.show100BreastTime(seconds);
    }

    public void on100BackTimeChange(int seconds) {
        if (view == null) {
            return;
        }
        onTimeChange(seconds, Stroke.BACK);
        view.show100BackTime(seconds);
    }

    public void on100FreeTimeChange(int seconds) {
        if (view == null) {
            return;
        }
        onTimeChange(seconds, Stroke.FREE);
        view.show100FreeTime(seconds);
    }

    public void on100FlyTimeChange(int seconds) {
        if (view == null) {
            return;
        }
        onTimeChange(seconds, Stroke.FLY);
        view.show100FlyTime(seconds);
    }

    private void onTimeChange(int seconds, Stroke stroke) {
        if (view == null) {
            return;
        }
        // Keep the logged 100 time between 45 and 600 seconds
        seconds = Math.min(Math.max(seconds, 45), 600);
        // For example, 700 is logged as 600 and 30 as 45, always for a distance of 100 in the
        // current pool course.
        DITimeQuery query = new DITimeQuery(stroke, poolCourse, seconds, 100);
        // This progress is ended by onDiTimeLogged or onErrorLogDiTime.
        view.onProgressStarted();
        this.apiFacade.logDITime(query, this);
    }

    public void onUnlockClick() {
        if (view == null) {
            return;
        }
        view.showPremiumScreen();
    }

    public void onBackPressed() {
        if (view == null) {
            return;
        }
        view.navigateBack();
    }

    @Override
    public void onUserDataFetched(UserData userData) {
        if (view == null) {
            return;
        }

        // The subscription is set before the times are shown, because showDITimes reads it to
        // decide the unlock button.
        setPoolCourse(userData.getUser());
        setSubscription(userData.getSubscriptions());
        setDiTimes(userData.getDiTimeList());
        this.view.onProgressFinished();
    }

    private void setDiTimes(List<DITime> diTimeList) {
        if (view == null) {
            return;
        }
        // Runs on each successful fetch, including the refetch that follows every logged time.
        apiFacade.flushWorkoutsAndTrainingPlan();
        view.showContent(true);
        showDITimes(diTimeList);
    }

    private void setSubscription(List<Subscription> subscriptions) {
        // A null or empty list keeps the subscription from an earlier fetch.
        if (null == subscriptions || subscriptions.isEmpty()) {
            return;
        }
        this.subscription = subscriptions.get(0);
    }

    private void setPoolCourse(User user) {
        // If several pools are marked default, the last one wins; if none is, the earlier pool
        // course stays.
        for (PoolPreferred preferred : user.getPoolPreferredList()) {
            if (preferred.isDefault()) {
                poolCourse = PoolCourse.withUnitAndLength(preferred.getUnit(), preferred.getLength());
            }
        }
    }

    @Override
    public void onDiTimeLogged() {
        if (view == null) {
            return;
        }
        // The refetch starts no progress of its own, so the spinner closes now and the new times
        // appear when the fetch returns.
        fetchLive();
        view.onProgressFinished();
    }

    @Override
    public void onErrorUserDataFetch() {
        if (view == null) {
            return;
        }
        // On failure the progress just ends, and no message is shown.
        view.onProgressFinished();
    }

    @Override
    public void onErrorLogDiTime() {
        if (view == null) {
            return;
        }
        view.onProgressFinished();
    }
}
