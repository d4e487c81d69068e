/*
 * Shows a list of training plans and opens the one the user picks. The intent's "dryland" flag,
 * false by default, is passed to PresenterFactory to choose the presenter, which receives this
 * activity as its view after the adapter is attached. The presenter then drives the screen through
 * showProgress, showContent and navigateToTrainingPlan.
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
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.TrainingPlanListPresentation;
import com.aldatra.android.app.presenter.TrainingPlanListPresenter;
import com.aldatra.data.entity.TrainingPlan;

import java.util.List;

public class TrainingPlanListActivity extends TrackedAppCompatActivity implements TrainingPlanListPresentation {


	RecyclerView rvTrainingPlans;
	Toolbar toolbar;
	ProgressBar progressBar;

	private ContentAdapter contentAdapter;
	private TrainingPlanListPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tp_list);
		bindViews();
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The toolbar title is fixed from resources and is not taken from the intent.
		getSupportActionBar().setTitle(getResources().getString(R.string.training_plans));
		contentAdapter = new ContentAdapter(this);
		rvTrainingPlans.setLayoutManager(new LinearLayoutManager(this));
		rvTrainingPlans.setAdapter(contentAdapter);

		boolean isDryland = getIntent().getBooleanExtra("dryland", false);
		presenter = PresenterFactory.createTrainingPlanListPresenter(isDryland);
		// Called after the adapter is set, so a showContent arriving during onCreateView has an
		// adapter to fill.
		presenter.onCreateView(this);
	}

	private void bindViews() {
		rvTrainingPlans = findViewById(R.id.rvTrainingPlans);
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
	public void showProgress(boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showContent(List<ContentItem> contentItems) {
		contentAdapter.setContentItemList(contentItems);
		// The whole list is replaced and every row rebinds.
		contentAdapter.notifyDataSetChanged();
	}

	@Override
	public void navigateToTrainingPlan(TrainingPlan trainingPlan, View sharedView) {
		Intent intent = new Intent(this, TrainingPlanActivity.class);
		// Only the plan is sent, so TrainingPlanActivity reads its "myTrainingPlan" flag as false.
		intent.putExtra("trainingPlan", trainingPlan);
		// With a shared view, its transition name travels in the intent so TrainingPlanActivity
		// can give its header image the same name and the image animates between screens; without
		// one, the screen opens with no transition.
		if (sharedView != null) {
			String transitionName = sharedView.getTransitionName();
			intent.putExtra("transition_name", transitionName);
			ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, sharedView, transitionName);
			startActivity(intent, options.toBundle());
		} else {
			startActivity(intent);
		}
	}

}
