/*
 * Shows the workout library as a RecyclerView list fed by a ContentAdapter, and serves as the view
 * for a LibraryPresenter. The presenter pushes content items, the subscription, progress state and
 * the pool course into this fragment. Adapter clicks and pull-to-refresh go back to the presenter.
 * The presenter's navigation requests become Intents that start other activities, with their
 * arguments passed as extras. The flag showingTopProgress links the refresh methods and
 * showProgress, so the central spinner never shows while the pull-to-refresh indicator is active.
 */
package com.aldatra.android.app.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.RecentWorkoutsActivity;
import com.aldatra.android.app.activity.SavedWorkoutsActivity;
import com.aldatra.android.app.activity.UpsellActivity;
import com.aldatra.android.app.activity.WodListActivity;
import com.aldatra.android.app.workout.WorkoutActivity;
import com.aldatra.android.app.activity.WorkoutListActivity;
import com.aldatra.android.app.adapter.ContentAdapter;
import com.aldatra.android.app.adapter.FeaturedWorkoutAdapter;
import com.aldatra.android.app.adapter.LibraryCardAdapter;
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.LibraryPresentation;
import com.aldatra.android.app.presenter.LibraryPresenter;
import com.aldatra.android.app.view.MSPWaveSwipeRefreshLayout;
import com.aldatra.android.app.view.WaveSwipeRefreshLayout;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutShell;
import com.aldatra.data.entity.WorkoutType;
import com.aldatra.data.repository.workout.WorkoutQuery;

import java.util.List;

public class LibraryFragment extends PresentationFragment<LibraryPresenter, LibraryPresentation> implements LibraryPresentation, WaveSwipeRefreshLayout.OnRefreshListener, LibraryCardAdapter.Listener, FeaturedWorkoutAdapter.FeaturedWorkoutListener {

    @BindView(R.id.rvLibrary) RecyclerView rvLibrary;
    @BindView(R.id.swipeRefresh) MSPWaveSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.progressBar) ProgressBar progressBar;

    /**
     * True while the pull-to-refresh indicator is active. onRefresh and showTopProgress set it,
     * and showProgress reads it to decide whether the central spinner may appear.
     */
    private boolean showingTopProgress = false;
    private ContentAdapter contentAdapter;

    @Override
    protected LibraryPresentation providePresentation() {
        return this;
    }

    @Override
    protected View provideView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_library, container, false);

        // Binding has to happen before the code below touches rvLibrary, swipeRefresh or
        // progressBar, because those fields stay null until then.
        ButterKnife.bind(this, rootView);

        rvLibrary.setLayoutManager(new LinearLayoutManager(getActivity()));

        contentAdapter = new ContentAdapter(getActivity());
        // Registering this fragment on the adapter is what routes card and featured-workout clicks
        // to the callbacks below, which pass them on to the presenter.
        contentAdapter.setLibraryListener(this);
        contentAdapter.setFeaturedWorkoutListener(this);

        rvLibrary.setAdapter(contentAdapter);

        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.BLUE);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setWaveColor(getResources().getColor(R.color.msp_white));

        return rootView;
    }

    @Override
    protected LibraryPresenter buildPresenter() {
        return PresenterFactory.createLibraryPresenter(getActivity());
    }

    @Override
    public void showContentItems(List<ContentItem> contentItems, Subscription subscription) {
        // Items and subscription are both set before one full redraw, so rows never show items
        // alongside a stale subscription.
        contentAdapter.setContentItemList(contentItems);
        contentAdapter.setSubscription(subscription);
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToWorkoutList(WorkoutQuery workoutQuery, boolean showPWC) {
        Intent intent = new Intent(getActivity(), WorkoutListActivity.class);

        // Enums are sent as their ordinals in an int array. For example, types with ordinals 2 and
        // 0 become {2, 0}, and the receiver must decode them with the same enum order.
        int[] workoutTypeList = new int[workoutQuery.workoutTypeList.size()];

        int count = 0;
        for (WorkoutType workoutType : workoutQuery.workoutTypeList) {
            workoutTypeList[count] = workoutType.ordinal();
            count ++;
        }

        intent.putExtra("workoutTypeList", workoutTypeList);
        // poolCourse, level and poolUnit must be non-null, because calling ordinal() on null
        // throws a NullPointerException before the activity starts.
        intent.putExtra("poolCourse", workoutQuery.poolCourse.ordinal());
        intent.putExtra("level", workoutQuery.level.ordinal());
        intent.putExtra("poolUnit", workoutQuery.poolUnit.ordinal());
        intent.putExtra("customDistance", workoutQuery.customDistance);
        // The showPWC flag is sent under the key "dryland".
        intent.putExtra("dryland", showPWC);
        startActivity(intent);
    }

    @Override
    public void showProgress(boolean show) {
        // The central spinner stays hidden while the pull-to-refresh indicator is active
        show = show && !showingTopProgress;
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTopProgress(boolean showingTopProgress) {
        // Stored so that later showProgress calls know the top indicator is on screen.
        this.showingTopProgress = showingTopProgress;
        swipeRefresh.setRefreshing(showingTopProgress);
    }

    @Override
    public void setPoolCourse(PoolCourse poolCourse) {
        contentAdapter.setPoolCourse(poolCourse);
    }

    @Override
    public void onRefresh() {
        // Set before calling the presenter, so showProgress calls made while the refresh runs keep
        // the central spinner hidden.
        showingTopProgress = true;
        presenter.onRefresh();
    }

    @Override
    public void onWorkoutTypeClick(WorkoutType workoutType) {
        presenter.onWorkoutTypeClick(workoutType);
    }

    @Override
    public void onWorkoutShellClick(WorkoutShell workoutShell) {
        presenter.onWorkoutShellClick(workoutShell);
    }

    @Override
    public void navigateToRecentWorkouts() {
        startActivity(new Intent(getActivity(), RecentWorkoutsActivity.class));
    }

    @Override
    public void navigateToWorkout(Workout workout, String imageUrl, String cardId, View view) {

        Intent intent = new Intent(getActivity(), WorkoutActivity.class);
        intent.putExtra("workout", workout);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("savedWorkoutId", cardId);

        // With a shared view, the workout opens with a scene transition keyed on that view's
        // transition name. The name is also sent as an extra so the new screen can match it. A
        // null view starts the activity without a transition.
        if (view != null) {
            String transitionName = view.getTransitionName();
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, transitionName);

            intent.putExtra("transition_name", view.getTransitionName());
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void navigateToWodList(boolean dryland) {
        startActivity(new Intent(getActivity(), WodListActivity.class).putExtra(WodListActivity.KEY_DRYLAND, dryland));
    }

    @Override
    public void navigateToSavedWorkouts() {
        startActivity(new Intent(getActivity(), SavedWorkoutsActivity.class));
    }

    @Override
    public void showPremiumScreen() {
        // Opens the upsell screen with a scene transition that has no shared elements.
        startActivity(new Intent(getActivity(), UpsellActivity.class), ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
    }

}
