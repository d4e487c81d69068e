/*
 * Shows challenges in one of two modes, picked by the history extra, each with its own presenter.
 * Only the presenter for the chosen mode is created, and onDestroy detaches whichever one exists.
 * Both render through ContentAdapter: showChallenges turns the three lists into title rows and
 * challenge rows, while showContent takes rows that are already built. Row taps go to
 * ChallengesPresenter, which answers with navigateToChallenge or navigateToHistory.
 * navigateToHistory starts another instance of this activity in history mode.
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
import com.aldatra.android.app.adapter.ContentAdapter;
import com.aldatra.android.app.entity.ActionInfoTitle;
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.ChallengesHistoryPresentation;
import com.aldatra.android.app.presentation.ChallengesPresentation;
import com.aldatra.android.app.presenter.ChallengesHistoryPresenter;
import com.aldatra.android.app.presenter.ChallengesPresenter;
import com.aldatra.data.entity.Challenge;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's challenges, the ones running now and the upcoming ones, with a link to the past
 * ones. Started with the "history" extra set to true, it lists the past challenges instead.
 */
public class ChallengesActivity extends TrackedAppCompatActivity implements ChallengesPresentation,
        ChallengesHistoryPresentation {

    /**
     * Package-private fields set in bindViews. bindViews has to run right after setContentView and
     * before anything reads them.
     */
    RecyclerView rvChallenges;
    Toolbar toolbar;
    ProgressBar progressBar;

    private ContentAdapter contentAdapter;
    private ChallengesPresenter challengesPresenter;
    private ChallengesHistoryPresenter challengesHistoryPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges);
        bindViews();
        // Defaults to false, so an intent without the extra opens the current list.
        boolean history = getIntent().getBooleanExtra("history", false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(history ? R.string.past_challenges : R.string.challenges);
        contentAdapter = new ContentAdapter(this);
        rvChallenges.setLayoutManager(new LinearLayoutManager(this));
        rvChallenges.setAdapter(contentAdapter);

        // After this point exactly one presenter is non-null, which is why onDestroy checks both
        // for null.
        if (history) {
            challengesHistoryPresenter = PresenterFactory.createChallengesHistoryPresenter();
            challengesHistoryPresenter.onCreateView(this);
        } else {
            challengesPresenter = PresenterFactory.createChallengesPresenter();
            challengesPresenter.onCreateView(this);
        }
    }

    private void bindViews() {
        rvChallenges = findViewById(R.id.rvChallenges);
        toolbar = findViewById(io.intercom.android.R.id.toolbar);
        progressBar = findViewById(io.intercom.android.R.id.progressBar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (challengesPresenter != null) {
            challengesPresenter.onDestroyView();
        }
        if (challengesHistoryPresenter != null) {
            challengesHistoryPresenter.onDestroyView();
        }
        super.onDestroy();
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Each section that has challenges gets a title row; the link to the past challenges comes
     * last.
     */
    @Override
    public void showChallenges(List<Challenge> myChallenges, List<Challenge> availableChallenges, List<Challenge> completedChallenges) {
        List<ContentItem> items = new ArrayList<>();
        addSection(items, R.string.my_challenges, myChallenges);
        addSection(items, R.string.available_challenges, availableChallenges);
        addSection(items, R.string.upcoming_challenges, completedChallenges);
        // When all three lists are empty, one placeholder title takes the place of the sections,
        // and the history link still follows it.
        if (items.isEmpty()) {
            items.add(titleItem(R.string.no_challenges));
        }
        ContentItem historyItem = titleItem(R.string.past_challenges);
        // Only this title row gets an action. setActionRes sets its label, and the listener sends
        // the tap to the presenter.
        historyItem.actionTitle.setActionRes(R.string.history);
        historyItem.actionTitle.setActionListener(() -> challengesPresenter.onHistoryClick());
        items.add(historyItem);
        showContent(items);
    }

    private void addSection(List<ContentItem> items, int titleRes, List<Challenge> challenges) {
        if (challenges.isEmpty()) return;
        items.add(titleItem(titleRes));
        for (Challenge challenge : challenges) {
            // Rows follow the title in the list's own order. Each click passes the tapped view,
            // which navigateToChallenge uses as the shared element.
            items.add(ContentItem.challengeItem(challenge, v -> challengesPresenter.onChallengeClick(challenge, v)));
        }
    }

    private ContentItem titleItem(int titleRes) {
        ActionInfoTitle title = new ActionInfoTitle();
        title.setTitleRes(titleRes);
        // An empty action clears the action text a recycled title row may still show.
        title.setAction("");
        return ContentItem.titleItem(title);
    }

    @Override
    public void showContent(List<ContentItem> contentItems) {
        contentAdapter.setContentItemList(contentItems);
        // The whole list is replaced and redrawn, and no per-item change events are sent.
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToChallenge(Challenge challenge, View sharedImageView) {
        Intent intent = new Intent(this, ChallengeDetailsActivity.class);
        intent.putExtra("challenge", challenge);
        // With a view, its transition name goes both into the extras and into the scene animation,
        // so the next screen can match that same name. Without a view the activity starts plainly.
        if (sharedImageView != null) {
            String transitionName = sharedImageView.getTransitionName();
            intent.putExtra("transition_name", transitionName);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, sharedImageView, transitionName);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void navigateToHistory() {
        // A new instance instead of switching modes, so back returns to the current list.
        Intent intent = new Intent(this, ChallengesActivity.class);
        intent.putExtra("history", true);
        startActivity(intent);
    }
}
