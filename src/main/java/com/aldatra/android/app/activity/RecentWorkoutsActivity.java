/*
 * A list screen wired by hand. onCreate binds the views and toolbar, gives the
 * WorkoutListItemAdapter this activity as its click listener, then creates the presenter and
 * attaches this view. The presenter fills the screen through showProgress and showWorkoutItems. A
 * row tap picks the target screen from the workout's content, and onDestroy detaches the
 * presenter.
 */
package com.aldatra.android.app.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.WorkoutListItemAdapter;
import com.aldatra.android.app.entity.WorkoutListItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.RecentWorkoutsPresentation;
import com.aldatra.android.app.presenter.RecentWorkoutsPresenter;
import com.aldatra.android.app.workout.WorkoutActivity;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutShell;

import java.util.List;

/**
 * The workouts the user swam lately, from the workout library; a tap opens the workout again.
 */
public class RecentWorkoutsActivity extends TrackedAppCompatActivity implements RecentWorkoutsPresentation, WorkoutListItemAdapter.WorkoutListItemClickListener {

    RecyclerView rvWorkouts;
    Toolbar toolbar;
    ProgressBar progressBar;

    private WorkoutListItemAdapter adapter;
    private RecentWorkoutsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_list);
        rvWorkouts = findViewById(R.id.rvWorkouts);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.home_recent_workouts));

        adapter = new WorkoutListItemAdapter(this);
        adapter.setWorkoutListItemClickListener(this);
        rvWorkouts.setLayoutManager(new LinearLayoutManager(this));
        rvWorkouts.setAdapter(adapter);
        presenter = PresenterFactory.createRecentWorkoutsPresenter();
        // Attached only after the adapter is on the list, so an immediate showWorkoutItems already
        // has an adapter to fill.
        presenter.onCreateView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like Back and returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWorkoutItems(List<WorkoutListItem> workoutItems) {
        adapter.setWorkoutListItemList(workoutItems);
        // The adapter is not told which rows changed, so the whole list is rebound.
        adapter.notifyDataSetChanged();
    }

    /**
     * Strength-only workouts open the dryland screen, the others the swim workout screen.
     */
    @Override
    public void onWorkoutClick(Workout workout, View view) {
        Intent intent = new Intent(this, workout.isAllStrength() ? DrylandWorkoutActivity.class : WorkoutActivity.class);
        intent.putExtra("workout", workout);
        // With a row view, its transition name goes into the extra and into a shared-element
        // animation, so the opened screen can give the matching view that name. Without a view it
        // is a plain start.
        if (view != null) {
            intent.putExtra("transition_name", view.getTransitionName());
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName()).toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onWorkoutOverflowClick(Workout workout, View view) {
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onWorkoutShellClick(WorkoutShell workoutShell) {
    }
}
