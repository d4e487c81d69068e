/*
 * The same hand-wired list as the recent workouts screen, but the adapter runs in my-workouts mode
 * so each row has an overflow icon. A row tap opens the workout flagged as coming from the
 * library. The overflow opens a one-item popup whose choice goes to the presenter, which reports a
 * failed delete through showDeleteWorkoutError. onDestroy detaches the presenter before the
 * activity goes away.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.WorkoutListItemAdapter;
import com.aldatra.android.app.entity.WorkoutListItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.SavedWorkoutsPresentation;
import com.aldatra.android.app.presenter.SavedWorkoutsPresenter;
import com.aldatra.android.app.workout.WorkoutActivity;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutShell;

import java.util.List;

/**
 * "My library": the workouts the user saved. A tap opens one; its overflow menu deletes it.
 */
public class SavedWorkoutsActivity extends TrackedAppCompatActivity implements SavedWorkoutsPresentation, WorkoutListItemAdapter.WorkoutListItemClickListener {

    RecyclerView rvWorkouts;
    Toolbar toolbar;
    ProgressBar progressBar;

    private WorkoutListItemAdapter adapter;
    private SavedWorkoutsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_list);
        rvWorkouts = findViewById(R.id.rvWorkouts);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.saved_workouts));

        adapter = new WorkoutListItemAdapter(this);
        // Shows each row's overflow (delete) icon.
        adapter.setMyWorkouts(true);
        adapter.setWorkoutListItemClickListener(this);
        rvWorkouts.setLayoutManager(new LinearLayoutManager(this));
        rvWorkouts.setAdapter(adapter);
        presenter = PresenterFactory.createSavedWorkoutPresenter();
        // Attached last, once the adapter and its listener are in place, so the first list the
        // presenter sends can be shown.
        presenter.onCreateView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        // The whole list is rebound, which also drops a row the presenter has removed after a
        // delete.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteWorkoutError() {
        Toast.makeText(this, R.string.home_delete_workout_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the saved workout, marked as one from the user's library.
     */
    @Override
    public void onWorkoutClick(Workout workout, View view) {
        // Unlike the recent list, this starts with no shared-element animation and adds my_library
        // so the workout screen knows the workout is saved.
        Intent intent = new Intent(this, workout.isAllStrength() ? DrylandWorkoutActivity.class : WorkoutActivity.class);
        intent.putExtra("workout", workout);
        intent.putExtra("my_library", true);
        startActivity(intent);
    }

    @Override
    public void onWorkoutOverflowClick(Workout workout, View view) {
        // The popup is anchored to the tapped overflow icon. It holds a single item, so the
        // listener ignores which item was chosen and asks the presenter to delete at once, with no
        // confirm step here.
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenu().add(R.string.home_delete);
        popup.setOnMenuItemClickListener(item -> {
            presenter.onDeleteSavedWorkoutClick(workout);
            return true;
        });
        popup.show();
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onWorkoutShellClick(WorkoutShell workoutShell) {
    }
}
