/*
 * Settings screen that works as the passive view for a SettingsPresenter. onCreate binds the row
 * views, creates the presenter, attaches itself to it and wires each row's click or toggle to one
 * presenter method. The presenter calls back through the SettingsPresentation methods to fill in
 * row values, set toggle states, open edit dialogs or start other screens. Dialog answers,
 * activity results, permission results, picked bitmaps, chosen Garmin devices and name changes all
 * flow back into the presenter. The presenter, the two authorization controllers and one EasyImage
 * instance are shared across these paths, and the presenter is detached again in onDestroy.
 */
package com.aldatra.android.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.garmin.android.connectiq.IQDevice;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.aldatra.android.app.AuthDialogFragmentController;
import com.aldatra.android.app.ImageUtils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.settings.SwimDaysSettingActivity;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.fragment.dialog.ChangeNameDialog;
import com.aldatra.android.app.fragment.dialog.GarminDeviceChooseDialog;
import com.aldatra.android.app.fragment.dialog.PoolCourseDialog;
import com.aldatra.android.app.presentation.SettingsPresentation;
import com.aldatra.android.app.presenter.SettingsPresenter;
import com.aldatra.android.app.view.SettingsItemInfoView;
import com.aldatra.android.app.view.SettingsItemToggleView;
import com.aldatra.android.app.view.SettingsItemView;
import com.aldatra.data.DeviceUtils;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Gender;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.repository.GoogleFitRepository;
import com.parse.ParseUser;
import com.parse.facebook.ParseFacebookUtils;
import com.wuman.android.auth.AuthorizationDialogController;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.GnuGeneralPublicLicense30;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Besides the presentation role, the activity is the listener for the Garmin device dialog, the
 * name dialog and the image helper. Each of those callbacks only forwards its data to the
 * presenter.
 */
public class SettingsActivity extends TrackedAppCompatActivity implements SettingsPresentation,
        GarminDeviceChooseDialog.DeviceSelectedListener,
        ChangeNameDialog.Listener, ImageUtils.BitmapListener {

    /**
     * Request code for resolving a Google Fit connection. attemptFitResolve passes it to the
     * presenter, and onActivityResult matches it on the way back.
     */
    public static final int GOOGLE_FIT_CONNECTION_REQUEST = 1002;
    /**
     * Built in onCreate before any toggle listener is set. It is handed to the presenter on each
     * Garmin sync toggle.
     */
    private AuthorizationDialogController garminAuthorizationDialogController = null;
    /**
     * Built in onCreate on the framework fragment manager with a fixed app link. It is handed to
     * the presenter on each Strava toggle.
     */
    private AuthorizationDialogController stravaAuthorizationDialogController = null;
    /**
     * One instance serves the whole picture flow. showChangeProfilePicture and
     * onRequestPermissionsResult open its chooser, and onActivityResult gives it to
     * ImageUtils.handleResult, so the result is read by the same object that started the pick.
     */
    private EasyImage easyImage = new EasyImage.Builder(this)
            .setChooserTitle("Choose an image")
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .build();
    /**
     * Row views, all filled by bindViews. onCreate sets their titles and listeners, and the
     * presenter pushes their values and toggle states.
     */
    Toolbar toolbar;
    SettingsItemView settingsBirthday;
    SettingsItemView settingsGender;
    SettingsItemView settingsSkill;
    SettingsItemView settingsSkillDryland;
    SettingsItemView settingsPoolCourse;
    SettingsItemView settingsSwimDays;
    SettingsItemView settingsTimes;
    SettingsItemView settingsRaceTimes;
    SettingsItemToggleView settingsNotifications;
    SettingsItemToggleView settingsWorkoutNotifications;
    SettingsItemToggleView settingsChallengesNotifications;
    SettingsItemView settingsProfile;
    SettingsItemView settingsFullName;
    SettingsItemView strengthRestTime;
    SettingsItemToggleView settingsFacebook;
    SettingsItemToggleView settingsTwitter;
    SettingsItemToggleView settingsPrivacy;
    SettingsItemToggleView settingsStrava;
    SettingsItemToggleView settingsGarminSync;
    SettingsItemView settingsGarminDevice;
    SettingsItemToggleView settingsGoogleFit;
    SettingsItemInfoView settingsSubscription;
    SettingsItemInfoView settingsLogOut;
    SettingsItemInfoView settingsPrivacyInfo;
    SettingsItemInfoView settingsAbout;
    SettingsItemInfoView settingsHelp;
    SettingsItemInfoView settingsLicences;
    /**
     * The developer title and the server toggle are made visible only by showDeveloperTitle and
     * showParseDevToggle. Nothing in this class hides them again.
     */
    SettingsItemToggleView settingsDeveloperParseDev;
    TextView tvDeveloper;
    /**
     * Switched between VISIBLE and GONE by showProgress.
     */
    ProgressBar progressBar;

    /**
     * Set once in onCreate. Every row listener and every dialog or result callback forwards to
     * this object.
     */
    private SettingsPresenter settingsPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must run before any row field is used, including by presenter.onCreateView below,
        // because any show method it calls writes to these fields.
        bindViews();

        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home and is routed to the
        // presenter's back handling there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));

        // Both controllers exist before the Garmin and Strava toggle listeners are attached, so
        // those listeners never hand the presenter a null controller.
        garminAuthorizationDialogController = new GarminAuthorizationDialogController(getSupportFragmentManager());
        stravaAuthorizationDialogController = new AuthDialogFragmentController(getFragmentManager(), "https://fitapp.example/applink");

        // onCreateView(this) attaches this activity as the presenter's view. It is paired with
        // onDestroyView in onDestroy.
        settingsPresenter = PresenterFactory.createSettingsPresenter();
        settingsPresenter.onCreateView(this);

        // Edit clicks carry no data. The presenter holds the current values and answers through
        // the SettingsPresentation methods further down.
        settingsBirthday.setTitle(getString(R.string.birthday));
        settingsBirthday.setEditClickListener(() -> {
            settingsPresenter.onDobEditClick();
        });

        settingsGender.setTitle(getString(R.string.gender));
        settingsGender.setEditClickListener(() -> {
            settingsPresenter.onGenderEditClick();
        });

        // The title is the skill level label and the swim label joined by ": ". The dryland row
        // below follows the same pattern.
        String skillTitle = getString(R.string.skill_level) + ": " + getString(R.string.swim);
        settingsSkill.setTitle(skillTitle);
        settingsSkill.setEditClickListener(() -> {
            settingsPresenter.onSkillEditClick();
        });

        String drylandSkillTitle = getString(R.string.skill_level) + ": " + getString(R.string.dryland);
        settingsSkillDryland.setTitle(drylandSkillTitle);
        settingsSkillDryland.setEditClickListener(() -> {
            settingsPresenter.onDrylandSkillEditClick();
        });

        settingsPoolCourse.setTitle(getString(R.string.pool_course));
        settingsPoolCourse.setEditClickListener(() -> {
            settingsPresenter.onPoolCourseEditClick();
        });

        settingsSwimDays.setTitle(getString(R.string.swim_days));
        settingsSwimDays.setEditClickListener(() -> {
            settingsPresenter.onSwimDaysEditClick();
        });

        settingsTimes.setTitle(getString(R.string.dynamic_intervals));
        settingsTimes.setEditClickListener(() -> {
            settingsPresenter.onTimesEditClick();
        });

        settingsRaceTimes.setTitle(getString(R.string.race_times));
        settingsRaceTimes.setEditClickListener(() -> {
            settingsPresenter.onRaceTimesEditClick();
        });

        settingsGarminDevice.setTitle(getString(R.string.choose_garmin_device));
        settingsGarminDevice.setEditClickListener(() -> {
            settingsPresenter.onGarminDeviceEditClick();
        });

        settingsFullName.setTitle(getString(R.string.name));
        settingsFullName.setEditClickListener(() -> {
            settingsPresenter.onFullNameEditClick();
        });

        settingsProfile.setTitle(getString(R.string.profile_picture));
        settingsProfile.setEditClickListener(() -> {
            settingsPresenter.onProfileEditClick();
        });

        // The Facebook, Twitter and Google Fit toggles pass the activity itself along with the new
        // state. The privacy and notification toggles pass only the state.
        settingsFacebook.setTitle(getString(R.string.facebook_connect));
        settingsFacebook.setToggleListener(isToggledOn ->
            settingsPresenter.onFacebookToggle(this, isToggledOn));

        settingsTwitter.setTitle(getString(R.string.twitter_connect));
        settingsTwitter.setToggleListener(isToggledOn ->
            settingsPresenter.onTwitterToggle(this, isToggledOn));

        settingsPrivacy.setTitle(getString(R.string.make_activity_private));
        settingsPrivacy.setToggleListener(isToggledOn ->
            settingsPresenter.onPrivacyToggle(isToggledOn));

        settingsSubscription.setTitle(getString(R.string.manage_subscription));
        settingsSubscription.setOnClickListener(v ->
            settingsPresenter.onManageSubscriptionClick());

        settingsLogOut.setTitle(getString(R.string.log_out));
        settingsLogOut.setOnClickListener(v -> {
            settingsPresenter.onLogOutClick();
        });

        settingsGoogleFit.setTitle(getString(R.string.google_fit));
        settingsGoogleFit.setToggleListener(isToggledOn ->
            settingsPresenter.onGoogleFitToggle(this, isToggledOn));

        settingsGarminSync.setTitle(getString(R.string.garmin_sync));
        // The Garmin and Strava toggles pass the matching authorization controller instead of the
        // activity.
        settingsGarminSync.setToggleListener(isToggledOn ->
            settingsPresenter.onGarminSyncToggle(garminAuthorizationDialogController, isToggledOn));

        settingsStrava.setTitle(getString(R.string.strava_sync));
        settingsStrava.setToggleListener(isToggledOn -> {
            settingsPresenter.onStravaSyncToggle(stravaAuthorizationDialogController, isToggledOn);
        });

        settingsNotifications.setTitle(getString(R.string.enable_notifications));
        settingsNotifications.setToggleListener(isToggledOn -> {
            settingsPresenter.onNotificationToggle(isToggledOn);

        });

        settingsWorkoutNotifications.setTitle(getString(R.string.enable_notifications_for_workouts));
        settingsWorkoutNotifications.setToggleListener(isToggledOn -> {
            settingsPresenter.onWorkoutNotificationToggle(isToggledOn);
        });

        settingsChallengesNotifications.setTitle(getString(R.string.enable_notifications_for_challenges));
        settingsChallengesNotifications.setToggleListener(isToggledOn ->
            settingsPresenter.onChallengeNotificationToggle(isToggledOn));

        // A literal title rather than a string resource. The row matters only once
        // showParseDevToggle makes it visible.
        settingsDeveloperParseDev.setTitle("Dev-Server");
        settingsDeveloperParseDev.setToggleListener(isToggledOn ->
            settingsPresenter.onParseDevToggle(isToggledOn));

        settingsPrivacyInfo.setTitle(getString(R.string.privacy));
        settingsPrivacyInfo.setOnClickListener(v -> {
            settingsPresenter.onPrivacyClick();
        });

        settingsAbout.setTitle(getString(R.string.about));
        settingsAbout.setOnClickListener((v) -> {
            settingsPresenter.onAboutClick();
        });

        settingsHelp.setTitle(getString(R.string.help));
        settingsHelp.setOnClickListener((v) -> {
            settingsPresenter.onHelpClick();
        });

        settingsLicences.setTitle(getString(R.string.licences));
        settingsLicences.setOnClickListener((v) -> {
            settingsPresenter.onLicencesClick();
        });
        // The value shown on this row is written by showStrengthRest as a number of seconds.
        strengthRestTime.setTitle(getString(R.string.rest_time_between_sets));
        strengthRestTime.setEditClickListener(() -> {
            settingsPresenter.onStrengthRestTimeClick();
        });

    }

    private void bindViews() {
        // The toolbar and the progress bar are looked up with ids from io.intercom.android.R,
        // while every other view uses the app's own R class.
        toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
        // Each cast assumes the view type declared in activity_settings. A different type there
        // throws ClassCastException when the screen is created.
        settingsBirthday = (SettingsItemView) findViewById(R.id.settings_birthday);
        settingsGender = (SettingsItemView) findViewById(R.id.settings_gender);
        settingsSkill = (SettingsItemView) findViewById(R.id.settings_skill_level);
        settingsSkillDryland = (SettingsItemView) findViewById(R.id.settings_skill_level_dryland);
        settingsPoolCourse = (SettingsItemView) findViewById(R.id.settings_pool_course);
        settingsSwimDays = (SettingsItemView) findViewById(R.id.settings_swim_days);
        settingsTimes = (SettingsItemView) findViewById(R.id.settings_base_times);
        settingsRaceTimes = (SettingsItemView) findViewById(R.id.settings_race_times);
        settingsNotifications = (SettingsItemToggleView) findViewById(R.id.settings_notifications_toggle);
        settingsWorkoutNotifications = (SettingsItemToggleView) findViewById(R.id.settings_notifications_workouts_toggle);
        settingsChallengesNotifications = (SettingsItemToggleView) findViewById(R.id.settings_notifications_challenges_toggle);
        settingsProfile = (SettingsItemView) findViewById(R.id.settings_profile_picture);
        settingsFullName = (SettingsItemView) findViewById(R.id.settings_full_name);
        strengthRestTime = (SettingsItemView) findViewById(R.id.settings_strength_rest_time);
        settingsFacebook = (SettingsItemToggleView) findViewById(R.id.settings_facebook_toggle);
        settingsTwitter = (SettingsItemToggleView) findViewById(R.id.settings_twitter_toggle);
        settingsPrivacy = (SettingsItemToggleView) findViewById(R.id.settings_privacy_toggle);
        settingsStrava = (SettingsItemToggleView) findViewById(R.id.settings_strava_sync_toggle);
        settingsGarminSync = (SettingsItemToggleView) findViewById(R.id.settings_garmin_sync_toggle);
        settingsGarminDevice = (SettingsItemView) findViewById(R.id.settings_garmin_device);
        settingsGoogleFit = (SettingsItemToggleView) findViewById(R.id.settings_google_fit_toggle);
        settingsSubscription = (SettingsItemInfoView) findViewById(R.id.settings_manage_subscription);
        settingsLogOut = (SettingsItemInfoView) findViewById(R.id.settings_log_out);
        settingsPrivacyInfo = (SettingsItemInfoView) findViewById(R.id.settings_info_privacy);
        settingsAbout = (SettingsItemInfoView) findViewById(R.id.settings_info_about);
        settingsHelp = (SettingsItemInfoView) findViewById(R.id.settings_help);
        settingsLicences = (SettingsItemInfoView) findViewById(R.id.settings_licences);
        settingsDeveloperParseDev = (SettingsItemToggleView) findViewById(R.id.settings_developer_parse_dev);
        tvDeveloper = (TextView) findViewById(R.id.tvDeveloper);
        progressBar = (ProgressBar) findViewById(io.intercom.android.R.id.progressBar);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first, while the activity and its views still exist, and only
        // then is the framework teardown run.
        settingsPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routing home through onBackPressed makes the toolbar arrow and the system back key
        // behave the same. The super result is still returned for every item, home included.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity by itself. What
        // happens is left to the presenter, for example navigateBack.
        settingsPresenter.onBackPressed();
    }

    /**
     * The picker takes and returns a day as its UTC midnight timestamp; the UTC calendar day is
     * copied to and from a Date at local midnight, so the chosen day is kept in every time zone.
     */
    @Override
    public void showChangeDob(Calendar currentDob) {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setSelection(TimeUtils.utcMidnightOf(currentDob));

        CalendarConstraints.Builder constraintBuilder = new CalendarConstraints.Builder();
        // setOpenAt takes currentDob's own millis and only picks the month shown first. The
        // preselected day comes from the UTC value set above.
        constraintBuilder.setOpenAt(currentDob.getTimeInMillis());
        builder.setCalendarConstraints(constraintBuilder.build());
        MaterialDatePicker<Long> dialog = builder.build();
        // The listener is added after show, which works because it fires only later, when the user
        // confirms a date.
        dialog.show(getSupportFragmentManager(), "date dialog");

        dialog.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
            @Override
            public void onPositiveButtonClick(Long selection) {
                Date date = TimeUtils.localMidnightOf(selection).getTime();
                settingsPresenter.onDateOfBirthOk(date);
            }
        });
    }

    @Override
    public void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so a hidden bar takes no room in the layout.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCurrentSwimLevel(Level swimLevel) {
        String userSwimLevel = Workout.getLevelName(this, swimLevel);
        settingsSkill.setValue(userSwimLevel);
    }

    @Override
    public void showCustomPoolDistance(double length, PoolUnit customPoolUnits) {

        String yards = getResources().getString(R.string.yards);
        // The unit label defaults to yards and switches only for METERS, so any other PoolUnit is
        // shown as yards. For example, length 25 with METERS shows the formatted 25, a space, then
        // the meters string.
        String units = yards;

        if(customPoolUnits.equals(PoolUnit.METERS)) {
            units = getResources().getString(R.string.meters);
        }

        settingsPoolCourse.setValue(StringUtils.getWorkoutDistanceDisplay(length) + " " + units);
    }

    @Override
    public void showCurrentPoolCourse(PoolCourse poolCourse) {
        String displayCourse = poolCourseLabel(poolCourse);
        settingsPoolCourse.setValue(displayCourse);
    }

    private String poolCourseLabel(PoolCourse poolCourse) {
        // Any course other than LCM, SCM or SCY falls to the default branch and is shown with the
        // LCM label.
        switch (poolCourse) {
            case LCM:
                return getString(R.string.lcm);
            case SCM:
                return getString(R.string.scm);
            case SCY:
                return getString(R.string.scy);
            default:
                return getString(R.string.lcm);
        }
    }

    @Override
    public void showFullName(String fullName) {
        settingsFullName.setValue(fullName);
    }

    @Override
    public void showPrivate(boolean isPrivate) {
        settingsPrivacy.setToggled(isPrivate);
    }

    @Override
    public void showGoogleFit(boolean active) {
        settingsGoogleFit.setToggled(active);
    }

    @Override
    public void showGarminSync(boolean active) {
        settingsGarminSync.setToggled(active);
    }

    @Override
    public void showStravaSync(boolean active) {
        settingsStrava.setToggled(active);
    }

    @Override
    public void showCurrentGender(Gender myGender) {

        String genderString = "";
        // Only MALE and FEMALE get a label. Any other Gender leaves genderString as "", and the
        // row shows an empty value.
        switch (myGender) {
            case MALE:
                genderString = getResources().getString(R.string.male);
                break;
            case FEMALE:
                genderString = getResources().getString(R.string.female);
                break;

        }
        settingsGender.setValue(genderString);
    }

    @Override
    public void showCurrentDateOfBirth(String currentDob) {
        settingsBirthday.setValue(currentDob);
    }

    @Override
    public void showFacebookConnect(boolean connected) {
        settingsFacebook.setToggled(connected);
    }

    @Override
    public void showTwitterConnect(boolean connected) {
        settingsTwitter.setToggled(connected);
    }

    @Override
    public void onDeviceSelected(IQDevice device) {
        settingsPresenter.onDeviceSelected(device);
    }

    @Override
    public void onNameChanged(String firstName, String lastName) {
        settingsPresenter.onFullNameChanged(firstName, lastName);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        settingsPresenter.onImageSelected(bitmap);
    }



    @Override
    public void showChangeGender(Gender gender) {
        // The positions of these labels are the tap indexes used below. Index 0 is male and 1 is
        // female.
        String[] genders = new String[2];
        Resources resources = getResources();
        genders[0] = resources.getString(R.string.male);
        genders[1] = resources.getString(R.string.female);

        // The callback starts as the current gender; alwaysCallSingleChoiceCallback makes
        // onSelection store each tap right away, so OK without any tap keeps the current gender.
        final GenderCallback callback = new GenderCallback();
        callback.myGender = gender;

        new MaterialDialog.Builder(this)
                .title(R.string.my_gender)
                .items(genders)
                .theme(Theme.LIGHT)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(gender.ordinal(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Tap position i maps straight to Gender.values()[i], so these two labels
                        // must stay in the same order as the first two Gender constants.
                        callback.myGender = Gender.values()[i];
                        return true;
                    }
                })
                .callback(callback)
                .positiveText(R.string.ok)
                .show();

    }

    @Override
    public void showChangeSwimLevel(Level swimLevel) {

        // Five labels, indexes 0 to 4. The preselected row comes from swimLevel.ordinal(), while a
        // tap goes through Level.getSkillLevelFromInt(i), so the label order, the enum order and
        // that mapping must all line up.
        String[] levels = new String[5];
        Resources resources = getResources();
        levels[0] = resources.getString(R.string.novice);
        levels[1] = resources.getString(R.string.beginner);
        levels[2] = resources.getString(R.string.intermediate);
        levels[3] = resources.getString(R.string.advanced);
        levels[4] = resources.getString(R.string.pro);

        // Starts as the user's current level; OK without a new tap sends that preselected level.
        final LevelCallback callback = new LevelCallback();
        callback.myLevel = swimLevel;

        new MaterialDialog.Builder(this)
                .title(R.string.my_level)
                .items(levels)
                .theme(Theme.LIGHT)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(swimLevel.ordinal(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        callback.myLevel = Level.getSkillLevelFromInt(i);
                        return true;
                    }
                })
                .callback(callback)
                .positiveText(R.string.ok)
                .show();
    }

    @Override
    public void showChangePoolCourse(PoolCourse courseIn, double distanceIn, PoolUnit unitIn) {
        // The dialog reports course, length and unit. The presenter call takes them in a different
        // order: course, unit, then length.
        PoolCourseDialog poolCourseDialog = new PoolCourseDialog(this, new PoolCourseDialog.PoolCourseDialogListener() {
            @Override
            public void onPoolCourseOkClick(PoolCourse course, double length, PoolUnit unit) {
                settingsPresenter.onOkPoolCourseClick(course, unit, length);
            }
        }, courseIn, distanceIn, unitIn);
        poolCourseDialog.show();
    }

    @Override
    public void showWorkoutNotifications(boolean enabled) {
        settingsWorkoutNotifications.setToggled(enabled);
    }

    @Override
    public void showNotificationsOn(boolean enabled) {
        settingsNotifications.setToggled(enabled);
    }

    @Override
    public void showChallengeNotifications(boolean enabled) {
        settingsChallengesNotifications.setToggled(enabled);
    }

    @Override
    public void navigateToGoogleSubscription() {

        try {
            // The catch swallows every failure to open the page, such as no app handling the view
            // intent, and the user sees nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    @Override
    public void navigateToWebSubscription() {
        // Same pattern as the store subscription page, with the web management page instead.
        // Failures are dropped silently.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://fitapp.example/elite/manage"));
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void showStrengthRestDialog(int seconds) {
        // The numeric input type limits typing to digits, and the field is prefilled with the
        // current value.
        new MaterialDialog.Builder(this)
                .title(R.string.rest_time_between_sets)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .theme(Theme.LIGHT)
                .input("seconds", String.valueOf(seconds), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        try {
                            // Input "90" sends 90 to the presenter. Empty input, or a number
                            // beyond int range, throws NumberFormatException, which the catch
                            // swallows, so nothing is sent.
                            int seconds = Integer.parseInt(input.toString());
                            settingsPresenter.onStrengthRestUpdated(seconds);
                        } catch(Exception e) {
                        }
                    }
                })
                .show();
    }

    @Override
    public void showStrengthRest(int seconds) {
        // For example, 45 becomes "45 seconds", with the unit written as literal English text.
        strengthRestTime.setValue(String.valueOf(seconds) + " seconds");
    }

    @Override
    public void navigateToRaceTimes() {
        startActivity(new Intent(this, TopTimesActivity.class));
    }

    @Override
    public void showChangeDrylandLevel(Level level) {

        String[] levels = new String[5];
        Resources resources = getResources();
        levels[0] = resources.getString(R.string.novice);
        levels[1] = resources.getString(R.string.beginner);
        levels[2] = resources.getString(R.string.intermediate);
        levels[3] = resources.getString(R.string.advanced);
        levels[4] = resources.getString(R.string.pro);

        // Same list, preselection and mapping as the swim level dialog. Only the callback differs:
        // confirming calls onOkDrylandLevelClick instead of onOkLevelClick.
        final DrylandLevelCallback callback = new DrylandLevelCallback();
        callback.myLevel = level;

        new MaterialDialog.Builder(this)
                .title(R.string.my_level)
                .items(levels)
                .theme(Theme.LIGHT)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(level.ordinal(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        callback.myLevel = Level.getSkillLevelFromInt(i);
                        return true;
                    }
                })
                .callback(callback)
                .positiveText(R.string.ok)
                .show();

    }

    @Override
    public void showCurrentDrylandLevel(Level swimLevel) {
        // The dryland row uses the same name lookup as the swim row, and only the target view
        // differs.
        String userSwimLevel = Workout.getLevelName(this, swimLevel);
        settingsSkillDryland.setValue(userSwimLevel);
    }

    @Override
    public void navigateToPrivacy() {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    @Override
    public void navigateToAbout() {
        // The About page is a bundled HTML asset shown in a web dialog.
        showWebDialog("about_msp.html");

    }

    private void showWebDialog(String assetName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        WebView webView = new WebView(this);

        webView.loadUrl("file:///android_asset/" + assetName);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps every tapped link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        builder.setView(webView);

        // Close is the dialog's only button, and it just dismisses.
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void navigateToHelp() {
        // ACTION_SENDTO with a mailto URI limits the targets to email apps. The chooser then lets
        // the user pick one.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "android-support@fitapp.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "FitApp feedback");

        // The device info file is attached only when it was written. On null, the mail goes out
        // without an attachment.
        File debugFile = createDeviceInfoFile();
        if(debugFile!=null) {
            final Uri infoPath = Uri.fromFile(debugFile);
            intent.putExtra(Intent.EXTRA_STREAM, infoPath);
        }

        startActivity(Intent.createChooser(intent, "Email support..."));
    }

    private File createDeviceInfoFile() {

        try {
            String deviceName = StringUtils.getDeviceName();
            String osVersion = StringUtils.getOSVersion();
            String appVersion = StringUtils.getAppVersion(this);
            // Any exception in this block, from reading the device, OS or app versions, the user
            // id, or from writing the file, makes the method return null.
            String parseObjectId = ParseUser.getCurrentUser().getObjectId();

            // create the text file
            String lineSep = "\n";
            String info = "Device Name : " + deviceName + lineSep
                    + "Android OS Version : " + osVersion + lineSep
                    + "FitApp App Version : " + appVersion + lineSep
                    + "Member Object ID : " + parseObjectId;

            // The file has a fixed name in the external cache dir, and FileOutputStream without
            // append overwrites it. Each help request therefore attaches only the latest info.
            File debugFile = new File(getExternalCacheDir(), "debug-info.txt");
            FileOutputStream stream = new FileOutputStream(debugFile);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            writer.write(info);
            writer.close();
            return debugFile;
        } catch (Exception exc) {
            return null;
        }
    }

    @Override
    public void navigateToLicences() {

        // Each Notice holds a name, a link, a holder and a license. The dialog lists them in the
        // order they are added.
        Notices notices = new Notices();

        Notice mpAndroidCharts = new Notice("MPAndroidChart", "https://github.com/PhilJay/MPAndroidChart", "Philipp Jahoda", new ApacheSoftwareLicense20());
        notices.addNotice(mpAndroidCharts);

        Notice datePicker = new Notice("MaterialDateTimePicker", "https://github.com/wdullaer/MaterialDateTimePicker", "wdullaer", new ApacheSoftwareLicense20());
        notices.addNotice(datePicker);

        Notice circleImage = new Notice("CircleImageView", "https://github.com/hdodenhof/CircleImageView", "Henning Dodenhof", new ApacheSoftwareLicense20());
        notices.addNotice(circleImage);

        Notice pdfView = new Notice("Android-pdfview", "https://github.com/JoanZapata/android-pdfview", "Joan Zapata", new GnuGeneralPublicLicense30());
        notices.addNotice(pdfView);

        Notice pagerTabs = new Notice("PagerSlidingTabStrip", "https://github.com/jpardogo/PagerSlidingTabStrip", "jpardogo", new ApacheSoftwareLicense20());
        notices.addNotice(pagerTabs);

        Notice waveSwipeRefresh = new Notice("WaveSwipeRefreshLayout", "https://github.com/recruit-lifestyle/WaveSwipeRefreshLayout", "jpardogo", new ApacheSoftwareLicense20());
        notices.addNotice(waveSwipeRefresh);

        Notice fabButton = new Notice("android-floating-action-button", "https://github.com/futuresimple/android-floating-action-button", "Jerzy Chalupski", new ApacheSoftwareLicense20());
        notices.addNotice(fabButton);

        Notice materialDialogs = new Notice("material-dialogs", "https://github.com/afollestad/material-dialogs", "Aidan Michael Follestad", new MITLicense());
        notices.addNotice(materialDialogs);

        Notice slidingIntro = new Notice("SlidingIntroScreen", "https://github.com/MatthewDavidBradshaw/SlidingIntroScreen", "Mathew David Bradshaw", new ApacheSoftwareLicense20());
        notices.addNotice(slidingIntro);

        Notice expandable = new Notice("ExpandableLayout", "https://github.com/cachapa/ExpandableLayout", "Daniel Cachapa", new ApacheSoftwareLicense20());
        notices.addNotice(expandable);

        Notice picasso = new Notice("picasso", "https://github.com/square/picasso", "Square, Inc.", new ApacheSoftwareLicense20());
        notices.addNotice(picasso);

        Notice easyImage = new Notice("EasyImage", "https://github.com/jkwiecien/EasyImage", "Jacek Kwiecie\u0144", new ApacheSoftwareLicense20());
        notices.addNotice(easyImage);

        Notice rxAndroid = new Notice("RxAndroid", "https://github.com/ReactiveX/RxAndroid", "The RxAndroid authors", new ApacheSoftwareLicense20());
        notices.addNotice(rxAndroid);

        Notice androidPdfView = new Notice("android-pdfview", "https://github.com/JoanZapata/android-pdfview", "Joan Zapata", new GnuGeneralPublicLicense30());
        notices.addNotice(androidPdfView);

        // setIncludeOwnLicense(true) adds the licenses dialog library's own notice to the list
        // built above.
        new LicensesDialog.Builder(this)
                .setNotices(notices)
                .setTitle(R.string.licences)
                .setIncludeOwnLicense(true)
                .build()
                .show();

    }

    @Override
    public void navigateToDynamicTimes() {
        startActivity(new Intent(this, DIActivity.class));
    }

    @Override
    public void showDeviceDialog(List<IQDevice> devices) {
        // The activity is passed both as context and as DeviceSelectedListener, so the chosen
        // device comes back through onDeviceSelected.
        GarminDeviceChooseDialog dialog = new GarminDeviceChooseDialog(this, this, devices);
        dialog.show();
    }

    /**
     * Every result goes to both the image helper and Facebook; each one is expected to ignore
     * request codes that are not its own. A resolved Google Fit connection is tried again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful resolution retries. It repeats the Google Fit toggle with true, as if
        // the user had switched it on again.
        if (requestCode == GOOGLE_FIT_CONNECTION_REQUEST && resultCode == RESULT_OK) {
            settingsPresenter.onGoogleFitToggle(this, true);
        }

        // The activity is passed as the BitmapListener, so a picked image arrives in onBitmapReady
        // and from there goes to the presenter.
        ImageUtils.handleResult(this, easyImage, requestCode, resultCode, data, this);

        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showChangeFullName(String firstName, String lastName) {
        // The activity is the dialog's Listener, so the edited names come back through
        // onNameChanged.
        ChangeNameDialog nameDialog = new ChangeNameDialog(this, firstName, lastName, this);
        nameDialog.show();
    }

    /**
     * The chooser opens whatever the grant results say.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == ImageUtils.PERMISSION_CODE) {
            // This is the second path into the chooser after showChangeProfilePicture. It runs
            // once the permission request made there returns.
            easyImage.openChooser(this);
        }
    }

    @Override
    public void showChangeProfilePicture() {

        // The chooser opens at once only when the image permissions are already held. Otherwise
        // the request is made and onRequestPermissionsResult opens it later.
        if(ImageUtils.imagePermissionsGranted(this)) {
            easyImage.openChooser(this);
        } else {
            ImageUtils.requestPermissions(this);
        }

    }

    /**
     * Holds the swim level picked in the dialog. NOVICE is only the starting value until
     * showChangeSwimLevel overwrites it, and a positive click sends whatever myLevel holds to
     * onOkLevelClick.
     */
    class LevelCallback extends MaterialDialog.ButtonCallback {
        public Level myLevel;
        public LevelCallback() {
            myLevel = Level.NOVICE;
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            settingsPresenter.onOkLevelClick(myLevel);
        }
    }

    /**
     * Works like LevelCallback for the dryland dialog, but reports to onOkDrylandLevelClick.
     */
    class DrylandLevelCallback extends MaterialDialog.ButtonCallback {
        public Level myLevel;
        public DrylandLevelCallback() {
            myLevel = Level.NOVICE;
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            settingsPresenter.onOkDrylandLevelClick(myLevel);
        }
    }

    /**
     * Holds the picked gender. OTHER is only the starting value until showChangeGender sets the
     * current one, and a positive click sends myGender to onOkChangeGenderClick.
     */
    class GenderCallback extends MaterialDialog.ButtonCallback {
        public Gender myGender;

        public GenderCallback() {
            myGender = Gender.OTHER;
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            settingsPresenter.onOkChangeGenderClick(myGender);
        }
    }

    @Override
    public void showAccountAlreadyLinkedError() {
        // The message is fixed English text, not a string resource.
        Toast.makeText(this, "Facebook account already linked to another user", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateBack() {

        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its task. The
        // main screen then starts fresh, with the extra "tab" selecting WORKOUTS.
        Intent intent = new Intent(this, MainTabbedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tab", MainTabbedActivity.NavSelection.WORKOUTS);
        startActivity(intent);
    }

    @Override
    public void attemptFitResolve(GoogleFitRepository.FitConnectionResult result) {
        // A null result is ignored. Otherwise the presenter gets the activity and the request
        // code, so the resolution result comes back to onActivityResult.
        if(result!=null) {
            settingsPresenter.onGoogleFitResolutionAvailable(this, GOOGLE_FIT_CONNECTION_REQUEST,  result);
        }
    }

    @Override
    public void showDeveloperTitle() {
        tvDeveloper.setVisibility(View.VISIBLE);
    }

    @Override
    public void showParseDevToggle(boolean parseDevUsed) {
        settingsDeveloperParseDev.setVisibility(View.VISIBLE);
        settingsDeveloperParseDev.setToggled(parseDevUsed);
    }

    @Override
    public void restartApp() {

        Toast.makeText(this, "Restarting app", Toast.LENGTH_LONG).show();

        // Restart after a couple of seconds
        new Handler().postDelayed(() -> {
            // The delay is 2 * 1000 = 2000 ms, which leaves time for the toast before the restart
            // into SplashActivity. The no-argument Handler posts to the calling thread's looper.
            DeviceUtils.restartApp(this, SplashActivity.class);
        }, 2 * 1000);

    }

    @Override
    public void showLogoutConfirmation() {
        // Only the positive button reaches the presenter through onLogoutConfirm. Cancel just
        // closes the dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.sure_logout)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .theme(Theme.LIGHT)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(final MaterialDialog dialog) {
                        settingsPresenter.onLogoutConfirm();
                    }
                })
                .show();
    }

    @Override
    public void navigateToSplash() {
        // Uses the same task-clearing flags as navigateBack, and also calls finish.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void SwimDaysSetting() {
        // Opens the swim days screen. The method name keeps the capitalisation that
        // SettingsPresentation declares for it.
        startActivity(new Intent(this, SwimDaysSettingActivity.class));
    }
}
