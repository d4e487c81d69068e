/*
 * Implements the user API over the Parse SDK and two disk-backed repositories, one for the account
 * record and one for profile info. Login, sign-up, profile update and current-user loads all build
 * a UserQuery and run it through fetchWithQuery, which resolves the user, then its profile, and
 * folds the outcome into a LoginResult of SUCCESS, SETUP_REQUIRED, NAME_TAKEN or ERROR_MESSAGE.
 * Most other calls run a Parse cloud function on a new thread and report on the main thread
 * through a Receiver, whose onError is always given null. A per-profile preference flag, written
 * by markUserInfoSetup, decides whether a loaded profile still needs setup.
 */
package com.aldatra.data.api;

import static com.aldatra.data.Api.UserApi.LoginResult.Result.ERROR_MESSAGE;
import static com.aldatra.data.Api.UserApi.LoginResult.Result.NAME_TAKEN;
import static com.aldatra.data.Api.UserApi.LoginResult.Result.SETUP_REQUIRED;
import static com.aldatra.data.Api.UserApi.LoginResult.Result.SUCCESS;

import android.content.Context;
import android.text.format.DateUtils;

import com.facebook.AccessToken;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.db.DiskDatabase;
import com.aldatra.data.db.ReplaceDiskDataStore;
import com.aldatra.data.db.schema.UserInfoSchema;
import com.aldatra.data.db.schema.UserSchema;
import com.aldatra.data.entity.PoolPreferred;
import com.aldatra.data.entity.User;
import com.aldatra.data.entity.user.PoolPreferredToJsonDataTransformer;
import com.aldatra.data.entity.user_info.CloudUserInfoTransformer;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.user.UserQuery;
import com.aldatra.data.repository.user.UserRepository;
import com.aldatra.data.repository.user_info.UserInfo;
import com.aldatra.data.repository.user_info.UserInfoQuery;
import com.aldatra.data.repository.user_info.UserInfoRepository;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class UserApiDefault implements Api.UserApi {
    /**
     * Prefix of the preference key that marks a profile as set up; markUserInfoSetup writes it and
     * fetchWithQuery reads it, e.g. objectId abc gives key ui_setup_abc.
     */
    private static final String USER_INFO_SETUP = "ui_setup_";

    private final Api.PreferenceApi preferenceApi;
    private final UserRepository userRepository;
    private final UserInfoRepository userInfoRepository;
    private final Context appContext;

    public UserApiDefault(Context appContext, Api.PreferenceApi preferenceApi) {
        this.appContext = appContext;
        // The account repository is built with a cache time of 0 and the profile repository with
        // one week, so the two caches age differently even though they are flushed together.
        this.userRepository = new UserRepository(appContext,
                new ReplaceDiskDataStore<>(
                        new DiskDatabase<>(appContext, "UserDB",
                                7, new UserSchema()), appContext),
                new Repository.CachePolicy.Builder().cacheTime(0).build());

        this.userInfoRepository = new UserInfoRepository(appContext,
                new ReplaceDiskDataStore<>(
                        new DiskDatabase<>(appContext, "UserInfoDB",
                                3, new UserInfoSchema()), appContext),
                new Repository.CachePolicy.Builder().cacheTime(DateUtils.WEEK_IN_MILLIS).build());

        this.preferenceApi = preferenceApi;
    }

    /**
     * Shared path for the receiver-based user calls: fetchWithQuery runs on a fresh thread and its
     * result is delivered on the main thread. The Disposable is ignored, so a started fetch cannot
     * be cancelled.
     */
    private void fetchWithReceiver(UserQuery query, boolean shouldLogUserOut, Receiver<LoginResult, Void> receiver) {
        Single.fromCallable(new Callable<LoginResult>() {
            @Override
            public LoginResult call() throws Exception {
                // In RxJava 2, fromCallable turns a null return into a NullPointerException, so
                // every case where fetchWithQuery returns null reaches the receiver as onError,
                // not onSuccess.
                return fetchWithQuery(query, shouldLogUserOut);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<LoginResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        receiver.onSuccess(loginResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is dropped; the receiver gets null whatever the cause.
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void login(String email, String password, String firstName, String lastName, Receiver<LoginResult, Void> receiver) {
        // Both caches are hard-flushed before any new sign-in, and fetchWithReceiver is told to
        // log the current Parse user out first, so no data of the previous account can leak into
        // the new result.
        userRepository.hardFlush();
        userInfoRepository.hardFlush();
        UserQuery.EmailCredentials credentials = new UserQuery.EmailCredentials(email, password, firstName, lastName);
        // Only the sign-in credentials are set; fetchWithQuery uses their first and last name if
        // the account has no profile yet. signUp differs only in filling the second slot.
        UserQuery query = new UserQuery(credentials, null, null, null, null, null, null);
        fetchWithReceiver(query, true, receiver);
    }

    @Override
    public void signUp(String email, String password, String firstName, String lastName, Receiver<LoginResult, Void> receiver) {
        userRepository.hardFlush();
        userInfoRepository.hardFlush();
        UserQuery.EmailCredentials credentials = new UserQuery.EmailCredentials(email, password, firstName, lastName);
        UserQuery query = new UserQuery(null, credentials, null, null, null, null, null);
        fetchWithReceiver(query, true, receiver);
    }

    @Override
    public void loginTwitter(Context context, Receiver<LoginResult, Void> receiver) {
        userRepository.hardFlush();
        userInfoRepository.hardFlush();
        UserQuery query = new UserQuery(null, null, null, null, context, null, null);
        fetchWithReceiver(query, true, receiver);
    }

    @Override
    public void loginGoogle(String id, String token, String email, Receiver<LoginResult, Void> receiver) {
        userRepository.hardFlush();
        userInfoRepository.hardFlush();
        UserQuery query = new UserQuery(null, null, null, null, null, new UserQuery.GoogleAuthData(id, token, email), null);
        fetchWithReceiver(query, true, receiver);
    }

    @Override
    public void login(AccessToken accessToken, Receiver<LoginResult, Void> receiver) {
        userRepository.hardFlush();
        userInfoRepository.hardFlush();
        UserQuery query = new UserQuery(null, null, accessToken, null, null, null, null);
        fetchWithReceiver(query, true, receiver);
    }

    @Override
    public void login(String sessionToken, Receiver<LoginResult, Void> receiver) {
        userRepository.hardFlush();
        userInfoRepository.hardFlush();
        UserQuery query = new UserQuery(null, null, null, null, null, null, sessionToken);
        fetchWithReceiver(query, true, receiver);
    }

    @Override
    public void resetPassword(String email, Receiver<Void, Void> receiver) {
        // Parse reports success by a null exception; any exception becomes onError(null).
        ParseUser.requestPasswordResetInBackground(email, new RequestPasswordResetCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    receiver.onSuccess(null);
                }
                else {
                    receiver.onError(null);
                }
            }
        });
    }

    @Override
    public void deleteAccount(final Receiver<Void, Void> receiver) {
        // Runs the cloud call off the main thread; callFunction blocks, and any exception it
        // throws ends in onError(null).
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Needs a current Parse user; without one the call throws and the receiver gets
                // onError.
                String objectId = ParseUser.getCurrentUser().getObjectId();
                HashMap<String, Object> params = new HashMap<>();
                params.put("objectId", objectId);
                ParseCloud.callFunction("deleteAccount_v4", params);
                // RxJava 2 Singles cannot emit null, so a placeholder object stands in for the
                // ignored cloud result.
                return new Object();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object key) {
                        receiver.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void updateUserSettings(final Receiver<Void, Void> receiver, final boolean trainingPlanEmailNotificationsActive) {
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                HashMap<String, Object> params = new HashMap<>();
                // Sends the device's offset from GMT, as computed by TimeUtils, along with the
                // email opt-in flag.
                params.put("secondsFromGMT", TimeUtils.secondsFromGmt());
                params.put("trainingPlanWeeklyEmailEnabled", trainingPlanEmailNotificationsActive);
                ParseCloud.callFunction("updateUserSettings", params);
                return new Object();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object key) {
                        receiver.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void downloadAccount(final String email, final Receiver<Void, Void> receiver) {
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                String objectId = ParseUser.getCurrentUser().getObjectId();
                HashMap<String, Object> params = new HashMap<>();
                params.put("email", email);
                params.put("objectId", objectId);
                ParseCloud.callFunction("downloadAccount_v4", params);
                return new Object();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object key) {
                        receiver.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void loadCurrentUser(Receiver<LoginResult, Void> receiver) {
        // An all-null query with no logout and no flush reloads whatever session is already
        // active.
        UserQuery query = new UserQuery(null, null, null, null, null, null, null);
        fetchWithReceiver(query, false, receiver);
    }

    @Override
    public void loadOtherUser(final String userId, final Receiver<UserInfo, Void> receiver) {
        Single.fromCallable(new Callable<UserInfo>() {
            @Override
            public UserInfo call() throws Exception {
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", userId);
                Map map = ParseCloud.callFunction("getUserInfo", params);
                return new CloudUserInfoTransformer().transformFrom(map);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        receiver.onSuccess(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public Single<LoginResult> loadCurrentUserBlocking() {
        // Returns a cold Single: nothing runs until it is subscribed, and no schedulers are set,
        // so the fetch runs on the subscribing thread.
        return Single.fromCallable(new Callable<LoginResult>() {
            @Override
            public LoginResult call() throws Exception {
                UserQuery query = new UserQuery(null, null, null, null, null, null, null);
                return fetchWithQuery(query, false);
            }
        });
    }

    @Override
    public LoginResult loadCurrentUserLocalBlocking() {
        // Reads only the local stores on the calling thread and may return null; see
        // fetchCurrentUserLocal.
        UserQuery query = new UserQuery(null, null, null, null, null, null, null);
        return fetchCurrentUserLocal(query);
    }

    @Override
    public void updateUser(UserQuery.UpdateBuilder builder, Receiver<LoginResult, Void> receiver) {
        // Unlike the login paths, the session is kept (shouldLogUserOut is false); the caches are
        // still flushed so the reloaded user and profile reflect the update.
        userRepository.hardFlush();
        userInfoRepository.hardFlush();
        UserQuery query = new UserQuery(null, null, null, builder, null, null, null);
        fetchWithReceiver(query, false, receiver);
    }

    @Override
    public void updateProfilePicture(final byte[] data, final Receiver<Void, Void> receiver) {
        // The raw image bytes are passed as the cloud function's data parameter.
        Single.fromCallable(() -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("data", data);
            ParseCloud.callFunction("updateProfilePicture", params);
            return new Object();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object key) {
                        receiver.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void logOut(final Receiver<Void, Void> receiver) {
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Waits for the Parse logout to finish before flushing, so the caches are cleared
                // only after the session has ended; a failure here skips the flush and reaches
                // onError.
                ParseUser.logOutInBackground().waitForCompletion();
                userRepository.hardFlush();
                userInfoRepository.hardFlush();
                return new Object();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object key) {
                        receiver.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void flush() {
        userRepository.hardFlush();
        userInfoRepository.hardFlush();
    }

    @Override
    public void markUserInfoSetup(UserInfo info) {
        // Marks this profile as set up, so later fetchWithQuery calls return SUCCESS instead of
        // SETUP_REQUIRED for it.
        preferenceApi.storeBool(USER_INFO_SETUP + info.getObjectId(), true);
    }

    @Override
    public void linkInstallation() {
        final String installationId = ParseInstallation.getCurrentInstallation().getObjectId();
        final String userId;
        // Without a current user that has an objectId, the fallback id goes into the key, so all
        // such calls share one linked flag.
        if (ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().getObjectId() != null) {
            userId = ParseUser.getCurrentUser().getObjectId();
        }
        else {
            userId = "";
        }
        // Skips the cloud call once this user has been linked on this device.
        if (preferenceApi.loadStoredBool("linked_" + userId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("objectId", installationId);
        ParseCloud.callFunctionInBackground("linkInstallation", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object o, ParseException e) {
                if (e == null) {
                    // The flag is stored only on success, so a failed link is retried on the next
                    // call.
                    preferenceApi.storeBool("linked_" + userId, true);
                }
            }
        });
    }

    @Override
    public void setUserEquipment(boolean hasEquipment) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hasEquipment", hasEquipment);
        // Fire-and-forget: the result and any error are ignored.
        ParseCloud.callFunctionInBackground("setUserEquipmentContext", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object o, ParseException e) {

            }
        });
    }

    @Override
    public void logPreferredPoolList(final List<PoolPreferred> preferredPoolList, final Receiver<Void, Void> receiver) {
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                PoolPreferredToJsonDataTransformer transformer = new PoolPreferredToJsonDataTransformer();
                HashMap<String, Object> params = new HashMap<>();
                List<Object> maps = new ArrayList<>();
                // Each pool is turned into a JSON-ready map; an empty list sends an empty
                // preferredPools list.
                for (PoolPreferred poolPreferred : preferredPoolList) {
                    maps.add(transformer.transformFrom(poolPreferred));
                }
                params.put("preferredPools", maps);
                ParseCloud.callFunction("updatePreferredPools", params);
                return new Object();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object key) {
                        // The account repository is hard-flushed on both outcomes, on the main
                        // thread, before the receiver is told.
                        userRepository.hardFlush();
                        receiver.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        userRepository.hardFlush();
                        receiver.onError(null);
                    }
                });
    }

    /**
     * Local-only counterpart of fetchWithQuery: it returns null when no user is stored, when the
     * name is taken, or when no profile is stored, and otherwise SUCCESS. It never reports
     * SETUP_REQUIRED and does not check the setup flag.
     */
    private LoginResult fetchCurrentUserLocal(UserQuery query) {
        List<User> users;
        users = userRepository.fetchBlockingLocal(query);
        UserInfo userInfo;
        User user;

        if (users != null && !users.isEmpty()) {
            user = users.get(0);
        }
        else {
            return null;
        }

        if (user.isUserNameTaken()) {
            return null;
        }

        List<UserInfo> userInfoList = userInfoRepository.fetchBlockingLocal(new UserInfoQuery(null));
        if (userInfoList != null && !userInfoList.isEmpty()) {
            userInfo = userInfoList.get(0);
            return new LoginResult(user, userInfo, SUCCESS, null);
        }
        return null;
    }

    /**
     * Resolves the outcome in order: error message, taken name, missing profile (created, then
     * SETUP_REQUIRED), setup flag not stored (SETUP_REQUIRED), pending profile edits (applied,
     * then SUCCESS), else SUCCESS. Blocks the calling thread and returns null if no user or
     * profile can be obtained.
     */
    private LoginResult fetchWithQuery(UserQuery query, boolean shouldLogUserOut) throws Exception {
        List<User> users;
        UserInfo userInfo;
        User user;

        if (shouldLogUserOut) {
            // Blocks until the previous Parse session is gone so the query runs unauthenticated.
            ParseUser.logOutInBackground().waitForCompletion();
        }

        // Only the first user of the result is used.
        users = userRepository.fetchBlockingReal(query);

        if (users != null && !users.isEmpty()) {
            user = users.get(0);
        }
        else {
            return null;
        }

        // A server-side error on the user record wins over every other outcome and carries its
        // message.
        if (user.getErrorMessage() != null) {
            return new LoginResult(null, null, ERROR_MESSAGE, user.getErrorMessage());
        }

        if (user.isUserNameTaken()) {
            return new LoginResult(null, null, NAME_TAKEN, null);
        }

        // A query with null info loads the existing profile of the current user.
        List<UserInfo> userInfoList = userInfoRepository.fetchBlockingReal(new UserInfoQuery(null));
        if (userInfoList == null || userInfoList.isEmpty()) {
            UserInfo info = new UserInfo();
            UserQuery.EmailCredentials credentials = null;
            // Sign-in credentials take precedence over sign-up ones; social, session-token and
            // plain reloads leave the names unset.
            if (query.emailSignIn != null) {
                credentials = query.emailSignIn;
            }
            else if (query.emailSignUp != null) {
                credentials = query.emailSignUp;
            }
            if (credentials != null) {
                info.setFirstName(credentials.firstName);
                info.setLastName(credentials.lastName);
            }
            // The display name starts empty; the first and last name are only filled from email
            // credentials.
            info.setDisplayName("");
            // Passing the new info in the query sends it to the profile repository. If this also
            // yields nothing, the method falls through and returns null.
            userInfoList = userInfoRepository.fetchBlockingReal(new UserInfoQuery(info));
            if (userInfoList != null && !userInfoList.isEmpty()) {
                userInfo = userInfoList.get(0);
                return new LoginResult(user, userInfo, SETUP_REQUIRED, null);
            }
        }
        if (userInfoList != null && !userInfoList.isEmpty()) {
            userInfo = userInfoList.get(0);
            // Any one of bio, first name, last name or wodTrialStart in the query counts as an
            // edit request.
            boolean shouldUpdate = query.bioToUpdate != null || query.firstName != null || query.lastName != null || query.wodTrialStart != null;
            // A profile without a stored setup flag is reported as SETUP_REQUIRED, but only when
            // no edit is pending; an edit proceeds even before setup.
            if (!preferenceApi.loadStoredBool(USER_INFO_SETUP + userInfo.getObjectId()) && !shouldUpdate) {
                return new LoginResult(user, userInfo, SETUP_REQUIRED, null);
            }
            else if (shouldUpdate) {
                // The profile cache is flushed before the edited info is sent, so the result is
                // the updated record rather than a cached one.
                userInfoRepository.hardFlush();
                if (query.bioToUpdate != null) {
                    userInfo.setBio(query.bioToUpdate);
                }
                if (query.firstName != null) {
                    userInfo.setFirstName(query.firstName);
                }
                if (query.lastName != null) {
                    userInfo.setLastName(query.lastName);
                }
                if (query.wodTrialStart != null) {
                    userInfo.setWodTrialStart(query.wodTrialStart);
                }
                userInfoList = userInfoRepository.fetchBlockingReal(new UserInfoQuery(userInfo));
            }
            // With no edit and the setup flag set, this returns the profile fetched at the start,
            // e.g. flag true and all edit fields null gives SUCCESS with that profile.
            return new LoginResult(user, userInfoList.get(0), SUCCESS, null);
        }
        return null;
    }

    @Override
    public void updateEmail(final String email, final Receiver<Void, Void> receiver) {
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                HashMap<String, Object> params = new HashMap<>();
                params.put("email", email);
                ParseCloud.callFunction("updateEmail", params);
                return new Object();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object key) {
                        // The account repository is hard-flushed on both outcomes before the
                        // receiver is told, as in logPreferredPoolList.
                        userRepository.hardFlush();
                        receiver.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        userRepository.hardFlush();
                        receiver.onError(null);
                    }
                });
    }
}
