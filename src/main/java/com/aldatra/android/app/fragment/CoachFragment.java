/*
 * Shows a pull-to-refresh list of coaching content and turns presenter calls into screen changes.
 * The presenter built in buildPresenter gets this fragment back as its CoachPresentation, so it
 * pushes content and progress state in through showContentItems, showProgress and showTopProgress.
 * It asks for navigation through the navigateTo methods and showPremiumScreen, each of which
 * starts another activity. Taps from the adapter come back through onTPClick, which goes to the
 * presenter, and onInfoClick, which opens a dialog locally. A pull gesture reaches onRefresh. The
 * showingTopProgress flag is shared by onRefresh, showTopProgress and showProgress.
 */
package com.aldatra.android.app.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.aldatra.android.app.R;
import com.aldatra.android.app.UpsellProvider;
import com.aldatra.android.app.activity.ChallengeDetailsActivity;
import com.aldatra.android.app.activity.ChallengesActivity;
import com.aldatra.android.app.activity.MediaPlayerActivity;
import com.aldatra.android.app.activity.TrainingPlanActivity;
import com.aldatra.android.app.activity.TrainingPlanListActivity;
import com.aldatra.android.app.activity.VideoListActivity;
import com.aldatra.android.app.adapter.ContentAdapter;
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.CoachPresentation;
import com.aldatra.android.app.presenter.CoachPresenter;
import com.aldatra.android.app.view.MSPWaveSwipeRefreshLayout;
import com.aldatra.android.app.view.WaveSwipeRefreshLayout;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.Video;

import java.util.List;

public class CoachFragment extends PresentationFragment<CoachPresenter, CoachPresentation>
        implements CoachPresentation, WaveSwipeRefreshLayout.OnRefreshListener,
        ContentAdapter.TPClickListener, ContentAdapter.InfoListener {

    private ContentAdapter contentAdapter;
    /**
     * True while the wave refresh indicator is meant to be visible. showProgress reads it so the
     * centre bar and the wave indicator are never shown together.
     */
    private boolean showingTopProgress = false;

    RecyclerView rvCoach;
    MSPWaveSwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;

    @Override
    protected View provideView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_coach, container, false);
        // Must run before the lines below, which dereference the bound fields.
        bindViews(view);
        rvCoach.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentAdapter = new ContentAdapter(getActivity());
        // Registering this fragment for both callbacks routes training plan taps to onTPClick and
        // info taps to onInfoClick.
        contentAdapter.setTpClickListener(this);
        contentAdapter.setInfoListener(this);
        rvCoach.setAdapter(contentAdapter);
        swipeRefresh.setColorSchemeColors(Color.BLUE, Color.BLUE);
        // Pulling the list down calls onRefresh on this fragment.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setWaveColor(getResources().getColor(R.color.msp_white));
        return view;
    }

    private void bindViews(View view) {
        rvCoach = view.findViewById(R.id.rvCoach);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        progressBar = view.findViewById(R.id.progressBar);
    }

    @Override
    protected CoachPresenter buildPresenter() {
        return PresenterFactory.createCoachPresenter();
    }

    @Override
    protected CoachPresentation providePresentation() {
        return this;
    }

    @Override
    public void showContentItems(List<ContentItem> contentItemList, Subscription subscription) {
        // List and subscription are both set before the single notifyDataSetChanged, so every row
        // rebinds against the new pair.
        contentAdapter.setContentItemList(contentItemList);
        contentAdapter.setSubscription(subscription);
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToVideo(Video video) {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached. In that case the request is
        // dropped without any feedback.
        if (activity != null) {
            Intent intent = new Intent(activity, MediaPlayerActivity.class);
            intent.putExtra("url", video.getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void navigateToVideoList() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, VideoListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToTrainingPlanList() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TrainingPlanListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToTraingPlan(TrainingPlan trainingPlan, boolean myTrainingPlan, View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TrainingPlanActivity.class);
            intent.putExtra("trainingPlan", trainingPlan);
            intent.putExtra("myTrainingPlan", myTrainingPlan);
            // With a source view, its transition name is sent as an extra and used for a shared
            // element scene transition. With a null view the activity opens without animation.
            if (view != null) {
                String transitionName = view.getTransitionName();
                intent.putExtra("transition_name", transitionName);
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(activity, view, transitionName);
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    public void showProgress(boolean show) {
        // Shows the centre bar only when asked and no pull refresh is running. For example,
        // show=true while showingTopProgress=true gives false and hides the bar. The flag is read
        // only at call time, so a bar hidden this way stays hidden until showProgress is called
        // again.
        boolean showView = show && !showingTopProgress;
        progressBar.setVisibility(showView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTopProgress(boolean show) {
        // Keeps the flag in step with the indicator, so showTopProgress(false) lets later
        // showProgress(true) calls show the centre bar again.
        showingTopProgress = show;
        swipeRefresh.setRefreshing(show);
    }

    @Override
    public void showPremiumScreen() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, UpsellProvider.INSTANCE.provideUpsell());
            // Scene transition without a shared element; the options bundle only carries the
            // activity transition.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
            startActivity(intent, options.toBundle());
        }
    }

    @Override
    public void navigateToChallenges() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            Intent intent = new Intent(fragmentActivity, ChallengesActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToChallenge(Challenge challenge, View view) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            Intent intent = new Intent(fragmentActivity, ChallengeDetailsActivity.class);
            intent.putExtra("challenge", challenge);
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
    public void navigateToUrl(String url) {
        // Hands the parsed URL to whichever installed app handles ACTION_VIEW. If none does,
        // startActivity throws ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onRefresh() {
        // The flag is set before the presenter is told, so any showProgress(true) the refresh
        // triggers keeps the centre bar hidden behind the wave indicator.
        showingTopProgress = true;
        presenter.onRefresh();
    }

    @Override
    public void onTPClick(TrainingPlan trainingPlan) {
        presenter.onTPClick(trainingPlan);
    }

    @Override
    public void onInfoClick(String challengeNotes) {
        // The notes string is shown as it arrives, under the challenges title, with a light theme
        // and a single OK button that dismisses the dialog.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.challenges)
                .content(challengeNotes)
                .theme(Theme.LIGHT)
                .positiveText(R.string.ok)
                .show();
    }
}
