/*
 * Lists workout-of-the-day content in a RecyclerView for a WodListPresenter, which is built with a
 * dryland flag read from the launching intent. The activity serves as the presenter's
 * WodListPresentation. showContent refreshes the adapter with the items and the subscription, and
 * navigateToWorkout opens WorkoutActivity. The other methods toggle the progress bar or open the
 * upsell screen. The presenter is attached after the adapter is set up and detached in onDestroy.
 */
package com.aldatra.android.app.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toolbar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.UpsellProvider;
import com.aldatra.android.app.adapter.ContentAdapter;
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.WodListPresentation;
import com.aldatra.android.app.presenter.WodListPresenter;
import com.aldatra.android.app.workout.WorkoutActivity;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;

import java.util.List;

public class WodListActivity extends TrackedFragmentActivity implements WodListPresentation {
    /**
     * Intent extra key for the dryland flag; a launch that omits it gets false.
     */
    public static final String KEY_DRYLAND = "dryland";
    RecyclerView rvWods;
    Toolbar toolbar;
    ProgressBar progressBar;

    private ContentAdapter contentAdapter;
    private WodListPresenter wodListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wod_list);
        bindViews();
        // Uses the framework Toolbar with setActionBar and getActionBar, not the AppCompat
        // versions used by the other two activities.
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.workout_of_the_day));
        boolean dryland = getIntent().getBooleanExtra(KEY_DRYLAND, false);

        contentAdapter = new ContentAdapter(this);
        rvWods.setLayoutManager(new LinearLayoutManager(this));
        rvWods.setAdapter(contentAdapter);
        // Created and attached only after the adapter is on the list, so a showContent made during
        // onCreateView has an adapter to fill.
        wodListPresenter = PresenterFactory.createWodListPresenter(dryland);
        wodListPresenter.onCreateView(this);
    }

    private void bindViews() {
        rvWods = findViewById(R.id.rvWods);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    protected void onDestroy() {
        wodListPresenter.onDestroyView();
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
    public void showContent(List<ContentItem> contentItemList, Subscription subscription) {
        // Items and subscription are both set before the single full refresh, so every row drawn
        // in that pass sees the same subscription.
        contentAdapter.setContentItemList(contentItemList);
        contentAdapter.setSubscription(subscription);
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToWorkout(Workout workout, String savedWorkoutId, String imageUrl, View view) {
        Intent intent = new Intent(this, WorkoutActivity.class);
        intent.putExtra("workout", workout);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("savedWorkoutId", savedWorkoutId);

        // With a source view, its transition name drives the shared-element animation and is also
        // sent as the "transition_name" extra; with a null view the activity starts without
        // animation.
        if (view != null) {
            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName());

            intent.putExtra("transition_name", view.getTransitionName());
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPremiumScreen() {
        Intent intent = new Intent(this, UpsellProvider.INSTANCE.provideUpsell());
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }
}
