/*
 * Shows a single challenge, passed in the intent extra "challenge". It covers the header, the
 * dates, a leaderboard list and join, leave and invite actions. onCreate builds the list adapter
 * with the challenge's metric, its goal and the current user id, then builds the presenter and
 * attaches it. The presenter fills the screen through the show methods. Join state is mirrored in
 * two places, the floating join button or joined row, and the join and leave menu items. The menu
 * may not exist when the presenter first reports that state, so onCreateOptionsMenu asks it to
 * report again. The back button, the up button and the taps on leaderboard rows all go through the
 * presenter.
 */
package com.aldatra.android.app.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.aldatra.android.app.R;
import com.aldatra.android.app.UpsellProvider;
import com.aldatra.android.app.adapter.ChallengeDetailsAdapter;
import com.aldatra.android.app.adapter.ChallengeDetailsAdapter.ChallengeDetailItem;
import com.aldatra.android.app.adapter.ChallengeDetailsAdapter.ChallengeProgressPosition;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.ChallengeDetailsPresentation;
import com.aldatra.android.app.presenter.ChallengeDetailsPresenter;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.ChallengeProgress;
import com.aldatra.data.entity.UserSearchResult;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChallengeDetailsActivity extends TrackedAppCompatActivity implements
        ChallengeDetailsPresentation, ChallengeDetailsAdapter.ChallengeDetailListener {

    private ChallengeDetailsPresenter challengeDetailsPresenter;
    private ChallengeDetailsAdapter challengeDetailsAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Menu optionsMenu;

    RecyclerView recyclerView;
    ImageView ivChallenge;
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvDescription;
    TextView tvDates;
    TextView tvDays;
    ExtendedFloatingActionButton joinChallenge;
    View joined;
    ProgressBar progressBar;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_details);
        bindViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        Intent intent = getIntent();
        Challenge challenge = intent.getParcelableExtra("challenge");
        String transitionName = intent.getStringExtra("transition_name");
        // A transition name from the caller lets a shared-element animation land on the header
        // image. Without one, the layout's own setting stays.
        if(transitionName != null) {
            ivChallenge.setTransitionName(transitionName);
        }
        // When no user is logged in, an empty id is passed on, so the adapter matches no row as
        // the current user's.
        String currentUserId = "";
        if(ParseUser.getCurrentUser() != null) {
            currentUserId = ParseUser.getCurrentUser().getObjectId();
        }
        challengeDetailsAdapter = new ChallengeDetailsAdapter(this, challenge.getMetricType(), challenge.goal, currentUserId, this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(challengeDetailsAdapter);
        challengeDetailsPresenter = PresenterFactory.createChallengeDetailsPresenter(challenge);
        challengeDetailsPresenter.onCreateView(this);
        joinChallenge.setOnClickListener(v -> challengeDetailsPresenter.onJoinChallengeClick());
    }

    private void bindViews(){
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivChallenge = (ImageView) findViewById(R.id.ivChallenge);
        ivIcon =  (ImageView) findViewById(R.id.ivIcon);
        tvTitle =  (TextView) findViewById(R.id.tvTitle);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvDates = (TextView) findViewById(R.id.tvDates);
        tvDays = (TextView) findViewById(R.id.tvDays);
        joinChallenge = (ExtendedFloatingActionButton) findViewById(R.id.rlJoinChallenge);
        joined = (View) findViewById(R.id.rlJoined);
        progressBar = (ProgressBar) findViewById(io.intercom.android.R.id.progressBar);
        toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up is routed to the presenter, like the hardware back button, so both follow the
            // same navigation rule.
            challengeDetailsPresenter.onBackPressed();
        } else if (itemId == R.id.action_leave) {
            challengeDetailsPresenter.onLeaveChallengeClick();
        } else if (itemId == R.id.action_join){
            challengeDetailsPresenter.onJoinChallengeClick();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.challenge_details, menu);
        // The menu is kept so that updateMenu can later switch the join and leave items.
        this.optionsMenu = menu;
        // The presenter is asked now because it may have reported join state before the menu
        // existed. At that point updateMenu would have returned early.
        challengeDetailsPresenter.onOptionsMenuCreated();
        return true;
    }

    @Override
    public void showImage(String url) {
        if(url != null && !url.isEmpty()) {
            Picasso.get().load(url).into(ivChallenge);
        }
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showJoinSuccess() {
        Toast.makeText(this, getString(R.string.challenge_joined) , Toast.LENGTH_LONG).show();

    }

    @Override
    public void showJoinError() {
        Toast.makeText(this, getString(R.string.error_joining_challenge) , Toast.LENGTH_LONG).show();

    }

    @Override
    public void showJoined() {
        updateMenu(false);
        joinChallenge.setVisibility(View.GONE);
        joined.setVisibility(View.VISIBLE);
        joined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards a click arriving while no presenter is set.
                if(challengeDetailsPresenter == null){ return;}
                challengeDetailsPresenter.onInviteClick();
            }
        });
    }

    @Override
    public void showJoin() {
        updateMenu(true);
        joined.setVisibility(View.GONE);
        joinChallenge.setVisibility(View.VISIBLE);
    }


    private void updateMenu(boolean showJoin){
        // Does nothing until the menu is created. The state is applied again once
        // onCreateOptionsMenu calls the presenter.
        if(optionsMenu == null){return;}
        MenuItem joinItem = optionsMenu.findItem(R.id.action_join);
        MenuItem leaveItem = optionsMenu.findItem(R.id.action_leave);
        if(joinItem == null || leaveItem == null){return;}
        joinItem.setVisible(showJoin);
        // Exactly one of join and leave is visible at a time.
        leaveItem.setVisible(!showJoin);
    }

    @Override
    public void showLeaveSuccess() {
        Toast.makeText(this, getString(R.string.challenge_left) , Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLeaveError() {
        Toast.makeText(this, getString(R.string.error_leaving_challenge) , Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDescription(String description) {
        tvDescription.setText(description);
    }

    @Override
    public void showDates(Date startDate, Date endDate) {
        // Month names follow the default locale, e.g. "05 Mar 2024".
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        String startDateString = sdf.format(startDate);
        String endDateString = sdf.format(endDate);
        Date now = new Date();
        tvDates.setText(startDateString + " - " + endDateString);
        // Before the start, the count is days until the start. Otherwise it is days until the end.
        if(now.before(startDate)){
            long diff = startDate.getTime() - now.getTime();
            // The day count comes from TimeUnit.DAYS.convert, which truncates. For example, 36
            // hours in milliseconds becomes 1 day and 20 hours becomes 0.
            String timeString = getString(R.string.starts_in_x_days, (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) );
            tvDays.setText(timeString);
        } else {
            // After the end date the difference is negative, so the days-left count is negative or
            // zero.
            long diff = endDate.getTime() - now.getTime();
            String timeString = getString(R.string.days_left, (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) );
            tvDays.setText(timeString);
        }
    }

    @Override
    public void showLeaderBoard(List<ChallengeProgressPosition> progressList, List<ChallengeProgressPosition> otherUsersProgress, ChallengeProgress yourProgress, int numberOfSwimmers) {
        // Rows go in a fixed order. First your own progress if there is any, then the leaderboard
        // header with the swimmer count, then the top rows. Then a "..." separator and the rows
        // from otherUsersProgress, if that list has any. Last comes an "N others" row.
        List<ChallengeDetailItem> challengeDetailItemList = new ArrayList<>();

        if(yourProgress != null) {
            // Each ChallengeDetailItem fills a single slot. Here only the second argument is set,
            // which marks this as your own progress row.
            ChallengeDetailItem yourProgressItem = new ChallengeDetailItem(null, yourProgress, null, null, null);
            challengeDetailItemList.add(yourProgressItem);
        }

        String numberOfSwimmersString = numberOfSwimmers + " swimmers";

        ChallengeDetailItem title = new ChallengeDetailItem(null, null, getString(R.string.leaderboard), numberOfSwimmersString,null);

        challengeDetailItemList.add(title);
        for(ChallengeProgressPosition challengeProgress : progressList) {
            ChallengeDetailItem challengeDetailItem = new ChallengeDetailItem(challengeProgress, null, null, null, null);
            challengeDetailItemList.add(challengeDetailItem);
        }

        if(otherUsersProgress != null) {
            // The separator appears only when there really are further rows to set apart, not for
            // a list that is present but empty.
            if(!otherUsersProgress.isEmpty()) {
                ChallengeDetailItem otherDots = new ChallengeDetailItem(null, null, null, null, "...");
                challengeDetailItemList.add(otherDots);
            }
            for(ChallengeProgressPosition challengeProgress : otherUsersProgress) {
                ChallengeDetailItem challengeDetailItem = new ChallengeDetailItem(challengeProgress, null, null, null, null);
                challengeDetailItemList.add(challengeDetailItem);
            }
        }

        // Counts the swimmers not listed. For example, 20 swimmers with 10 top rows and 3 more
        // rows gives 7, shown as "...7 others". If the count is zero or negative, no row is added.
        int numberOfOthers = numberOfSwimmers - (progressList.size() + (otherUsersProgress == null ? 0 : otherUsersProgress.size()));
        if(numberOfOthers > 0) {
            ChallengeDetailItem othersRow = new ChallengeDetailItem(null, null, null, null, "..." + numberOfOthers + " others");
            challengeDetailItemList.add(othersRow);
        }

        challengeDetailsAdapter.setChallengeDetailItemList(challengeDetailItemList);
        challengeDetailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showIcon(String url) {
        if(url != null && !url.isEmpty()) {
            Picasso.get().load(url).into(ivIcon);
        }
    }

    @Override
    public void navigateToProfileOverview(UserSearchResult userSearchResult) {
        Intent intent  = new Intent(this, UserOverviewActivity.class);
        intent.putExtra("user", userSearchResult);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is left to the presenter, which calls navigateBack and decides whether
        // the stack is cleared.
        challengeDetailsPresenter.onBackPressed();
    }

    @Override
    public void navigateBack(boolean clearStack) {
        // Clearing the stack restarts the main screen as the only activity, opened on the feed
        // tab. Otherwise this screen simply finishes and returns to whatever opened it.
        if(clearStack) {
            Intent intent = new Intent(this, MainTabbedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("tab", MainTabbedActivity.NavSelection.FEED);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void showInvite(String challengeName, String challengeId) {
        String inviteText = getString(R.string.join_me_in_the_challenge);
        // Opens the system share chooser with plain text. The text is the localized invite, the
        // challenge name and a link that carries the challenge id.
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle("Share the challenge")
                .setText(inviteText + " " + challengeName + " https://app.example/applink?feature=challenges&challengeId=" + challengeId)
                .startChooser();
    }

    @Override
    public void updateLeaderboard(List<UserSearchResult> usersLevel1) {
        // Passed straight to the adapter. Any refresh of the rows is up to the adapter.
        challengeDetailsAdapter.updateLeaderboard(usersLevel1);
    }

    @Override
    public void onChallengeProgressClick(ChallengeProgress challengeProgress) {
        challengeDetailsPresenter.onChallengeProgressClick(challengeProgress);
    }

    @Override
    public void onOthersClick() {
        challengeDetailsPresenter.onOthersClick();
    }

    @Override
    public void navigateToUpsell() {
        Intent upsellIntent = new Intent(this, UpsellProvider.INSTANCE.provideUpsell());
        // The upsell screen's class comes from UpsellProvider and is started with a
        // scene-transition animation bundle.
        startActivity(upsellIntent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }
}
