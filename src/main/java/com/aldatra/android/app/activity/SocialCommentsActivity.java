/*
 * Shows the comment thread of a social post. The post id, the completed workout and the race are
 * read from the launching Intent and used to build a SocialCommentsPresenter. The presenter pushes
 * comment items and like state into a CommentAdapter on a RecyclerView, and it also drives
 * showProgress, hideKeyboard and navigateToWorkout. Adapter clicks (like, show workout, likers)
 * and reply-bar submissions are either sent to the presenter or open another screen directly.
 * onCreate attaches the presenter and onDestroy detaches it.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toolbar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.CommentAdapter;
import com.aldatra.android.app.entity.CommentItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.SocialCommentsPresentation;
import com.aldatra.android.app.presenter.SocialCommentsPresenter;
import com.aldatra.android.app.view.CommentReplyView;
import com.aldatra.android.app.workout.WorkoutActivity;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.HeartRateData;
import com.aldatra.data.entity.LapSampleData;
import com.aldatra.data.entity.LocationData;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.SocialLiker;
import com.aldatra.data.entity.Workout;

import java.util.ArrayList;
import java.util.List;

public class SocialCommentsActivity extends TrackedFragmentActivity implements SocialCommentsPresentation, CommentReplyView.CommentReplyViewListener,
        CommentAdapter.Listener {

    RecyclerView recyclerView;

    Toolbar toolbar;

    ProgressBar progressBar;

    CommentReplyView commentReplyView;

    private SocialCommentsPresenter socialCommentsPresenter;

    private CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_comments);
        bindViews();


        // Uses the framework Toolbar and action bar rather than the AppCompat versions;
        // getActionBar returns a bar only after setActionBar.
        setActionBar(toolbar);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.comments));

        // Without a layout manager the RecyclerView lays out nothing; this one gives a vertical
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        commentAdapter = new CommentAdapter(this);
        recyclerView.setAdapter(commentAdapter);

        // Get information about social post from Intent
        Intent intent = getIntent();
        // Extra keys must match the ones the launcher used. A missing extra arrives as null and is
        // handed to the factory unchanged.
        String objectId = intent.getStringExtra("socialObjectId");
        CompletedWorkout completedWorkout = (CompletedWorkout) intent.getParcelableExtra("completedWorkout");
        Race race = intent.getParcelableExtra("race");

        // Adapter clicks are routed to this activity's CommentAdapter.Listener methods below.
        commentAdapter.setListener(this);

        socialCommentsPresenter = PresenterFactory.createSocialCommentsPresenter(completedWorkout, race, objectId);
        socialCommentsPresenter.onCreateView(this);

        // Reply submissions arrive in onReplyButtonClick and text changes in onTextChanged.
        commentReplyView.setListener(this);

    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_comments);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        commentReplyView = (CommentReplyView) findViewById(R.id.commentReplyView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCommentItems(List<CommentItem> commentItems) {
        // Replacing the whole list gives no per-item change information, so the full list is
        // redrawn.
        commentAdapter.setCommentItemList(commentItems);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideKeyboard() {
        // Clearing the reply view is how this activity carries out the presenter's hideKeyboard
        // request.
        commentReplyView.clearReply();
    }

    @Override
    public void navigateToWorkout(Workout workout, String sourceId, List<LapSampleData> lapSampleDataList,
                                  List<HeartRateData> heartRateDataList, List<LocationData> locationDataList, String shareUrl) {
        Intent intent = new Intent(this, WorkoutActivity.class);
        intent.putExtra("workout", workout);
        intent.putExtra("savedWorkoutId", sourceId);
        intent.putExtra("imageUrl", shareUrl);

        // Each sample list is optional, and a null list adds no extra. Non-null lists are copied
        // into an ArrayList because putParcelableArrayListExtra accepts only ArrayList.
        if (lapSampleDataList != null) {
            intent.putParcelableArrayListExtra("lapSampleData", new ArrayList<>(lapSampleDataList));
        }
        if (heartRateDataList != null) {
            intent.putParcelableArrayListExtra("heartRateData", new ArrayList<>(heartRateDataList));
        }
        if (locationDataList != null) {
            intent.putParcelableArrayListExtra("locationData", new ArrayList<>(locationDataList));
        }
        startActivity(intent);
    }

    @Override
    public void showLiked(boolean isLiked) {
        // The like state is kept in the adapter, and a full refresh redraws the row that shows it.
        commentAdapter.setLiked(isLiked);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        socialCommentsPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void onTextChanged(boolean haveText) {

    }

    @Override
    public void onReplyButtonClick(String text) {
        socialCommentsPresenter.onReplyClick(text);
    }

    @Override
    public void onShowWorkoutClick() {
        socialCommentsPresenter.onShowWorkoutClick();
    }

    @Override
    public void onLocationButtonClick() {
        // This is not in use here
    }

    @Override
    public void onNavigateToLikeClick(List<SocialLiker> likers) {
        Intent intent = new Intent(this, LikersActivity.class);
        // Copies the likers into an ArrayList as the extra requires; a null list would throw
        // NullPointerException here.
        intent.putParcelableArrayListExtra("likers", new ArrayList<>(likers));
        startActivity(intent);
    }

    @Override
    public void onLikeClick() {
        socialCommentsPresenter.onLikeClick();
    }
}
