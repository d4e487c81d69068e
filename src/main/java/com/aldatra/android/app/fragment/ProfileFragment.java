/*
 * Shows the signed-in user's profile: a summary header that lives in the hosting activity's
 * layout, plus a paged RecyclerView of profile items. Whether to show the upsell is read from
 * Firebase Remote Config once, when the presenter is built. Taps from the adapter and the summary
 * view are either forwarded to the presenter or, for simple screens, turned straight into activity
 * launches. The presenter calls back into showProfileItems, showProgress and the navigate methods,
 * and scrolling near the end of the list asks it for the next page.
 */
package com.aldatra.android.app.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.aldatra.android.app.ImageUtils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.UpsellProvider;
import com.aldatra.android.app.activity.AchievementDetailsActivity;
import com.aldatra.android.app.activity.AchievementListActivity;
import com.aldatra.android.app.activity.AnalyticsActivity;
import com.aldatra.android.app.activity.BioActivity;
import com.aldatra.android.app.activity.CompletedWorkoutActivity;
import com.aldatra.android.app.activity.FollowingActivity;
import com.aldatra.android.app.activity.TopTimesActivity;
import com.aldatra.android.app.adapter.ProfileAdapter;
import com.aldatra.android.app.entity.ProfileItem;
import com.aldatra.android.app.entity.ProfileOverview;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.ProfilePresentation;
import com.aldatra.android.app.presenter.ProfilePresenter;
import com.aldatra.android.app.settings.SettingsActivity;
import com.aldatra.android.app.view.ProfileSummaryView;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.HeartRateData;
import com.aldatra.data.entity.LapSampleData;
import com.aldatra.data.entity.LocationData;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Workout;

import java.util.List;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;

public class ProfileFragment extends PresentationFragment<ProfilePresenter, ProfilePresentation> implements ProfilePresentation, ProfileAdapter.ProfileListener, ProfileSummaryView.ProfileSummaryListener {

    /**
     * Package-visible and set only by bindViews; null until provideView has run.
     */
    RecyclerView rvProfile;
    ProgressBar progressBar;
    private ProfileAdapter profileAdapter;
    /**
     * Stays null until provideView builds it, which is why onProfileImageClick checks it before
     * opening the chooser.
     */
    private EasyImage easyImage = null;
    private FirebaseRemoteConfig firebaseRemoteConfig;



    public ProfileFragment() {
    }

    @Override
    protected ProfilePresentation providePresentation() {
        return this;
    }

    @Override
    protected View provideView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        bindViews(view);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvProfile.setLayoutManager(linearLayoutManager);
        profileAdapter = new ProfileAdapter(getActivity());
        profileAdapter.setProfileListener(this);

        // The chooser lets the user either take a photo or pick one from the gallery. Picked
        // images come back through the activity result, which is handled outside this fragment.
        easyImage = new EasyImage.Builder(getActivity())
                .setChooserTitle("Choose an image")
                .setChooserType(ChooserType.CAMERA_AND_GALLERY).build();

        rvProfile.setAdapter(profileAdapter);

        rvProfile.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) are checked, so scrolling up never asks for
                // another page.
                if (dy > 0) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int totalItemCountIndex =  totalItemCount - 1;
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    // With 20 items the last index is 19; if the first visible position is 12 and
                    // 7 rows are on screen, 12 + 7 = 19 >= 19 and a page is requested. The check
                    // runs on every scroll event while near the end, so onScrolledToBottom can be
                    // called several times in a row.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCountIndex) { // next page
                        presenter.onScrolledToBottom();
                    }
                }
            }
        });

        return view;
    }

    private void bindViews(View view) {
        rvProfile = (RecyclerView) view.findViewById(R.id.rvProfile);
        progressBar = (ProgressBar) view.findViewById(io.intercom.android.R.id.progressBar);
    }

    @Override
    protected ProfilePresenter buildPresenter() {
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // fetchAndActivate returns a Task that finishes later and is not awaited, so getString
        // below reads whatever config values were already active at this moment.
        firebaseRemoteConfig.fetchAndActivate();
        // Only the exact string "true" turns the upsell on; a missing key, "TRUE" or any other
        // value leaves it off.
        boolean showUpsell = "true".equals(firebaseRemoteConfig.getString("android_profile_upsell"));
        return PresenterFactory.createProfilePresenter(showUpsell);
    }

    @Override
    public void showProfileItems(ProfileOverview profileOverview, List<ProfileItem> profileItemList) {
        final ProfileSummaryView profileSummaryView = (ProfileSummaryView)getActivity().findViewById(R.id.profileSummary);
        profileSummaryView.setListener(this);
        profileSummaryView.setOverView(profileOverview);
        profileAdapter.setProfileItemList(profileItemList);
        profileAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToTopTimes() {
        FragmentActivity activity = getActivity();

        // getActivity() is null once the fragment is detached; the navigation is then dropped
        // silently. The other navigate methods follow the same pattern.
        if (activity != null) {
            Intent intent = new Intent(activity, TopTimesActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToBio(String bio) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, BioActivity.class);
            intent.putExtra("bio", bio);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToFollowers() {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, FollowingActivity.class);
            // The "tab" extra picks which FollowingActivity tab opens; the followers, following
            // and add-followers paths differ only in this value.
            intent.putExtra("tab", FollowingActivity.FollowingSelection.FOLLOWERS);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToFollowing() {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, FollowingActivity.class);
            intent.putExtra("tab", FollowingActivity.FollowingSelection.FOLLOWING);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToAddFollowers() {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, FollowingActivity.class);
            intent.putExtra("tab", FollowingActivity.FollowingSelection.SUGGESTED);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToAchievementsList() {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, AchievementListActivity.class);
            startActivity(intent);
        }
    }
    @Override
    public void navigateToAnalytics(PoolCourse poolCourse) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, AnalyticsActivity.class);
            // The pool course is passed under the "poolCourse" key so the analytics screen can
            // work out which course to show.
            intent.putExtra("poolCourse", poolCourse);
            startActivity(intent);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(show ? ProgressBar.VISIBLE : ProgressBar.GONE);
    }

    @Override
    public void navigateToWorkout(Workout workout, String savedWorkoutId, String completedWorkoutId, List<LapSampleData> lapSampleDataList, List<HeartRateData> heartRateDataList, List<LocationData> locationSampleDataList, String profileImageUrl) {
        FragmentActivity activity = getActivity();

        // Only the workout, the two ids and the profile image URL go into the intent; the sample
        // lists passed to this method are not added.
        if (activity != null) {
            Intent intent = new Intent(activity, CompletedWorkoutActivity.class);
            intent.putExtra("workout", workout);
            intent.putExtra("savedWorkoutId", savedWorkoutId);
            intent.putExtra("completedWorkoutId", completedWorkoutId);
            intent.putExtra("imageUrl", profileImageUrl);

            startActivity(intent);
        }
    }

    @Override
    public void onFollowersClick() {
        presenter.onFollowersClick();
    }

    @Override
    public void onFollowingClick() {
        presenter.onFollowingClick();
    }

    @Override
    public void onProfileImageClick() {
        // When image permissions are missing, the first tap only requests them and returns; the
        // user has to tap again after granting to see the chooser.
        if (easyImage != null && getActivity() != null) {
            if (!ImageUtils.imagePermissionsGranted(getActivity())) {
                ImageUtils.requestPermissions(getActivity());
                return;
            }
            easyImage.openChooser(getActivity());
        }
    }

    @Override
    public void onAnalyticsClick() {
        presenter.onAnalyticsClick();
    }

    @Override
    public void onCompletedWorkoutClick(CompletedWorkout completedWorkout) {
        presenter.onCompletedWorkoutClick(completedWorkout);
    }

    @Override
    public void onAchievementClick(Achievement achievement) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, AchievementDetailsActivity.class);
            intent.putExtra("achievement", achievement);
            startActivity(intent);
        }
    }

    /**
     * Not part of any listener interface, so whatever receives the new image URL must call it
     * directly. It refreshes the list rows and passes the URL on to the summary header.
     */
    public void onProfileImageUpdated(final String imageUrl) {
        if (profileAdapter != null) {
            profileAdapter.notifyDataSetChanged();
        }
        ((ProfileSummaryView) getActivity().findViewById(R.id.profileSummary)).onProfileImageUpdated(imageUrl);
    }

    @Override public void onSettingsClick() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SettingsActivity.class);
            startActivity(intent);
        }
    }

    @Override public void onPremiumClick() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The activity class to open comes from UpsellProvider, and the launch uses a
            // scene-transition animation bundle built from the current activity.
            startActivity(new Intent(activity, UpsellProvider.INSTANCE.provideUpsell()), ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
        }
    }
}
