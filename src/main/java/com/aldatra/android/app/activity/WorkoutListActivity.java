/*
 * Shows a list of workouts for a query built from launch-intent extras, and acts as the view for a
 * presenter. onCreate builds the WorkoutQuery, creates the presenter, wires up the list, then
 * attaches itself. From then on the presenter pushes items, progress, the filter dialog and
 * navigation back through this class. List taps, the filter menu and dialog results go to the
 * presenter unchanged, and the presenter is detached in onDestroy.
 */
package com.aldatra.android.app.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.UpsellProvider;
import com.aldatra.android.app.adapter.WorkoutListItemAdapter;
import com.aldatra.android.app.entity.WorkoutFilter;
import com.aldatra.android.app.entity.WorkoutListItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.fragment.dialog.WorkoutFilterDialogFragment;
import com.aldatra.android.app.presentation.WorkoutListPresentation;
import com.aldatra.android.app.presenter.WorkoutListPresenter;
import com.aldatra.android.app.workout.WorkoutActivity;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutShell;
import com.aldatra.data.entity.WorkoutType;
import com.aldatra.data.repository.workout.WorkoutQuery;

import java.util.ArrayList;
import java.util.List;

public class WorkoutListActivity extends TrackedAppCompatActivity implements WorkoutListItemAdapter.WorkoutListItemClickListener, WorkoutListPresentation, WorkoutFilterDialogFragment.FilterListener {

    private WorkoutListPresenter workoutListPresenter;

    RecyclerView rvWorkouts;
    Toolbar toolbar;
    ProgressBar progressBar;
    private WorkoutListItemAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_list);
        bindViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.workouts));
        Intent intent = getIntent();
        // The extra must be present: getIntArrayExtra returns null when it is missing, and the
        // loop below would then throw a NullPointerException.
        int[] workoutTypeArray = intent.getIntArrayExtra("workoutTypeList");
        List<WorkoutType> workoutTypeList = new ArrayList<>();
        // Each int is a WorkoutType ordinal, so a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        for (int type : workoutTypeArray) workoutTypeList.add(WorkoutType.values()[type]);
        // Course, level and unit also arrive as ordinals and fall back to LCM, NOVICE and METERS
        // when absent; customDistance defaults to 0.
        PoolCourse course = PoolCourse.values()[intent.getIntExtra("poolCourse", PoolCourse.LCM.ordinal())];
        Level level = Level.values()[intent.getIntExtra("level", Level.NOVICE.ordinal())];
        PoolUnit unit = PoolUnit.values()[intent.getIntExtra("poolUnit", PoolUnit.METERS.ordinal())];
        double distance = intent.getDoubleExtra("customDistance", 0);
        boolean isDryland = getIntent().getBooleanExtra("dryland", false);
        boolean isWorldSwimDay = getIntent().getBooleanExtra("worldSwimDay", false);
        // The query receives the negated dryland flag, while the presenter receives the flag
        // itself.
        workoutListPresenter = PresenterFactory.createWorkoutListPresenter(new WorkoutQuery(course, workoutTypeList, level, unit, -1, -1, -1, -1, distance, !isDryland, isWorldSwimDay), isDryland);
        rvWorkouts.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkoutListItemAdapter(this);
        // The adapter and click listener are wired before the presenter is attached, so any items
        // or progress it pushes during onCreateView land on ready views.
        rvWorkouts.setAdapter(adapter);
        adapter.setWorkoutListItemClickListener(this);
        workoutListPresenter.onCreateView(this);
    }

    private void bindViews() {
        rvWorkouts = (RecyclerView) findViewById(R.id.rvWorkouts);
        toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
        progressBar = (ProgressBar) findViewById(io.intercom.android.R.id.progressBar);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) onBackPressed();
        else if (id == R.id.action_filter) onFilterClick();
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.workout_list, menu);
        MenuItem item = menu.findItem(R.id.action_filter);
        // Runs after onCreate, so the presenter exists here; the filter action is shown only when
        // the presenter enables filtering.
        item.setVisible(workoutListPresenter.isFilterEnabled());
        return true;
    }

    @Override public void onFilterClick() {
        workoutListPresenter.onFilterClick();
    }

    @Override public void onWorkoutClick(Workout workout, View view) {
        workoutListPresenter.onWorkoutClick(workout, view);
    }

    @Override public void onWorkoutOverflowClick(Workout workout, View view) {

    }

    @Override public void onWorkoutShellClick(WorkoutShell workoutShell) {
        workoutListPresenter.onWorkoutShellClick(workoutShell);
    }

    @Override public void showWorkoutItems(List<WorkoutListItem> workoutListItems) {
        adapter.setWorkoutListItemList(workoutListItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * A new dialog is created on each request, and its choices come back through onFilterChanged
     * and onFilterClosed, which pass them to the presenter.
     */
    @Override public void showFilter(WorkoutFilter filter) {
        WorkoutFilterDialogFragment workoutFilterDialogFragment = new WorkoutFilterDialogFragment();
        workoutFilterDialogFragment.setFilter(filter);
        workoutFilterDialogFragment.setFilterListener(this);
        workoutFilterDialogFragment.show(getSupportFragmentManager(), "filter_dialog");
    }

    @Override public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Workouts made entirely of strength work open the dryland screen, and all others open the
     * general workout screen. The saved id is sent as an extra even when it is null.
     */
    @Override public void navigateToWorkout(Workout workout, String savedWorkoutId, View view) {
        Intent intent;
        if (workout.isAllStrength()) {
            intent = new Intent(this, DrylandWorkoutActivity.class);
        } else {
            intent = new Intent(this, WorkoutActivity.class);
        }
        intent.putExtra("workout", workout);
        intent.putExtra("savedWorkoutId", savedWorkoutId);
        // With a source view, its transition name drives the shared-element animation and is also
        // sent as an extra so the target screen can match it. Without a view, the screen opens
        // with no animation.
        if (view != null) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName());
            intent.putExtra("transition_name", view.getTransitionName());
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * The target activity class comes from the upsell provider, and the transition carries no
     * shared elements.
     */
    @Override public void showPremiumScreen() {
        Intent premiumScreenIntent = new Intent(this, UpsellProvider.INSTANCE.provideUpsell());
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(WorkoutListActivity.this);
        startActivity(premiumScreenIntent, options.toBundle());
    }

    /**
     * The presenter is released before super.onDestroy so it stops calling back into a view being
     * destroyed.
     */
    @Override protected void onDestroy() {
        workoutListPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override public void onFilterChanged(WorkoutFilter workoutFilter) {
        workoutListPresenter.onFilterChanged(workoutFilter);
    }

    @Override public void onFilterClosed() {
        workoutListPresenter.onFilterClosed();
    }
}
