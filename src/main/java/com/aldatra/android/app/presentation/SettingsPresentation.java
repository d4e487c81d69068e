/*
 * Declares void callbacks for a settings screen: current values, change dialogs, account links,
 * sync toggles, device selection and navigation to many sub-screens. Every method returns void, so
 * the view gets data only through these calls.
 */
package com.aldatra.android.app.presentation;

import com.garmin.android.connectiq.IQDevice;
import com.aldatra.data.entity.Gender;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.repository.GoogleFitRepository;

import java.util.Calendar;
import java.util.List;

public interface SettingsPresentation {
    void showProgress(boolean show);
    /**
     * Gives the view a GoogleFitRepository.FitConnectionResult to act on.
     */
    void attemptFitResolve(GoogleFitRepository.FitConnectionResult connectionResult);
    void showFacebookConnect(boolean showConnect);
    void showTwitterConnect(boolean showConnect);
    void showPrivate(boolean isPrivate);
    void showFullName(String fullName);
    void showChallengeNotifications(boolean isEnabled);
    void showWorkoutNotifications(boolean isEnabled);
    void showDeveloperTitle();
    void showStravaSync(boolean showSync);
    void showGarminSync(boolean showSync);

    void restartApp();
    void showChangeFullName(String firstName, String lastName);
    void showChangeSwimLevel(Level swimLevel);
    void showChangeDrylandLevel(Level drylandLevel);
    void showChangeGender(Gender gender);
    /**
     * Takes a Calendar, while showCurrentDateOfBirth takes a String, so the current value arrives
     * as text.
     */
    void showChangeDob(Calendar dateOfBirth);
    /**
     * Passes the course together with a custom length and PoolUnit. showCustomPoolDistance carries
     * the same length and unit pair on its own.
     */
    void showChangePoolCourse(PoolCourse poolCourse, double length, PoolUnit poolUnit);
    void showChangeProfilePicture();
    void showLogoutConfirmation();
    void SwimDaysSetting();

    void navigateToSplash();
    void navigateToPrivacy();
    void navigateToAbout();
    void navigateToHelp();
    void navigateToLicences();

    /**
     * Web and Google subscription management each have their own navigation call.
     */
    void navigateToWebSubscription();
    void navigateToGoogleSubscription();

    void showCurrentSwimLevel(Level swimLevel);
    void showCurrentDrylandLevel(Level drylandLevel);
    void showCurrentGender(Gender gender);
    void showCurrentDateOfBirth(String dateOfBirth);
    void showCurrentPoolCourse(PoolCourse poolCourse);
    void showCustomPoolDistance(double distance, PoolUnit poolUnit);

    void showGoogleFit(boolean showGoogleFit);

    /**
     * IQDevice comes from the Garmin Connect IQ Android library imported above.
     */
    void showDeviceDialog(List<IQDevice> devices);

    void navigateToRaceTimes();
    void navigateToDynamicTimes();
    void navigateBack();

    void showParseDevToggle(boolean defaultDevToggle);
    void showAccountAlreadyLinkedError();
    void showNotificationsOn(boolean notificationsOn);

    /**
     * The rest value is a plain int, and the signature states no unit. showStrengthRestDialog
     * takes the same kind of int.
     */
    void showStrengthRest(int defaultWorkoutRest);

    void showStrengthRestDialog(int defaultWorkoutRest);
}
