/*
 * Lists the user's notifications in a vertical RecyclerView and routes a tapped notification to
 * the screen it points at. The activity is the view for a notifications presenter. onCreate sets
 * up the slide transitions, the toolbar and the adapter, then hands itself to the presenter, which
 * pushes back progress, the loaded list or an error. Row taps flow from the adapter's listener to
 * the presenter, which then calls one navigate method with the target: an in-app location, a
 * completed workout, a challenge or a web link. onDestroy detaches the presenter.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.NotificationsAdapter;
import com.aldatra.android.app.entity.NotificationLink;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.NotificationsPresentation;
import com.aldatra.android.app.presenter.NotificationsPresenter;
import com.aldatra.android.app.workout.WorkoutActivity;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.social.AldaTraNotification;

import java.util.ArrayList;
import java.util.List;

public class NotificationsActivity extends TrackedFragmentActivity
        implements NotificationsPresentation, NotificationsAdapter.Listener {
    RecyclerView rvNotifications;
    Toolbar toolbar;
    ProgressBar progressBar;

    private NotificationsAdapter notificationsAdapter;
    private NotificationsPresenter notificationsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below; requesting
        // FEATURE_ACTIVITY_TRANSITIONS after content is set throws, and the enter and exit slides
        // depend on this feature.
        getWindow().requestFeature(android.view.Window.FEATURE_ACTIVITY_TRANSITIONS);
        // The screen enters sliding in from the bottom and exits sliding toward the top, each over
        // 300 ms.
        getWindow().setEnterTransition(new Slide(Gravity.BOTTOM).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300));
        getWindow().setExitTransition(new Slide(Gravity.TOP).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300));

        setContentView(R.layout.activity_notifications);

        bindViews();

        // Uses the framework Toolbar and action bar rather than the AppCompat ones, so
        // getActionBar is non-null only after setActionBar.
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.notifications));

        notificationsPresenter = PresenterFactory.createNotificationsPresenter();
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        notificationsAdapter = new NotificationsAdapter(NotificationsActivity.this);
        rvNotifications.setAdapter(notificationsAdapter);
        // The listener is set after the adapter is attached; a tapped row calls
        // onNotificationClick on this activity.
        notificationsAdapter.setListener(this);

        // This is the last step, so the presenter can call showProgress or showNotifications with
        // every view and the adapter already in place.
        notificationsPresenter.onCreateView(this);

    }

    private void bindViews() {
        rvNotifications = (RecyclerView) findViewById(R.id.rvNotifications);
        toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
        progressBar = (ProgressBar) findViewById(io.intercom.android.R.id.progressBar);
    }

    @Override
    protected void onDestroy() {
        notificationsPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void showNotifications(List<AldaTraNotification> notifications) {
        // Replaces the adapter's whole list and redraws every row; no per-item change is reported.
        notificationsAdapter.setNotificationList(notifications);
        notificationsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        Toast.makeText(this, "error loading notifications", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean progress) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigateToLocation(NotificationLink.Location location) {
        Intent intent = NotificationLink.createIntent(this, location);
        startActivity(intent);
    }

    @Override
    public void navigateToCompletedWorkout(CompletedWorkout completedWorkout) {
        // The workout passed on is a copy without its ID and original ID, while the original
        // workout's ID travels in the extras below.
        Workout workout = Workout.copyWithoutIdAndOriginalId(completedWorkout.getWorkout());
        Intent intent = new Intent(this, WorkoutActivity.class);
        intent.putExtra("workout", workout);
        intent.putExtra("savedWorkoutId", completedWorkout.getWorkout().getWorkoutId());
        intent.putExtra("completedWorkoutId", completedWorkout.getWorkout().getWorkoutId());
        intent.putExtra("imageUrl", completedWorkout.getImageUrl());

        // Each sample list is optional: a null list leaves its extra out entirely, and a non-null
        // one is copied into an ArrayList because putParcelableArrayListExtra accepts only that
        // type.
        if (completedWorkout.getLapSampleDataList() != null)
            intent.putParcelableArrayListExtra("lapSampleData",
                    new ArrayList(completedWorkout.getLapSampleDataList()));
        if (completedWorkout.getHeartRateDataList() != null)
            intent.putParcelableArrayListExtra("heartRateData",
                    new ArrayList(completedWorkout.getHeartRateDataList()));
        if (completedWorkout.getLocationDataList() != null)
            intent.putParcelableArrayListExtra("locationData",
                    new ArrayList(completedWorkout.getLocationDataList()));

        startActivity(intent);
    }

    @Override
    public void navigateToChallenge(Challenge challenge) {
        Intent intent = new Intent(this, ChallengeDetailsActivity.class);
        intent.putExtra("challenge", challenge);
        startActivity(intent);
    }

    @Override
    public void navigateToWeb(String link) {
        // getWebIntent may return null, in which case the tap does nothing.
        Intent intent = NotificationLink.getWebIntent(link);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back, closing this screen with its exit slide; the
        // item is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNotificationClick(AldaTraNotification notification) {
        // Taps go through the presenter, not straight to navigation, so the presenter chooses
        // which navigate method to call.
        notificationsPresenter.onNotificationClick(notification);
    }
}
