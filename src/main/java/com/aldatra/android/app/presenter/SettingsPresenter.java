/*
 * Drives the settings screen. When the view is created it loads the current user, the Garmin token
 * and the Strava authorization, then pushes each setting into the SettingsPresentation. The
 * presenter is itself the receiver for user loads and user updates. Every edit confirmed in a
 * dialog therefore ends in onSuccess, which replaces the cached loginResult and redraws the whole
 * screen. Integration switches (Garmin, Strava, Google Fit, Facebook, Twitter, privacy) each call
 * an asynchronous API and set their switch from the callback, in many cases reverting on failure.
 * Settings held only on the device, such as dryland level, strength rest and challenge
 * notifications, go straight to the preference API.
 */
package com.aldatra.android.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.garmin.android.connectiq.IQDevice;
import com.aldatra.android.app.presentation.SettingsPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Gender;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.User;
import com.aldatra.data.repository.GoogleFitRepository;
import com.aldatra.data.repository.fit.GoogleFitQuery;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.user.UserQuery;
import com.aldatra.data.repository.user_info.UserInfo;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.facebook.ParseFacebookUtils;
import com.parse.twitter.ParseTwitterUtils;
import com.revenuecat.purchases.Purchases;
import com.wuman.android.auth.AuthorizationUIController;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SettingsPresenter extends LifecyclePresenter<SettingsPresentation>
        implements Receiver<Api.UserApi.LoginResult, Void> {

    private final Api api;
    /**
     * Latest user and profile info returned by a load or update. It is null until the first
     * onSuccess, and every handler that reads it either checks for null or returns early.
     */
    private Api.UserApi.LoginResult loginResult;

    /**
     * Sets the Garmin switch from the stored token: on for any non-empty token, off for null,
     * empty or a failed load. It never touches the progress indicator, which is left to the user
     * load.
     */
    private Receiver<String, Void> garminTokenReceiver =
            new Receiver<String, Void>() {
        @Override
        public void onSuccess(String garminToken) {
            if (view == null) {
                return;
            }
            if (garminToken == null || garminToken.isEmpty()) {
                view.showGarminSync(false);
            } else {
                view.showGarminSync(true);
            }
        }

        @Override
        public void onError(Void nothing) {
            if (view == null) {
                return;
            }
            view.showGarminSync(false);
        }
    };

    /**
     * The Strava switch is on only for AUTHORIZED or LEGACY. Any other status, including null,
     * turns it off, as does a failed load.
     */
    private Receiver<Api.AuthApi.StravaAuth, Void> stravaTokenReceiver =
            new Receiver<Api.AuthApi.StravaAuth, Void>() {
        @Override
        public void onSuccess(Api.AuthApi.StravaAuth status) {
            if (view == null) {
                return;
            }
            if (Api.AuthApi.StravaAuth.AUTHORIZED.equals(status)
                    || Api.AuthApi.StravaAuth.LEGACY.equals(status)) {
                view.showStravaSync(true);
            } else {
                view.showStravaSync(false);
            }
        }

        @Override
        public void onError(Void nothing) {
            if (view == null) {
                return;
            }
            view.showStravaSync(false);
        }
    };

    /**
     * Shared by connect and disconnect. Both outcomes redraw the switch from fitApi.isEnabled()
     * rather than from the requested state, so the switch shows what the Fit layer reports.
     */
    private Receiver<Void, GoogleFitRepository.FitConnectionResult> fitToggleReceiver =
            new Receiver<Void, GoogleFitRepository.FitConnectionResult>() {
        @Override
        public void onSuccess(Void nothing) {
            if (view == null) {
                return;
            }
            view.showGoogleFit(api.fitApi.isEnabled());
        }

        @Override
        public void onError(GoogleFitRepository.FitConnectionResult connectionResult) {
            if (view == null) {
                return;
            }
            view.showGoogleFit(api.fitApi.isEnabled());
            // A non-null connection result is handed to the view to attempt a resolution; a null
            // one only leaves the switch redrawn.
            if (connectionResult != null) {
                view.attemptFitResolve(connectionResult);
            }
        }
    };

    /**
     * Used only by onLogoutConfirm. On success it leaves this screen for the splash screen; on
     * failure it only clears the progress indicator.
     */
    private Receiver<Void, Void> logoutReceiver = new Receiver<Void, Void>() {
        @Override
        public void onSuccess(Void nothing) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
            view.navigateToSplash();
        }

        @Override
        public void onError(Void nothing) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
        }
    };

    public SettingsPresenter(Api api) {
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        if (view == null) {
            return;
        }
        // Progress stays visible until the user load answers, through onSuccess (via showSettings)
        // or onError. The Garmin and Strava loads run alongside and only set their own switches.
        view.showProgress(true);
        api.userApi.loadCurrentUser(this);
        api.authApi.loadGarminToken(garminTokenReceiver);
        api.authApi.loadStravaAuth(stravaTokenReceiver);
    }

    /**
     * Redraws every row from loginResult and local preferences; the Garmin and Strava switches
     * are left to their own loads. It does nothing before the first onSuccess sets loginResult.
     */
    private void showSettings() {
        if (view == null || loginResult == null) {
            return;
        }
        UserInfo userInfo = loginResult.userInfo;
        User user = loginResult.user;

        view.showProgress(false);
        /*----------Swim Skills----------------*/
        Level level = user.getSkillLevel();
        view.showCurrentSwimLevel(level);

        /*----------Custom Pool Course----------*/
        if (user.getCustomPoolUnit() == null || user.getCustomPoolUnit().equals(PoolUnit.NONE) || user.getCustomPoolDistance() == 0) {
            // A custom pool counts only with a unit other than NONE and a non-zero distance. For
            // example, unit NONE with distance 25, or any unit with distance 0, falls back to the
            // standard pool course.
            PoolCourse poolCourse = user.getPoolCourse();
            view.showCurrentPoolCourse(poolCourse);
        } else {
            // With a custom pool set, for example a distance of 33.3 with a real unit, the
            // distance and unit are shown instead of the course.
            view.showCustomPoolDistance(user.getCustomPoolDistance(), user.getCustomPoolUnit());
        }


        /*----------Dryland skill level--------*/
        Level strengthSkill = api.preferenceApi.loadStrengthSkill();
        // Dryland level comes from local preferences, not from the user record.
        view.showCurrentDrylandLevel(strengthSkill);

        /*----------Full name-------------------*/
        String firstName = userInfo.getFirstName();
        String lastName  = userInfo.getLastName();
        // The last name is appended only after a non-empty first name. "Ana" plus "Ruiz" gives
        // "Ana Ruiz" and "Ana" plus null gives "Ana". An empty or null first name gives "" even
        // when a last name exists.
        String fullName  = "";
        if (firstName != null && !firstName.isEmpty()) {
            fullName += firstName;
            if (lastName != null && !lastName.isEmpty()) {
                fullName += " " + lastName;
            }
        }
        view.showFullName(fullName);

        /*----------Privacy---------------------*/
        view.showPrivate(userInfo.isPrivate());
        /*-------Google Fit-------*/
        view.showGoogleFit(api.fitApi.isEnabled());

        /*----------Gender----------------------*/
        view.showCurrentGender(user.getGender());
        // The pattern uses the default locale, so a date shows like "05 Mar 1990" with a possibly
        // localized month name; no date of birth on record shows an empty string.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = user.getDateOfBirth() != null ? format.format(user.getDateOfBirth()) : "";
        /*----------DOB-------------------------*/
        ParseUser parseUser = ParseUser.getCurrentUser();
        // parseUser is fetched for the Facebook and Twitter rows below; with no current Parse user
        // both show as not linked.
        view.showCurrentDateOfBirth(formattedDate);
        /*---------Facebook------------------*/
        view.showFacebookConnect(parseUser != null && ParseFacebookUtils.isLinked(parseUser));
        /*---------Twitter------------------*/
        view.showTwitterConnect(parseUser != null && ParseTwitterUtils.isLinked(parseUser));
        /*---------Notification check------*/
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // Notification switches are read from the installation's subscribed channels:
        // "MSP_Android" drives the global switch and "social-workouts" the workout switch. A
        // missing channel list turns both off.
        List<String>    channelList    = installation.getList("channels");
        boolean         socialEnabled  = channelList != null && channelList.contains("social-workouts");
        boolean         globalEnabled  = channelList != null && channelList.contains("MSP_Android");
        // Challenge notifications live only in local preferences, unlike the two channel-based
        // switches.
        boolean         challengeNotifications = api.preferenceApi.loadStoredBool("challenge_notifications");

        view.showWorkoutNotifications(socialEnabled);
        view.showNotificationsOn(globalEnabled);
        view.showChallengeNotifications(challengeNotifications);

        /*---Strength rest time-------*/
        int rest = api.preferenceApi.loadRestBetweenStrengthSets();
        view.showStrengthRest(rest);

        // Developer rows are added only when api.isDebug() is true.
        if (api.isDebug()) {
            showDebugSettings();
        }
    }

    private void showDebugSettings() {
        if (view == null) {
            return;
        }
        view.showDeveloperTitle();
        // The parse-dev flag read here is the one written by onParseDevToggle.
        boolean parseDev = api.preferenceApi.loadStoredBool("parse-dev");
        view.showParseDevToggle(parseDev);
    }

    /**
     * Receives both the initial load and every updateUser result started by the date, gender,
     * level and pool handlers. Each result replaces the cached one wholesale and redraws every
     * row, which also hides the progress those handlers showed.
     */
    @Override
    public void onSuccess(Api.UserApi.LoginResult result) {
        loginResult = result;
        api.flushAll();
        showSettings();
    }

    @Override
    public void onError(Void nothing) {
        if (view == null) {
            return;
        }
        view.showProgress(false);
    }

    public void onDobEditClick() {
        if (view == null || loginResult == null) {
            return;
        }
        // The picker opens on 1 January 1990 (Calendar months start at 0) when no birth date is
        // stored, otherwise on the stored date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1990,0,1);
        Date dob = loginResult.user.getDateOfBirth();
        if (dob != null) {
            calendar.setTime(dob);
        }
        view.showChangeDob(calendar);
    }

    public void onGenderEditClick() {
        if (view == null) {
            return;
        }
        // The dialog opens only once a user is loaded; before that the click is ignored.
        if (loginResult != null && loginResult.user != null) {
            view.showChangeGender(loginResult.user.getGender());
        }
    }

    public void onSkillEditClick() {
        if (view == null) {
            return;
        }
        // A null skill level also suppresses the dialog.
        if (loginResult != null && loginResult.user != null && loginResult.user.getSkillLevel() != null) {
            view.showChangeSwimLevel(loginResult.user.getSkillLevel());
        }
    }

    public void onPoolCourseEditClick() {
        if (view == null) {
            return;
        }
        // The custom distance and unit are passed along with the course, so the dialog receives
        // both modes. The dialog still requires a non-null pool course even when a custom pool is
        // set.
        if (loginResult != null && loginResult.user != null && loginResult.user.getPoolCourse() != null) {
            view.showChangePoolCourse(loginResult.user.getPoolCourse(), loginResult.user.getCustomPoolDistance(),
                    loginResult.user.getCustomPoolUnit());
        }
    }

    public void onTimesEditClick() {
        view.navigateToDynamicTimes();
    }

    public void onRaceTimesEditClick() {
        view.navigateToRaceTimes();
    }

    public void onGarminDeviceEditClick() {
        // The device list is fetched before the view check; the dialog opens only when at least
        // one Garmin device is returned.
        List<IQDevice> devices = api.wearableApi.getGarminDevices();
        if (devices != null && !devices.isEmpty()) {
            if (view == null) {
                return;
            }
            view.showDeviceDialog(devices);
        }
    }

    public void onFullNameEditClick() {
        if (view == null || loginResult == null) {
            return;
        }
        String firstName = loginResult.userInfo.getFirstName();
        String lastName  = loginResult.userInfo.getLastName();
        // Null names are passed as empty strings, so the dialog never receives null.
        view.showChangeFullName(firstName != null ? firstName : "", lastName != null ? lastName : "");
    }

    public void onProfileEditClick() {
        view.showChangeProfilePicture();
    }

    public void onFacebookToggle(final Activity activity, final boolean connect) {
        if (view == null) {
            return;
        }
        final ParseUser parseUser = ParseUser.getCurrentUser();
        // Links only when asked to connect, a Parse user exists and the account is not linked yet.
        // Every other case with a Parse user, including connect on an already linked account, goes
        // to unlinking.
        if (connect && parseUser != null && !ParseFacebookUtils.isLinked(parseUser)) {
            // Read permissions requested for the link: public profile, friends list and email.
            final List<String> permissions = new ArrayList<>();
            permissions.add("public_profile");
            permissions.add("user_friends");
            permissions.add("email");
            view.showProgress(false);
            ParseFacebookUtils.linkWithReadPermissionsInBackground(parseUser, activity,
                    permissions, new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (view == null) {
                        return;
                    }
                    view.showProgress(false);
                    // The outcome is read from the link state rather than from e. When the account
                    // is not linked and e is null, the switch is left as it is.
                    if (ParseFacebookUtils.isLinked(parseUser)) {
                        view.showFacebookConnect(true);
                    } else {
                        if (e != null) {
                            // ACCOUNT_ALREADY_LINKED means the Facebook account is already tied to
                            // another Parse user; a dedicated error is shown before the switch is
                            // turned off.
                            if (e.getCode() == ParseException.ACCOUNT_ALREADY_LINKED) {
                                view.showAccountAlreadyLinkedError();
                            }
                            view.showFacebookConnect(false);
                        }
                    }
                }
            });
        } else {
            if (parseUser != null) {
                ParseFacebookUtils.unlinkInBackground(parseUser, new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        // The switch is turned off only after a successful unlink; on failure it
                        // is not updated.
                        if (e == null) {
                            view.showFacebookConnect(false);
                        }
                    }
                });
            }
        }
    }

    public void onTwitterToggle(final Context context, final boolean connect) {
        if (view == null) {
            return;
        }
        final ParseUser parseUser = ParseUser.getCurrentUser();
        // Follows the Facebook flow, with no permission list. Connect on an already linked account
        // also falls through to unlinking.
        if (connect && parseUser != null && !ParseTwitterUtils.isLinked(parseUser)) {
            view.showProgress(false);
            ParseTwitterUtils.link(parseUser, context, new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (view == null) {
                        return;
                    }
                    view.showProgress(false);
                    // Any outcome that leaves the account unlinked turns the switch off, whether
                    // or not e is set.
                    if (ParseTwitterUtils.isLinked(parseUser)) {
                        view.showTwitterConnect(true);
                    } else {
                        view.showTwitterConnect(false);
                    }
                }
            });
        } else {
            if (parseUser != null) {
                ParseTwitterUtils.unlinkInBackground(parseUser, new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        if (e == null) {
                            view.showTwitterConnect(false);
                        }
                    }
                });
            }
        }
    }

    public void onPrivacyToggle(final boolean toPrivate) {
        // The switch is set from the callback: the requested value on success, or its opposite on
        // failure so the row returns to the previous state.
        view.showProgress(true);
        api.socialApi.becomePrivate(toPrivate, new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void nothing) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.showPrivate(toPrivate);
                api.flushAll();
            }

            @Override
            public void onError(Void nothing) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.showPrivate(!toPrivate);
            }
        });
    }

    public void onManageSubscriptionClick() {
        if (view == null) {
            return;
        }
        view.showProgress(true);
        // A source of "google" routes to the Google subscription screen and any other source to
        // the web page. A failed load also routes to Google.
        api.subscriptionApi.loadSubscription(SubscriptionQuery.status(),
                new Receiver<Subscription, Void>() {
            @Override
            public void onSuccess(Subscription subscription) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                if ("google".equals(subscription.getSource())) {
                    view.navigateToGoogleSubscription();
                } else {
                    view.navigateToWebSubscription();
                }
            }

            @Override
            public void onError(Void nothing) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.navigateToGoogleSubscription();
            }
        });
    }

    public void onGoogleFitToggle(final Context context, boolean enable) {
        // Both directions report through fitToggleReceiver; connecting needs a context to build
        // the query.
        if (enable) {
            api.fitApi.connect(new GoogleFitQuery(context), fitToggleReceiver);
        } else {
            api.fitApi.disconnect(true, fitToggleReceiver);
        }
    }

    public void onGarminSyncToggle(AuthorizationUIController controller, final boolean toAuth) {
        // The switch follows the outcome: on after a successful authorize, off after a successful
        // unauthorize, and back to the prior state when either call fails.
        if (toAuth) {
            api.authApi.authorizeGarmin(controller, new Receiver<Void, Void>() {
                @Override
                public void onSuccess(Void nothing) {
                    if (view == null) {
                        return;
                    }
                    view.showGarminSync(true);
                }

                @Override
                public void onError(Void nothing) {
                    if (view == null) {
                        return;
                    }
                    view.showGarminSync(false);
                }
            });
        } else {
            api.authApi.unauthorizeGarmin(new Receiver<Void, Void>() {
                @Override
                public void onSuccess(Void nothing) {
                    if (view == null) {
                        return;
                    }
                    view.showGarminSync(false);
                }

                @Override
                public void onError(Void nothing) {
                    if (view == null) {
                        return;
                    }
                    view.showGarminSync(true);
                }
            });
        }
    }

    public void onStravaSyncToggle(AuthorizationUIController controller, final boolean toAuth) {
        // Mirrors onGarminSyncToggle for Strava, with the same revert on failure.
        if (toAuth) {
            api.authApi.authorizeStrava(controller, new Receiver<Void, Void>() {
                @Override
                public void onSuccess(Void nothing) {
                    if (view == null) {
                        return;
                    }
                    view.showStravaSync(true);
                }

                @Override
                public void onError(Void nothing) {
                    if (view == null) {
                        return;
                    }
                    view.showStravaSync(false);
                }
            });
        } else {
            api.authApi.unauthorizeStrava(new Receiver<Void, Void>() {
                @Override
                public void onSuccess(Void nothing) {
                    if (view == null) {
                        return;
                    }
                    view.showStravaSync(false);
                }

                @Override
                public void onError(Void nothing) {
                    if (view == null) {
                        return;
                    }
                    view.showStravaSync(true);
                }
            });
        }
    }

    public void onNotificationToggle(boolean on) {
        // Turning everything off unsubscribes both channels and clears the stored challenge flag,
        // so all three switches go off together. Turning on subscribes only the global channel and
        // leaves the workout and challenge switches as they were.
        if (!on) {
            ParsePush.unsubscribeInBackground("MSP_Android");
            ParsePush.unsubscribeInBackground("social-workouts");
            api.preferenceApi.storeBool("challenge_notifications", false);
        } else {
            ParsePush.subscribeInBackground("MSP_Android");
        }
        // Updates the switches from the requested state, since the background subscribe calls may
        // not have updated the installation channels yet.
        if (view == null) {
            return;
        }
        view.showNotificationsOn(on);
        if (!on) {
            view.showWorkoutNotifications(false);
            view.showChallengeNotifications(false);
        }
    }

    public void onWorkoutNotificationToggle(boolean on) {
        if (!on) {
            ParsePush.unsubscribeInBackground("social-workouts");
        } else {
            // Enabling workout notifications also subscribes the global channel, so the global
            // switch is shown on below as well.
            ParsePush.subscribeInBackground("MSP_Android");
            ParsePush.subscribeInBackground("social-workouts");
        }
        // The switches follow the requested state, as the background calls may not have updated
        // the installation channels yet.
        if (view == null) {
            return;
        }
        view.showWorkoutNotifications(on);
        if (on) {
            view.showNotificationsOn(true);
        }
    }

    public void onDateOfBirthOk(Date date) {
        view.showProgress(true);
        // Every profile edit goes through updateUser with this presenter as receiver, so
        // completion lands in onSuccess or onError above.
        api.userApi.updateUser(new UserQuery.UpdateBuilder().dob(date), this);
    }

    public void onOkChangeGenderClick(Gender gender) {
        view.showProgress(true);
        api.userApi.updateUser(new UserQuery.UpdateBuilder().sex(gender), this);
    }

    public void onOkLevelClick(Level level) {
        view.showProgress(true);
        api.userApi.updateUser(new UserQuery.UpdateBuilder().skillLevel(level), this);
    }

    public void onOkPoolCourseClick(PoolCourse course, PoolUnit unit, double distance) {
        view.showProgress(true);
        // A standard course clears the custom pool (unit NONE, distance 0), so showSettings takes
        // the course branch. With no course, only the custom distance and unit are sent.
        if (course != null) {
            api.userApi.updateUser(new UserQuery.UpdateBuilder().customPoolUnits(PoolUnit.NONE)
                    .customPoolDistance(0).poolCourse(course), this);
        } else {
            api.userApi.updateUser(new UserQuery.UpdateBuilder().customPoolDistance(distance)
                    .customPoolUnits(unit), this);
        }
    }

    public void onPrivacyClick() {
        view.navigateToPrivacy();
    }

    public void onAboutClick() {
        view.navigateToAbout();
    }

    public void onHelpClick() {
        view.navigateToHelp();
    }

    public void onLicencesClick() { view.navigateToLicences(); }

    public void onDeviceSelected(IQDevice iqDevice) {
        // Stores the chosen watch, then sends the current Parse session token to it; with no Parse
        // user only the device is stored.
        api.wearableApi.setGarminDevice(iqDevice);
        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser != null) {
            String sessionToken = parseUser.getSessionToken();
            api.wearableApi.sendSessionToWatch(sessionToken);
        }
    }

    public void onFullNameChanged(String firstName, String lastName) {
        if (view == null) {
            return;
        }
        // The row is updated directly from the given names, with no API call here.
        view.showFullName(firstName + " " + lastName);
    }

    public void onImageSelected(Bitmap bitmap) {
        if (view == null) {
            return;
        }
        view.showProgress(false);
        // The bitmap is encoded in memory as JPEG at quality 100 and uploaded as bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        api.userApi.updateProfilePicture(byteArray, new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void nothing) {
                // Success redraws from the cached loginResult, which this upload does not replace;
                // showSettings also hides progress.
                showSettings();
            }

            @Override
            public void onError(Void nothing) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
            }
        });
    }

    public void onBackPressed() {
        // Pending data is flushed before leaving the screen.
        api.flushAll();
        view.navigateBack();
    }

    public void onGoogleFitResolutionAvailable(Activity activity, int requestCode,
                                                GoogleFitRepository.FitConnectionResult result) {
        api.fitApi.resolve(activity, requestCode, result);
    }

    public void onParseDevToggle(boolean enable) {
        if (view == null) {
            return;
        }
        // The flag is stored before the restart request, so it is already saved when the app
        // starts again.
        api.preferenceApi.storeBool("parse-dev", enable);
        view.restartApp();
    }

    public void onLogOutClick() {
        if (view == null) {
            return;
        }
        view.showLogoutConfirmation();
    }

    public void onLogoutConfirm() {
        view.showProgress(true);
        // Order of steps: flush pending data, then log out of RevenueCat, then log out the user,
        // whose result goes to logoutReceiver. getSharedInstance is reached only once Purchases
        // reports it is configured.
        api.flushAll();
        if (Purchases.isConfigured()) {
            Purchases.getSharedInstance().logOut();
        }
        api.userApi.logOut(logoutReceiver);
    }

    public void onChallengeNotificationToggle(boolean toggle) {
        api.preferenceApi.storeBool("challenge_notifications", toggle);
        // Redraws every row through showSettings, which does nothing while no user is loaded.
        showSettings();
    }

    public void onStrengthRestTimeClick() {
        int rest = api.preferenceApi.loadRestBetweenStrengthSets();
        view.showStrengthRestDialog(rest);
    }

    public void onStrengthRestUpdated(int rest) {
        // Accepts 0 to 119 inclusive. For example, 45 is stored and shown, while 120 or -1 is
        // ignored with no feedback.
        if (rest >= 0 && rest < 120) {
            api.preferenceApi.storeRestBetweenStrengthSets(rest);
            view.showStrengthRest(rest);
        }
    }

    public void onDrylandSkillEditClick() {
        if (view == null) {
            return;
        }
        Level level = api.preferenceApi.loadStrengthSkill();
        view.showChangeDrylandLevel(level);
    }

    public void onOkDrylandLevelClick(Level level) {
        if (view == null) {
            return;
        }
        // The stored level is looked up from the chosen constant's ordinal plus one: the first
        // Level constant (ordinal 0) is looked up as 1, the second as 2.
        Level drylandLevel = Level.getSkillLevelFromInt(level.ordinal() + 1);
        api.preferenceApi.storeStrengthSkill(drylandLevel);
        view.showCurrentDrylandLevel(drylandLevel);
    }

    public void onSwimDaysEditClick() {
        if (view == null) {
            return;
        }
        view.SwimDaysSetting();
    }

}
