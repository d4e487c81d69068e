/*
 * Shows a paged social feed with pull-to-refresh and relays user actions on feed items to a
 * FeedPresenter. buildPresenter reads a remote config flag and passes it to the factory, so that
 * flag is fixed for the presenter's life. The presenter gets this fragment as its FeedPresentation
 * and calls back to replace items, toggle progress, show toasts or open other activities. Adapter
 * callbacks such as likes, overflow menus and upsell actions are forwarded to the presenter. A
 * scroll listener asks the presenter for more data near the end of the list. The
 * showingTopProgress flag keeps the centre progress bar and the wave refresh indicator from
 * showing at once.
 */
package com.aldatra.android.app.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.aldatra.android.app.R;
import com.aldatra.android.app.UpsellProvider;
import com.aldatra.android.app.activity.ChallengeDetailsActivity;
import com.aldatra.android.app.activity.ChallengesActivity;
import com.aldatra.android.app.activity.CompletedWorkoutActivity;
import com.aldatra.android.app.activity.LogWorkoutActivity;
import com.aldatra.android.app.activity.SocialCommentsActivity;
import com.aldatra.android.app.activity.SocialShareActivity;
import com.aldatra.android.app.adapter.FeedAdapter;
import com.aldatra.android.app.entity.FeedListItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.FeedPresentation;
import com.aldatra.android.app.presenter.FeedPresenter;
import com.aldatra.android.app.view.MSPWaveSwipeRefreshLayout;
import com.aldatra.android.app.view.WaveSwipeRefreshLayout;
import com.aldatra.data.entity.BlogPost;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.HeartRateData;
import com.aldatra.data.entity.LapSampleData;
import com.aldatra.data.entity.LocationData;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Workout;

import java.util.List;

public class FeedFragment extends PresentationFragment<FeedPresenter, FeedPresentation> implements
        FeedPresentation,
        WaveSwipeRefreshLayout.OnRefreshListener,
        FeedAdapter.FeedListener {

    RecyclerView rvFeed;
    MSPWaveSwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;

    private FeedAdapter feedAdapter;
    /**
     * Set by onRefresh and showTopProgress and read by showMiddleProgress; true means the wave
     * indicator owns the progress display.
     */
    private boolean showingTopProgress = false;
    /**
     * Assigned in buildPresenter, which must run before isEnabledAndroidFeedUpsell reads it.
     */
    private FirebaseRemoteConfig firebaseRemoteConfig;

    @Override
    protected View provideView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        bindViews(view);

        // Kept as a final local so the scroll listener below can query positions from it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvFeed.setLayoutManager(linearLayoutManager);
        feedAdapter = new FeedAdapter(getActivity());
        rvFeed.setAdapter(feedAdapter);
        // Feed item callbacks such as likes, overflow, upsell and selection land on the
        // FeedListener methods of this fragment.
        feedAdapter.setFeedListener(this);

        rvFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount, totalItemCount, pastVisiblesItems;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, so scrolling back up never requests more items.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    // One is subtracted, so the trigger fires when the last visible position
                    // reaches the final item. Example: 20 items gives 19; first visible 12 plus 7
                    // visible is 19, which is at least 19, so more items are requested.
                    totalItemCount = linearLayoutManager.getItemCount()-1;
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount ) {
                        // The listener keeps no guard of its own, so this can run on every
                        // downward scroll event while the condition holds.
                        presenter.onScrolledToBottom();
                    }
                }
            }
        });

        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.BLUE);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setWaveColor(getResources().getColor(R.color.msp_white));
        return view;
    }

    private void bindViews(View view) {
        rvFeed = (RecyclerView) view.findViewById(R.id.rvFeed);
        swipeRefresh = (MSPWaveSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }

    @Override
    protected FeedPresenter buildPresenter() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // fetchAndActivate returns a Task that is not awaited here. The flag read next therefore
        // uses whatever values are already active, either from an earlier activation or the
        // default.
        firebaseRemoteConfig.fetchAndActivate();
        // The upsell flag is evaluated once, when the presenter is built; later config changes do
        // not reach this presenter.
        return PresenterFactory.createFeedPresenter(isEnabledAndroidFeedUpsell());
    }

    @Override
    protected FeedPresentation providePresentation() {
        return this;
    }

    private boolean isEnabledAndroidFeedUpsell() {
        // Only the exact string "true" enables the upsell; any other value, including an empty
        // one, disables it.
        return "true".equals(firebaseRemoteConfig.getString("android_feed_upsell"));
    }

    @Override
    public void showFeedItems(final List<FeedListItem> feedListItems) {
        // Posting defers the adapter update to the RecyclerView's message queue, so it runs on the
        // UI thread after pending work on that view.
        rvFeed.post(() -> feedAdapter.setFeedListItemList(feedListItems));
    }

    @Override
    public void showSuccessDeletingWorkout() {
        Toast.makeText(getActivity(), "Workout deleted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorDeletingWorkout() {
        Toast.makeText(getActivity(), "Error Deleting workout", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToCompletedWorkout(CompletedWorkout completedWorkout) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity; the request is then ignored.
        if (activity != null) {
            Intent intent = new Intent(activity, LogWorkoutActivity.class);
            intent.putExtra("completedWorkout", completedWorkout);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToShareWorkout(Workout workout) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SocialShareActivity.class);
            intent.putExtra("workout", workout);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToChallenges() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ChallengesActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToChallenge(Challenge challenge, View view) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            Intent intent = new Intent(fragmentActivity, ChallengeDetailsActivity.class);
            intent.putExtra("challenge", challenge);
            // A non-null view supplies a shared element and its transition name, which also goes
            // into the extras. A null view opens the details screen plainly.
            if (view != null) {
                String transitionName = view.getTransitionName();
                intent.putExtra("transition_name", transitionName);
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(fragmentActivity, view, transitionName);
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    public void navigateToWorkout(Workout workout, String savedWorkoutId, List<LapSampleData> lapSampleData, List<HeartRateData> heartRateData, List<LocationData> locationData, String mapImageUrl, String completedWorkoutId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CompletedWorkoutActivity.class);
            intent.putExtra("workout", workout);
            intent.putExtra("savedWorkoutId", savedWorkoutId);
            intent.putExtra("completedWorkoutId", completedWorkoutId);
            intent.putExtra("imageUrl", mapImageUrl);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToRace(Race race, View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SocialCommentsActivity.class);
            // Passes both the social object id taken from the race overview and the race itself. A
            // race with no overview throws here.
            intent.putExtra("socialObjectId", race.getSocialObjectOverview().id);
            intent.putExtra("race", race);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToBlogPost(BlogPost blogPost, View view) {
        navigateToUrl(blogPost.getUrl());
    }

    @Override
    public void navigateToUpsell() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, UpsellProvider.INSTANCE.provideUpsell());
            // Activity-level scene transition with no shared element.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity);
            startActivity(intent, options.toBundle());
        }
    }

    @Override
    public void showTopProgress(boolean show) {
        showingTopProgress = show;
        swipeRefresh.setRefreshing(show);
    }

    @Override
    public void showMiddleProgress(boolean show) {
        // Example: show=true during a pull refresh gives false, so the centre bar stays hidden.
        // The flag is read only at this call.
        boolean showView = show && !showingTopProgress;
        progressBar.setVisibility(showView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // Raised before the presenter acts, so middle progress requests during this refresh stay
        // hidden.
        showingTopProgress = true;
        presenter.onRefresh();
    }

    @Override
    public void navigateToUrl(final String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Parsed as given; if no installed app handles ACTION_VIEW for it, startActivity throws
        // ActivityNotFoundException.
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void showLikeError() {
    }

    @Override
    public void showLikeSuccess() {
    }

    public void onSelectionTypeChanged(FeedListItem.SelectionType selectionType) {
        // Has no @Override, and simply forwards the new selection type to the presenter.
        presenter.onSelectionTypeChanged(selectionType);
    }

    @Override
    public void onOverflowClick(final CompletedWorkout completedWorkout, View view) {
        // The menu is anchored to the tapped overflow view and built from the feed_workout menu
        // resource.
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.feed_workout, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each option hands the same captured workout to its own presenter handler.
                switch (menuItem.getItemId()) {
                    case R.id.option_share:
                        presenter.onShareCompletedWorkoutClick(completedWorkout);
                        break;
                    case R.id.option_edit:
                        presenter.onEditCompletedWorkoutClick(completedWorkout);
                        break;
                    case R.id.option_delete:
                        presenter.onDeleteCompletedWorkoutClick(completedWorkout);
                        break;
                }
                // Returning true marks the click as handled, even for an id that matches no case.
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onLikeClick(CompletedWorkout completedWorkout, boolean like) {
        presenter.onLikeClick(completedWorkout, like);
    }

    @Override
    public void onLikeClick(Race race, boolean like) {
        presenter.onLikeClick(race, like);
    }

    @Override
    public void onLikeClick(BlogPost blogPost, boolean like) {
        presenter.onLikeClick(blogPost, like);
    }

    @Override
    public void onUpsellDismiss() {
        presenter.onUpsellDismiss();
    }

    @Override
    public void onUpsellClick() {
        presenter.onUpsellClick();
    }
}
