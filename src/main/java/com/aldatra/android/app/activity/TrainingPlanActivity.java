/*
 * Shows one training plan and its entries, and lets the user start, cancel, skip, complete or open
 * workouts from it. onCreate reads the plan and a "myTrainingPlan" flag from the launching intent,
 * builds the list adapter and then the presenter, and passes this activity to the presenter as its
 * view. Clicks from adapter rows, the start/cancel buttons, the swim-days bottom sheet and the
 * dialogs are forwarded to the presenter. The TrainingPlanPresentation methods below are how the
 * presenter updates the list, image, description, progress and buttons, or opens other screens.
 * Nearly every callback uses trainingPlanPresenter or trainingPlanAdapter, so it relies on
 * onCreate having assigned them.
 */
package com.aldatra.android.app.activity;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.aldatra.android.app.R;
import com.aldatra.android.app.UpsellProvider;
import com.aldatra.android.app.adapter.TrainingPlanAdapter;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.fragment.bottomsheet.SwimDaysBottomSheet;
import com.aldatra.android.app.fragment.bottomsheet.TrainingPlanListener;
import com.aldatra.android.app.presentation.TrainingPlanPresentation;
import com.aldatra.android.app.presenter.TrainingPlanPresenter;
import com.aldatra.android.app.workout.WorkoutActivity;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.TrainingPlanEntry;
import com.aldatra.data.entity.Workout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TrainingPlanActivity extends TrackedFragmentActivity implements TrainingPlanAdapter.TrainingPlanListener,
      TrainingPlanPresentation, TrainingPlanListener {


	/**
	 * One sheet instance is created with the activity and reused on every start-plan click; the
	 * activity is set as its listener right before each show.
	 */
	SwimDaysBottomSheet swimDaysBottomSheet = new SwimDaysBottomSheet();

	RecyclerView recyclerView;
	ImageView ivTrainingPlan;
	TextView tvDescription;
	View startPlan;
	View cancelPlan;
	ProgressBar progressBar;
	Toolbar toolbar;

	/**
	 * Assigned in onCreate and never cleared; onDestroy and the delegating click handlers call it
	 * without a null check.
	 */
	private TrainingPlanPresenter trainingPlanPresenter;
	private TrainingPlanAdapter trainingPlanAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_plan);
		getWindow().setStatusBarColor(getColor(R.color.msp_trans_blue_dark));
		bindViews();
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		// The plan extra is required: if it is absent this is null and the getTitle call below
		// throws.
		TrainingPlan trainingPlan = intent.getParcelableExtra("trainingPlan");
		// Defaults to false when the launcher does not set it, which is the case for
		// TrainingPlanListActivity.navigateToTrainingPlan.
		boolean myTrainingPlan = intent.getBooleanExtra("myTrainingPlan", false);
		getActionBar().setTitle(trainingPlan.getTitle());
		String transitionName = intent.getStringExtra("transition_name");

		// A transition name arrives only when the launcher started a shared-element transition, so
		// the header image can be the target of that animation.
		if (transitionName != null) {
			ivTrainingPlan.setTransitionName(transitionName);
		}

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		trainingPlanAdapter = new TrainingPlanAdapter(this, this);
		recyclerView.setAdapter(trainingPlanAdapter);
		// The presenter is created after the adapter is attached, so any show call it makes from
		// onCreateView already finds trainingPlanAdapter set.
		trainingPlanPresenter = PresenterFactory.createTrainingPlanPresenter(trainingPlan, myTrainingPlan);
		trainingPlanPresenter.onCreateView(this);

		startPlan.setOnClickListener(v -> {
			// The listener is set before show so the sheet reports back through this activity's
			// TrainingPlanListener methods.
			swimDaysBottomSheet.setSwimDaysBSListener(this);
			swimDaysBottomSheet.show(getSupportFragmentManager(), "");
		});

		// The cancel button takes the same path as a cancel click coming from the adapter.
		cancelPlan.setOnClickListener(v -> {
			onCancelPlanClick();
		});

	}

	private void bindViews() {
		recyclerView = findViewById(R.id.recyclerView);
		ivTrainingPlan = findViewById(R.id.ivTrainingPlan);
		tvDescription = findViewById(R.id.tvDescription);
		startPlan = findViewById(R.id.rlStartPlan);
		cancelPlan = findViewById(R.id.rlCancelPlan);
		progressBar = findViewById(io.intercom.android.R.id.progressBar);
		toolbar = findViewById(io.intercom.android.R.id.toolbar);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow is handled like the back key, so the presenter decides what
		// happens.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onBackPressed() {
		// Before onCreate has created the presenter, back falls through to the default behaviour;
		// afterwards the presenter can answer with navigateBack or navigateBackRefresh.
		if (trainingPlanPresenter == null) {
			super.onBackPressed();
		} else {
			trainingPlanPresenter.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The spinner is hidden on every resume, so one left visible when another screen was
		// opened does not stay up on return.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// The presenter is detached from this view before the activity itself is torn down.
		trainingPlanPresenter.onDestroyView();
		super.onDestroy();
	}

	@Override
	public void onSkipClick(TrainingPlanEntry trainingPlanEntry) {
		trainingPlanPresenter.onSkipClick(trainingPlanEntry);
	}

	@Override
	public void onUnSkipClick(TrainingPlanEntry trainingPlanEntry) {
		trainingPlanPresenter.onUnSkipClick(trainingPlanEntry);
	}

	@Override
	public void onEntryClick(TrainingPlanEntry trainingPlanEntry) {
		trainingPlanPresenter.onEntryClick(trainingPlanEntry);
	}

	@Override
	public void onEntryStartClick(TrainingPlanEntry trainingPlanEntry) {
		trainingPlanPresenter.onEntryStartClick(trainingPlanEntry);
	}

	@Override
	public void onMarkCompleteClick(TrainingPlanEntry trainingPlanEntry) {
		trainingPlanPresenter.onMarkCompleteClick(trainingPlanEntry);
	}

	@Override
	public void onCancelPlanClick() {
		trainingPlanPresenter.onCancelPlanClick();
	}

	@Override
	public void onToggleDrylandClick() {
		trainingPlanPresenter.onToggleDrylandClick();
	}

	@Override
	public void showTrainingPlanComponents(List<TrainingPlanAdapter.TrainingPlanComponent> trainingPlanComponents, TrainingPlanEntry nextEntry, boolean showMarkComplete) {
		// Full refresh: the whole list is replaced and every row rebinds; showMarkComplete is
		// handed to the adapter as its user-plan flag.
		trainingPlanAdapter.setTrainingPlanComponentList(trainingPlanComponents);
		trainingPlanAdapter.setUserTrainingPlan(showMarkComplete);
		trainingPlanAdapter.setNextEntry(nextEntry);
		trainingPlanAdapter.notifyDataSetChanged();
	}

	@Override
	public void showImage(String imageUrl) {
		// A null or empty URL leaves the current image in place.
		if (imageUrl != null && !imageUrl.isEmpty()) {
			Picasso.get().load(imageUrl).into(ivTrainingPlan);
		}
	}

	@Override
	public void showDescription(String description) {
		tvDescription.setText(description);
	}

	@Override
	public void showAlreadyHaveTrainingPlan() {
		// Only the positive button acts, confirming the new plan through the presenter; the
		// negative button just closes the dialog.
		new MaterialDialog.Builder(this)
			.title(R.string.start_new_plan_question)
			.content(R.string.start_new_plan_detail)
			.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
			.theme(Theme.LIGHT)
			.negativeText(R.string.cancel)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					trainingPlanPresenter.onStartPlanConfirmClick();
				}
			})
			.positiveText(R.string.start_plan)
			.show();
	}

	@Override
	public void showProgress(boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showSubscribeSuccess() {
		Toast.makeText(this, "Subscribed to training plan!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showSubscribeError() {
		Toast.makeText(this, "Error subscribing to training plan", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showStartCancelPlanButton(boolean getCurrentStatusSub) {
		// Exactly one of the two buttons is visible: true shows start and hides cancel, false does
		// the reverse.
		startPlan.setVisibility(getCurrentStatusSub ? View.VISIBLE : View.GONE);

		cancelPlan.setVisibility(getCurrentStatusSub ? View.GONE : View.VISIBLE);
	}

	@Override
	public void navigateToWorkout(Workout workout, String savedWorkoutId, String trainingPlanId, String trainingPlanEntryId, String imageUrl) {
		// The extras are passed under fixed keys; navigateToStrengthWorkout sends the same keys
		// and differs only in the target activity.
		Intent intent = new Intent(this, WorkoutActivity.class);
		intent.putExtra("workout", workout);
		intent.putExtra("savedWorkoutId", savedWorkoutId);
		intent.putExtra("trainingPlanId", trainingPlanId);
		intent.putExtra("trainingPlanEntryId", trainingPlanEntryId);
		intent.putExtra("imageUrl", imageUrl);
		startActivity(intent);
	}

	@Override
	public void navigateToStrengthWorkout(Workout workout, String savedWorkoutId, String trainingPlanId, String trainingPlanEntryId, String imageUrl) {
		Intent intent = new Intent(this, DrylandWorkoutActivity.class);
		intent.putExtra("workout", workout);
		intent.putExtra("savedWorkoutId", savedWorkoutId);
		intent.putExtra("trainingPlanId", trainingPlanId);
		intent.putExtra("trainingPlanEntryId", trainingPlanEntryId);
		intent.putExtra("imageUrl", imageUrl);
		startActivity(intent);
	}

	@Override
	public void showPremiumScreen() {
		// The upsell activity class comes from UpsellProvider, opened with a scene transition that
		// names no shared element.
		startActivity(new Intent(this, UpsellProvider.INSTANCE.provideUpsell()), ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
	}

	@Override
	public void showSkipProgress(TrainingPlanEntry trainingPlanEntry, boolean skipping) {
		// true marks the given entry as in progress in the adapter; false clears the marker
		// without looking at which entry was passed.
		if (skipping) {
			trainingPlanAdapter.setProgressEntry(trainingPlanEntry);
		} else {
			trainingPlanAdapter.clearProgressEntry();
		}
	}

	@Override
	public void updateComponents(List<TrainingPlanAdapter.TrainingPlanComponent> trainingPlanComponentList,
	                             List<Integer> changedPositions,
	                             TrainingPlanEntry nextTrainingPlanEntry) {
		// Partial refresh: unlike showTrainingPlanComponents, only the listed positions rebind and
		// the user-plan flag is left unchanged; the positions must index into the new list, so
		// changedPositions [2, 3] rebinds just rows 2 and 3.
		trainingPlanAdapter.setTrainingPlanComponentList(trainingPlanComponentList);
		trainingPlanAdapter.setNextEntry(nextTrainingPlanEntry);
		for (Integer changedPosition : changedPositions) {
			trainingPlanAdapter.notifyItemChanged(changedPosition);
		}
	}

	/**
	 * Passes the pool course on to the adapter.
	 *
	 * @param poolCourse
	 */
	@Override
	public void showPoolCourse(PoolCourse poolCourse) {
		trainingPlanAdapter.setPoolCourse(poolCourse);
	}

	@Override
	public void showLoadWorkoutError() {
		Toast.makeText(this, R.string.error_loading_workout, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void navigateBackRefresh() {
		Intent intent = new Intent(this, MainTabbedActivity.class);
		// Clearing the task removes this activity and everything below it, and the main screen is
		// rebuilt with the workouts tab selected.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("tab", MainTabbedActivity.NavSelection.WORKOUTS);
		startActivity(intent);
	}

	@Override
	public void navigateBack() {
		// Plain back navigation.
		finish();
	}

	@Override
	public void showTrainingPlanComplete() {
	}

	@Override
	public void showCancelConfirmation() {
		// Only the positive button acts, ending the plan through the presenter.
		new MaterialDialog.Builder(this)
			.title(R.string.end_training_plan_confirm)
			.positiveText(R.string.end_plan)
			.negativeText(R.string.cancel)
			.theme(Theme.LIGHT)
			.callback(new MaterialDialog.ButtonCallback() {
				@Override
				public void onPositive(MaterialDialog dialog) {
					trainingPlanPresenter.onCancelPlanConfirm();
				}
			})
			.show();
	}

	@Override
	public void onDismissCallback() {
		// The bottom sheet is dismissed first; in the follow-up dialog OK passes true to
		// onUpdateUserSetting, while Cancel or dismissing the dialog falls back to
		// onStartPlanClick.
		swimDaysBottomSheet.dismiss();
		new MaterialDialog.Builder(this)
			.title(R.string.weekly_email_confirmation)
			.positiveText(R.string.ok)
			.negativeText(R.string.cancel)
			.theme(Theme.LIGHT)
			.onNegative((dialog, which) -> trainingPlanPresenter.onStartPlanClick())
			.onPositive((dialog, which) -> trainingPlanPresenter.onUpdateUserSetting(true)).show()
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					trainingPlanPresenter.onStartPlanClick();
				}
			});
	}

	@Override
	public void navigateToUpsellScreen() {
		startActivity(new Intent(this, UpsellProvider.INSTANCE.provideUpsell()), ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
	}

	@Override
	public void passSubscriptionStatus(boolean subscriptionStatus) {
		// The null checks tolerate calls that arrive before the adapter is assigned in onCreate.
		if (trainingPlanAdapter != null) {
			trainingPlanAdapter.setSubscriptionStatus(subscriptionStatus);
		}
	}

	@Override
	public void showAsRecommended(boolean isUserRecommended) {
		if (trainingPlanAdapter != null) {
			trainingPlanAdapter.setRecommendedPlan(isUserRecommended);
		}
	}

	@Override
	public void showResumeOrRestartPlan(TrainingPlan previousPlan) {
		// Negative keeps the earlier progress by handing the previous plan to the presenter;
		// positive restarts through the same confirm call as showAlreadyHaveTrainingPlan.
		new MaterialDialog.Builder(this)
			.title(R.string.start_new_plan_question)
			.content(R.string.plan_has_progress)
			.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
			.theme(Theme.LIGHT)
			.negativeText(R.string.continue_progress)
			.onNegative(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, @NonNull DialogAction which) {
					trainingPlanPresenter.onContinuePlanClick(previousPlan);
				}
			})
			.positiveText(R.string.start_from_beginning)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
					trainingPlanPresenter.onStartPlanConfirmClick();
				}
			})
			.show();
	}

	@Override
	public void activateTrainingPlan() {
		// Starts the plan straight away, without the weekly-email dialog that onDismissCallback
		// shows.
		trainingPlanPresenter.onStartPlanClick();
	}


}
