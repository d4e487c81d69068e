/*
 * Shows another user's profile: picture, name, a follow button and a list of overview items. The
 * "user" search result from the intent is required; it fills the picture and follow state right
 * away and is also passed to the presenter. The presenter receives this activity as its view and
 * fills the name, items, picture and progress through the methods below, and is detached in
 * onDestroy.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.UserOverviewAdapter;
import com.aldatra.android.app.entity.UserOverviewItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.UserOverviewPresentation;
import com.aldatra.android.app.presenter.UserOverviewPresenter;
import com.aldatra.android.app.view.FollowButton;
import com.aldatra.android.app.view.viewModel.FollowButtonModel;
import com.aldatra.data.entity.UserSearchResult;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserOverviewActivity extends TrackedAppCompatActivity implements UserOverviewPresentation {


	Toolbar toolbar;
	RecyclerView recyclerView;
	ProgressBar progressBar;
	CircleImageView ivProfile;
	TextView tvUserName;
	FollowButton followButton;

	private UserOverviewPresenter userOverviewPresenter;
	private UserOverviewAdapter userOverviewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_overview);
		bindViews();
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title is left empty; the name is shown in tvUserName once the presenter supplies it.
		getSupportActionBar().setTitle("");
		Intent intent = getIntent();
		String transitionName = intent.getStringExtra("transition_name");

		// Set only when the launcher started a shared-element transition, so the profile picture
		// can be its target.
		if (transitionName != null) {
			ivProfile.setTransitionName(transitionName);
		}

		// If the "user" extra is absent this is null and the follow-button setup below throws.
		UserSearchResult userSearchResult = intent.getParcelableExtra("user");

		// The follow button is given the social and user APIs, the user's id and the search
		// result's followed flag as its starting state.
		followButton.withWhiteBackground().setModel(
			new FollowButtonModel(PresenterFactory.getSocialApi(),
				PresenterFactory.getUserApi(),
				userSearchResult.userInfoId,
				userSearchResult.followed));

		// The picture is loaded at once from the search result; a later showImage call may load a
		// different URL into the same view.
		if (userSearchResult.profileImageUrl != null && !userSearchResult.profileImageUrl.isEmpty()) {
			Picasso.get().load(userSearchResult.profileImageUrl).into(ivProfile);
		}

		userOverviewAdapter = new UserOverviewAdapter();

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(userOverviewAdapter);

		// Built after the adapter is attached, so showOverviewItems calls made from onCreateView
		// find it set.
		userOverviewPresenter = PresenterFactory.createUserOverviewPresenter(userSearchResult);
		userOverviewPresenter.onCreateView(this);
	}

	private void bindViews() {
		toolbar = findViewById(io.intercom.android.R.id.toolbar);
		progressBar = findViewById(io.intercom.android.R.id.progressBar);
		recyclerView = findViewById(R.id.recyclerView);
		ivProfile = findViewById(R.id.ivProfile);
		tvUserName = findViewById(R.id.tvUserName);
		followButton = findViewById(R.id.followButton);

	}

	@Override
	protected void onDestroy() {
		// The presenter is detached before the activity is destroyed; it is assumed to exist,
		// since onCreate always assigns it.
		userOverviewPresenter.onDestroyView();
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
	public void showOverviewItems(List<UserOverviewItem> userOverviewItems) {
		userOverviewAdapter.setUserOverviewItemList(userOverviewItems);
		// The whole item list is replaced and every row rebinds.
		userOverviewAdapter.notifyDataSetChanged();
	}

	@Override
	public void showUserName(String userName) {
		tvUserName.setText(userName);
	}

	@Override
	public void showFollowingSuccess(String userName) {
		Toast.makeText(this, "Now following " + userName, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showImage(String profileUrl) {
		// A null or empty URL leaves the picture already shown.
		if (profileUrl != null && !profileUrl.isEmpty()) {
			Picasso.get().load(profileUrl).into(ivProfile);
		}
	}

}
