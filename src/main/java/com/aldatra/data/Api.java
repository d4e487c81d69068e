/*
 * Sets up the app's data layer in a fixed order: first the Parse client, then the preference API,
 * then the other sub-APIs, several of which take that preference API. Last comes a
 * BatchAnalyticsManager, which needs the subscription, user and preference APIs and is started
 * before the constructor returns. The nested interfaces are the sub-API contracts, and most loads
 * come in up to three shapes: a callback taking a Receiver, a method returning an RxJava Single,
 * and a method returning the value directly. flushAll fans out to the flush methods of most
 * sub-APIs.
 */
package com.aldatra.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.aldatra.data.api.AchievementsApiDefault;
import com.aldatra.data.api.AnalyticsApiDefault;
import com.aldatra.data.api.AuthApiDefault;
import com.aldatra.data.api.BatchAnalyticsManager;
import com.aldatra.data.api.ChallengesApiDefault;
import com.aldatra.data.api.ContentApiDefault;
import com.aldatra.data.api.FeedApiDefault;
import com.aldatra.data.api.FitApiDefault;
import com.aldatra.data.api.HistoricalDataApiDefault;
import com.aldatra.data.api.LifecycleApiDefault;
import com.aldatra.data.api.LocalWorkoutCacheAwareWorkoutApi;
import com.aldatra.data.api.PreferenceApiDefault;
import com.aldatra.data.api.RaceDefaultApi;
import com.aldatra.data.api.SkillLevelApiDefault;
import com.aldatra.data.api.SocialApiDefault;
import com.aldatra.data.api.SubscriptionApiDefault;
import com.aldatra.data.api.SwimDaysDefault;
import com.aldatra.data.api.TrainingPlanApiDefault;
import com.aldatra.data.api.UserApiDefault;
import com.aldatra.data.api.VideoApiDefault;
import com.aldatra.data.api.WearableApiDefault;
import com.aldatra.data.api.WorkoutApiDefault;
import com.aldatra.data.api.WorkoutCacheAwareWorkoutApi;
import com.aldatra.data.db.SharedPrefDataStore;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.AppConnectionError;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.ChallengeProgress;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.DITime;
import com.aldatra.data.entity.DrylandExercise;
import com.aldatra.data.entity.EngagementApiDefault;
import com.aldatra.data.entity.EventTimes;
import com.aldatra.data.entity.FeedItem;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.Notification;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolPreferred;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.SavedWorkout;
import com.aldatra.data.entity.SkillLevel;
import com.aldatra.data.entity.SocialObject;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.TPMeta;
import com.aldatra.data.entity.TPMetaQuery;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.User;
import com.aldatra.data.entity.UserSearchResult;
import com.aldatra.data.entity.Video;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutOfTheDayWrapper;
import com.aldatra.data.entity.WorkoutShell;
import com.aldatra.data.entity.historical_data.TotalHistoricalData;
import com.aldatra.data.entity.social.AldaTraNotification;
import com.aldatra.data.entity.training_plan.Goal;
import com.aldatra.data.entity.training_plan.TpSkipStatus;
import com.aldatra.data.repository.GarminMessageRepository;
import com.aldatra.data.repository.GoogleFitRepository;
import com.aldatra.data.repository.event_times.EventTimesQuery;
import com.aldatra.data.repository.feed.FeedItemQuery;
import com.aldatra.data.repository.fit.GoogleFitQuery;
import com.aldatra.data.repository.historical_data.HistoricalDataQuery;
import com.aldatra.data.repository.social.SocialObjectQuery;
import com.aldatra.data.repository.subscription.PriceDisplayInfo;
import com.aldatra.data.repository.subscription.Prices;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.training_plan.TrainingPlanQuery;
import com.aldatra.data.repository.user.UserQuery;
import com.aldatra.data.repository.user_info.UserInfo;
import com.aldatra.data.repository.workout.DITimeQuery;
import com.aldatra.data.repository.workout.LogWorkoutQuery;
import com.aldatra.data.repository.workout.WatchListener;
import com.aldatra.data.repository.workout.WorkoutQuery;
import com.facebook.AccessToken;
import com.garmin.android.connectiq.IQDevice;
import com.parse.Parse;
import com.wuman.android.auth.AuthorizationUIController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;

/**
 * The app's one entry to its data: builds every sub-API once over the application context and
 * hands them out as public fields.
 */
public class Api {

    /**
     * Type of the constructor's deviceType argument; MOBILE is its only value.
     */
    public enum DeviceType {
        MOBILE
    }

    /**
     * Values taken by AnalyticsApi.logEvent and logFirebaseEvent. The constants are in lower camel
     * case, so name() on each returns that exact spelling, and renaming a constant changes it.
     */
    public enum AnalyticsEvent {
        onboardingUpsellView,
        onboardingUpsellPurchaseTapped,
        onboardingUpsellPurchaseComplete,
        onboardingUpsellSkipTapped,
        eliteView,
        eliteSuccess,
        autoDynamicIntervalPopupViewed,
        autoDynamicIntervalPopupDismissed,
        autoDynamicIntervalPopupAllAccepted,
        autoDynamicIntervalPopupSomeAccepted
    }

    /**
     * Workout loads mostly come in several shapes: a void method that answers through a Receiver,
     * methods ending in Blocking that mostly return a Single, and LocalBlocking, LiveBlocking and
     * a few others that return the value itself, so the caller's thread waits for it. Which source
     * each shape reads is up to the implementation.
     */
    public interface WorkoutApi {
        /**
         * The workout-of-the-day family takes course, level, weight and swim in the same order:
         * this method and its Blocking, LocalBlocking, LiveBlocking and loadWodInMemory forms. A
         * call can therefore switch shape without reordering arguments.
         */
        void loadWorkoutsOfTheDay(PoolCourse poolCourse, Level level, double weight, boolean swim,
                                  Receiver<List<WorkoutOfTheDayWrapper>, Void> receiver);

        Single<List<WorkoutOfTheDayWrapper>> loadWorkoutOfTheDayBlocking(PoolCourse poolCourse, Level level, double weight, boolean swim);

        List<WorkoutOfTheDayWrapper> loadWorkoutOfTheDayLocalBlocking(PoolCourse poolCourse, Level level, double weight, boolean swim);

        List<WorkoutOfTheDayWrapper> loadWorkoutOfTheDayLiveBlocking(PoolCourse poolCourse, Level level, double weight, boolean swim);

        List<WorkoutOfTheDayWrapper> loadWodInMemory(PoolCourse poolCourse, Level level, double weight, boolean swim);

        void loadCachedWorkouts(Receiver<List<Workout>, Void> receiver);

        List<Workout> loadCachedWorkoutsBlocking();

        void cacheWorkout(Workout workout);

        void loadCachedWorkout(String workoutId, Receiver<Workout, Void> receiver);

        /**
         * transferWorkout and getTransferedWorkout take and return one CompletedWorkout with no
         * id, so callers cannot keep more than one transfer apart through them.
         */
        void transferWorkout(CompletedWorkout workout);

        CompletedWorkout getTransferedWorkout();

        void sendFeedBack(String id, int rating, String feedback);

        /**
         * Only this callback form takes course, level, unit, weight and metric.
         * loadFeaturedWorkoutsBlocking and loadFeaturedWorkoutsLocalBlocking take no arguments, so
         * callers cannot pass those settings to them.
         */
        void loadFeaturedWorkouts(PoolCourse poolCourse, Level level, PoolUnit unit, double weight, boolean metric,
                                  Receiver<List<WorkoutShell>, Void> receiver);

        Single<List<WorkoutShell>> loadFeaturedWorkoutsBlocking();

        List<WorkoutShell> loadFeaturedWorkoutsLocalBlocking();

        /**
         * Recent workouts have no callback form, only the Single and the direct list.
         */
        Single<List<CompletedWorkout>> loadRecentWorkoutsBlocking();

        List<CompletedWorkout> loadRecentWorkoutsLocalBlocking();

        void loadSavedWorkouts(Receiver<List<SavedWorkout>, Void> receiver);

        Single<List<SavedWorkout>> loadSavedWorkoutsBlocking();

        List<SavedWorkout> loadSavedWorkoutsLocalBlocking();

        List<SavedWorkout> loadSavedWorkoutsLiveBlocking();

        /**
         * The receiver is typed List<Workout>, while the load methods yield SavedWorkout and
         * deleteSavedWorkout takes one. An object to delete therefore comes from a load, not from
         * this call's result.
         */
        void addToSavedWorkouts(Workout workout, Receiver<List<Workout>, Void> receiver);

        void deleteSavedWorkout(SavedWorkout savedWorkout, Receiver<Void, Void> receiver);

        /**
         * Three flush methods at different scopes; Api.flushAll calls only flushAll, not
         * flushSavedWorkouts or flushAllWorkouts.
         */
        void flushSavedWorkouts();

        void flushAllWorkouts();

        void loadDrylandExcersises(Receiver<List<DrylandExercise>, Void> receiver);

        List<DrylandExercise> loadCachedDrylandExercises();

        Single<List<Workout>> loadAllLibraryWorkoutsBlocking(WorkoutQuery query);

        Single<List<DITime>> loadDITimesBlocking();

        void loadDITimes(Receiver<List<DITime>, Void> receiver);

        void loadRecommendedDIUpdates(Receiver<List<DITime>, Void> receiver);

        void setRecommendationsSeen(List<DITime> diTimeList, Receiver<Void, Void> receiver);

        /**
         * logDITime and its list form logDITimes take DITimeQuery objects and answer through a
         * Receiver typed Void, Void, so no value comes back; the loads return DITime entities
         * instead.
         */
        void logDITime(DITimeQuery diTimeQuery, Receiver<Void, Void> receiver);

        void logDITimes(List<DITimeQuery> diTimeQueryList, Receiver<Void, Void> receiver);

        /**
         * Unlike the other writes here, logging a workout answers with a list of Achievement
         * entities.
         */
        void logWorkout(LogWorkoutQuery query, Receiver<List<Achievement>, Void> receiver);

        void loadWorkout(String workoutId, PoolCourse poolCourse, Receiver<Workout, Void> receiver);

        void loadTrainingPlanWorkout(String trainingPlanId, String trainingPlanEntryId, Receiver<Workout, Void> receiver);

        void updateWorkout(Workout workout, Receiver<Workout, Void> receiver);

        void deleteCompletedWorkout(String completedWorkoutId, Receiver<Object, Void> receiver);

        void updateCompletedWorkout(CompletedWorkout workout, Bitmap imageData, Receiver<Void, Void> receiver);

        /**
         * The unlogged-workout trio and the viewed-workout pair take no id, so callers cannot
         * address more than one workout of each kind through them; only the unlogged one has a
         * flush.
         */
        void storeUnloggedWorkout(Workout workout);

        void flushUnloggedWorkout();

        Workout getUnloggedWorkout();

        void storeViewedWorkout(Workout workout);

        Workout getViewedWorkout();

        void flushAll();
    }

    /**
     * Each typed load has a store that takes the same key and a value of its return type. The
     * rest-time pairs read and write an int for each kind of gap: swim or strength, between sets
     * or between set groups.
     */
    public interface PreferenceApi {
        boolean loadStoredBool(String key);

        int loadStoredInt(String key);

        String loadStoredString(String key);

        /**
         * Declared with ArrayList rather than List, so callers must supply and will receive that
         * concrete class.
         */
        ArrayList<String> loadStringList(String key);

        void storeBool(String key, boolean value);

        void storeInt(String key, int value);

        void storeString(String key, String value);

        void storeStringList(String key, ArrayList<String> value);

        Level loadStrengthSkill();

        void storeStrengthSkill(Level level);

        /**
         * Structured stored data goes through a SharedPrefQuery in Single and direct forms;
         * storeDataBlocking returns void and takes no Receiver.
         */
        Single<SharedPrefDataStore.StoredData> loadStoredDataBlocking(SharedPrefDataStore.SharedPrefQuery query);

        SharedPrefDataStore.StoredData loadStoredDataLocalBlocking(SharedPrefDataStore.SharedPrefQuery query);

        void storeDataBlocking(SharedPrefDataStore.SharedPrefQuery query, SharedPrefDataStore.StoredData data);

        void storeShowDryland(boolean show);

        boolean loadShowDryland();

        int loadRestBetweenSwimSets();

        void storeRestBetweenSwimSets(int restSeconds);

        int loadRestBetweenSwimSetGroups();

        void storeRestBetweenSwimSetGroups(int restSeconds);

        int loadRestBetweenStrengthSets();

        void storeRestBetweenStrengthSets(int restSeconds);

        int loadRestBetweenStrengthSetGroups();

        void storeRestBetweenStrengthSetGroups(int restSeconds);
    }

    public interface UserApi {

        /**
         * Immutable answer to every login, sign-up and current-user load: all four fields are
         * final and set only by the constructor, and result says which case applies. Which fields
         * are filled for each case is left to the implementation.
         */
        class LoginResult {
            public enum Result {
                SUCCESS,
                ERROR_MESSAGE,
                NAME_TAKEN,
                SETUP_REQUIRED
            }

            public final User user;
            public final UserInfo userInfo;
            public final Result result;
            public final String errorMessage;

            public LoginResult(User user, UserInfo userInfo, Result result, String errorMessage) {
                this.user = user;
                this.userInfo = userInfo;
                this.result = result;
                this.errorMessage = errorMessage;
            }
        }

        /**
         * There are three login overloads: four strings, an AccessToken, or a single session-token
         * string. A call with one String argument binds to the session-token form at compile time.
         */
        void login(String email, String password, String firstName, String lastName, Receiver<LoginResult, Void> receiver);

        void login(AccessToken accessToken, Receiver<LoginResult, Void> receiver);

        void login(String sessionToken, Receiver<LoginResult, Void> receiver);

        /**
         * Same four strings, in the same order, as the first login overload.
         */
        void signUp(String email, String password, String firstName, String lastName, Receiver<LoginResult, Void> receiver);

        void loginTwitter(Context context, Receiver<LoginResult, Void> receiver);

        void loginGoogle(String id, String token, String email, Receiver<LoginResult, Void> receiver);

        void resetPassword(String email, Receiver<Void, Void> receiver);

        void deleteAccount(Receiver<Void, Void> receiver);

        /**
         * The only method here that takes its Receiver first, before the settings flag.
         */
        void updateUserSettings(Receiver<Void, Void> receiver, boolean trainingPlanEmailNotificationsActive);

        void downloadAccount(String email, Receiver<Void, Void> receiver);

        void loadCurrentUser(Receiver<LoginResult, Void> receiver);

        void loadOtherUser(String userId, Receiver<UserInfo, Void> receiver);

        /**
         * Single and direct forms of loadCurrentUser, returning the same LoginResult type the
         * callback form delivers.
         */
        Single<LoginResult> loadCurrentUserBlocking();

        LoginResult loadCurrentUserLocalBlocking();

        void updateUser(UserQuery.UpdateBuilder builder, Receiver<LoginResult, Void> receiver);

        void updateProfilePicture(byte[] data, Receiver<Void, Void> receiver);

        void logOut(Receiver<Void, Void> receiver);

        void flush();

        void markUserInfoSetup(UserInfo info);

        void linkInstallation();

        void setUserEquipment(boolean hasEquipment);

        void logPreferredPoolList(List<PoolPreferred> preferredPoolList, Receiver<Void, Void> receiver);

        void updateEmail(String email, Receiver<Void, Void> receiver);
    }

    public interface TrainingPlanApi {
        /**
         * The callback delivers one TrainingPlan, while the Single and direct forms yield lists.
         */
        void loadRecommendedTrainingPlan(TrainingPlanQuery.Recommendation recommendation, boolean swim,
                                         Receiver<TrainingPlan, Void> receiver);

        Single<List<TrainingPlan>> loadRecommendedTrainingPlanBlocking(TrainingPlanQuery.Recommendation recommendation, boolean swim);

        /**
         * The direct forms take swim before the recommendation, the reverse of the callback and
         * loadRecommendedTrainingPlanBlocking, so both arguments must be swapped when moving
         * between them.
         */
        List<TrainingPlan> loadRecommendedTrainingPlanLocalBlocking(boolean swim, TrainingPlanQuery.Recommendation recommendation);

        List<TrainingPlan> loadRecommendedTrainingPlanLiveBlocking(boolean swim, TrainingPlanQuery.Recommendation recommendation);

        void flushRecommendedTrainingPlan();

        /**
         * storeRecommendationLocalBlocking and loadRecommendationLocalBlocking exchange a
         * Recommendation of the same type the load methods take.
         */
        void storeRecommendationLocalBlocking(TrainingPlanQuery.Recommendation recommendation);

        TrainingPlanQuery.Recommendation loadRecommendationLocalBlocking();

        void loadAllTrainingPlans(boolean swim, Receiver<List<TrainingPlan>, Void> receiver);

        Single<List<TrainingPlan>> loadAllTrainingPlansBlocking(boolean swim);

        List<TrainingPlan> loadAllTrainingPlansLocalBlocking(boolean swim);

        void loadMetaTrainingPlans(TPMetaQuery.Type type, Receiver<List<TPMeta>, Void> receiver);

        Single<List<TPMeta>> loadMetaTrainingPlansBLocking(TPMetaQuery.Type type);

        List<TPMeta> loadMetaTrainingPlansLocalBlocking(TPMetaQuery.Type type);

        List<TPMeta> loadMetaTrainingPlansLiveBlocking(TPMetaQuery.Type type);

        void loadFeaturedTrainingPlan(String id, Receiver<TrainingPlan, Void> receiver);

        /**
         * The current-plan methods, unlike the recommended ones, yield a list of TrainingPlan in
         * every shape, including the callback.
         */
        void loadCurrentTrainingPlan(boolean swim, Receiver<List<TrainingPlan>, Void> receiver);

        Single<List<TrainingPlan>> loadCurrentTrainingPlanBlocking(boolean swim);

        List<TrainingPlan> loadCurrentTrainingPlanLocalBlocking(boolean swim);

        List<TrainingPlan> loadCurrentTrainingPlanLiveBlocking(boolean swim);

        void flushCurrentTrainingPlan();

        TrainingPlan loadPreviousTrainingPlan();

        /**
         * Subscribing takes swim, isNew and the plan id; endTrainingPlan takes only the id.
         */
        void subscribeToTrainingPlan(boolean swim, boolean isNew, String id, Receiver<Void, Void> receiver);

        void endTrainingPlan(String id, Receiver<Void, Void> receiver);

        void skipTrainingPlanEntry(String entryId, String trainingPlanId, boolean skip, Receiver<TpSkipStatus, Void> receiver);

        void markCompleted(String entryId, String trainingPlanId, Receiver<Void, Void> receiver);

        void loadGoals(boolean swim, Receiver<List<Goal>, Void> receiver);

        void setUserGoals(boolean swim, Collection<String> goals, Receiver<Void, Void> receiver);

        void flushAll();
    }

    /**
     * The callback form and loadSubscriptionLocalBlocking deliver one Subscription, but
     * loadSubscriptionBlocking's Single carries a list.
     */
    public interface SubscriptionApi {
        void loadSubscription(SubscriptionQuery query, Receiver<Subscription, Void> receiver);

        Single<List<Subscription>> loadSubscriptionBlocking(SubscriptionQuery query);

        Subscription loadSubscriptionLocalBlocking(SubscriptionQuery query);

        /**
         * Takes an Activity, unlike the other calls here, so it can only be called where an
         * Activity is at hand.
         */
        void purchase(SubscriptionQuery.PremiumPack premiumPack, Activity activity, Receiver<Subscription, Void> receiver);

        void registerForPurchaseUpdates(Receiver<Subscription, Void> receiver);

        void unregisterForPurchaseUpdates(Receiver<Subscription, Void> receiver);

        void loadPrices(Receiver<Map<Prices, PriceDisplayInfo>, Void> receiver);

        void flush();
    }

    /**
     * Follow lists, searches and follow changes all identify people by a userInfoId string, and
     * the list loads deliver UserSearchResult entities.
     */
    public interface SocialApi {
        void loadFollowing(String userInfoId, Receiver<List<UserSearchResult>, Void> receiver);

        void loadFollowers(String userInfoId, Receiver<List<UserSearchResult>, Void> receiver);

        void loadSuggestedFollowers(String userInfoId, Receiver<List<UserSearchResult>, Void> receiver);

        void loadFacebookFollowers(String userInfoId, Receiver<List<UserSearchResult>, Void> receiver);

        void search(String searchTerm, Receiver<List<UserSearchResult>, Void> receiver);

        void follow(String userInfoId, Receiver<Void, Void> receiver);

        void unFollow(String userInfoId, Receiver<Void, Void> receiver);

        void loadSocialObject(SocialObjectQuery query, Receiver<SocialObject, Void> receiver);

        void comment(String text, String workoutId, String raceId, Receiver<SocialObject, Void> receiver);

        /**
         * Each like method takes an id and a like flag, so liking and unliking go through one
         * call.
         */
        void likeCompletedWorkout(String workoutId, boolean like, Receiver<Void, Void> receiver);

        void likeRace(String raceId, boolean like, Receiver<Void, Void> receiver);

        void likeBlog(String blogPostId, boolean like, Receiver<Void, Void> receiver);

        void flush();

        void becomePrivate(boolean becomePrivate, Receiver<Void, Void> receiver);

        void loadNotifications(int start, Receiver<List<AldaTraNotification>, Void> receiver);

        void loadUnreadNotificationCount(Receiver<Integer, Void> receiver);

        void markNotificationRead(String notificationId, Receiver<Void, Void> receiver);

        void loadCompletedWorkout(String workoutId, Receiver<CompletedWorkout, Void> receiver);
    }

    /**
     * Every method returns void and takes no Receiver, so callers get neither a result nor an
     * error back.
     */
    public interface AnalyticsApi {
        void setUserProperty(String name, String value);

        void trackScreen(String screenName);

        void trackEvent(String category, String action);

        void logVideoView(String videoId, int percentage, boolean subscribed);

        void logBlogView(String blogId, boolean subscribed);

        void logViewCompletedWorkout(String completedWorkoutId, boolean subscribed);

        void logCustomWorkoutView(String workoutType, boolean subscribed);

        void logCustomWorkoutUpdate(String workoutType, boolean subscribed);

        void logCustomWorkoutCreate(String workoutType, boolean subscribed);

        void logWorkoutView(String workoutId, boolean subscribed);

        void logWorkoutLogged(String workoutType);

        void logEvent(AnalyticsEvent analyticsEvent);

        void logFirebaseEvent(AnalyticsEvent analyticsEvent, Map<String, String> params);
    }

    /**
     * Session and auth-code calls answer through Receivers, the send methods return void with no
     * Receiver, and device selection is synchronous through getGarminDevices and setGarminDevice.
     */
    public interface WearableApi {

        interface GarminReadyListener {
            void onGarminReady();
        }

        /**
         * Immutable result of loadSessionForWearable, holding a token, an AppConnectionError and
         * an auth code; which of these are set is left to the implementation.
         */
        class SessionResult {
            public final String token;
            public final AppConnectionError error;
            public final String authCode;

            public SessionResult(String token, AppConnectionError error, String authCode) {
                this.token = token;
                this.error = error;
                this.authCode = authCode;
            }
        }

        void loadSessionForWearable(String authCode, Receiver<SessionResult, Void> receiver);

        void loadAuthCode(Receiver<String, Void> receiver);

        void setAuthCode(String authCode, Receiver<String, Void> receiver);

        void syncPhoneWorkout(Receiver<Workout, Void> receiver);

        void sendWorkoutToWatch(Workout workout, String sessionId, String url);

        void sendSessionToWatch(String sessionId);

        void stopPhoneSync();

        void addGarminReadyListener(GarminReadyListener listener);

        void registerForGarminEvents(Receiver<GarminMessageRepository.WatchMessage, Void> receiver);

        void unregisterForGarminEvents(Receiver<GarminMessageRepository.WatchMessage, Void> receiver);

        void registerForWorkoutRequests(WatchListener listener);

        List<IQDevice> getGarminDevices();

        void setGarminDevice(IQDevice device);
    }

    /**
     * connect and disconnect answer through a Receiver whose second type is FitConnectionResult,
     * the same type resolve takes. A result from them can therefore be passed on to resolve
     * together with an Activity and a request code.
     */
    public interface FitApi {
        void connect(GoogleFitQuery query, Receiver<Void, GoogleFitRepository.FitConnectionResult> receiver);

        void disconnect(boolean delete, Receiver<Void, GoogleFitRepository.FitConnectionResult> receiver);

        void resolve(Activity activity, int requestCode, GoogleFitRepository.FitConnectionResult connectionResult);

        /**
         * Returns its answer directly, unlike connect and disconnect.
         */
        boolean isEnabled();

        void logSwim(Workout workout, Date dateCompleted);
    }

    public interface AuthApi {
        /**
         * Authorisation states that loadStravaAuth can deliver.
         */
        enum StravaAuth {
            AUTHORIZED,
            LEGACY
        }

        void loadStravaAuth(Receiver<StravaAuth, Void> receiver);

        void authorizeStrava(AuthorizationUIController controller, Receiver<Void, Void> receiver);

        void unauthorizeStrava(Receiver<Void, Void> receiver);

        void loadGarminToken(Receiver<String, Void> receiver);

        void authorizeGarmin(AuthorizationUIController controller, Receiver<Void, Void> receiver);

        void unauthorizeGarmin(Receiver<Void, Void> receiver);
    }

    /**
     * Event times exist only as a Single; race writes use Receivers.
     */
    public interface RaceApi {
        Single<List<EventTimes>> loadEventTimes(EventTimesQuery eventTimesQuery);

        void logRace(Race race, Receiver<Race, Void> receiver);

        void deleteRace(String raceId, Receiver<Void, Void> receiver);

        void flush();
    }

    /**
     * Featured and full video lists each come in callback, Single and direct forms.
     */
    public interface VideoApi {
        void loadFeaturedVideos(Receiver<List<Video>, Void> receiver);

        Single<List<Video>> loadFeaturedVideosBlocking();

        List<Video> loadFeaturedVideosLocalBlocking();

        void loadVideos(Receiver<List<Video>, Void> receiver);

        Single<List<Video>> loadVideosBlocking();

        List<Video> loadVideosLocalBlocking();

        void flush();
    }

    /**
     * Has no flush method, so Api.flushAll does not touch challenges.
     */
    public interface ChallengesApi {
        void loadChallenges(Receiver<List<Challenge>, Void> receiver);

        Single<List<Challenge>> loadChallengesBlocking();

        List<Challenge> loadChallengesLocalBlocking();

        void loadChallengesHistory(Receiver<List<Challenge>, Void> receiver);

        void loadLeaderBoard(String challengeId, Receiver<List<ChallengeProgress>, Void> receiver);

        void subscribeToChallenge(String challengeId, Receiver<Void, Void> receiver);

        void unsubscribeToChallenge(String challengeId, Receiver<Void, Void> receiver);
    }

    /**
     * Feed items have Single and direct forms only; my-activity items add a callback form, and all
     * of them are keyed by a FeedItemQuery.
     */
    public interface FeedApi {
        Single<List<FeedItem>> loadFeedBlockiing(FeedItemQuery query);

        List<FeedItem> loadFeedItemLocalBlocking(FeedItemQuery query);

        void loadMyActivity(FeedItemQuery query, Receiver<List<FeedItem>, Void> receiver);

        Single<List<FeedItem>> loadMyActivityBlockiing(FeedItemQuery query);

        List<FeedItem> loadMyActivityLocalBlocking(FeedItemQuery query);

        void flush();
    }

    public interface AchievementsApi {
        void loadUserAchievements(Receiver<List<Achievement>, Void> receiver);

        Single<List<Achievement>> loadUserAchievementsBlocking();

        List<Achievement> loadUserAchievementsLocalBlocking();

        void flush();
    }

    /**
     * Unlike most receivers here, this one's second type argument is the HistoricalDataQuery
     * rather than Void.
     */
    public interface HistoricalDataApi {
        void loadHistoricalData(HistoricalDataQuery query, Receiver<TotalHistoricalData, HistoricalDataQuery> receiver);

        Single<TotalHistoricalData> loadHistoricalDataBlocking(HistoricalDataQuery query);

        TotalHistoricalData loadHistoricalDataLocalBlocking(HistoricalDataQuery query);

        void flush();
    }

    public interface SkillLevelApi {
        void getSkillLevels(Receiver<List<SkillLevel>, Void> receiver);
    }

    /**
     * The four increment methods take no amount and return nothing; canShowRatingDialog answers
     * directly, and setRated takes no arguments.
     */
    public interface EngagementApi {
        void incSmall();

        void incMedium();

        void incLarge();

        void incXLarge();

        boolean canShowRatingDialog();

        void setRated();
    }

    /**
     * Adds and removes Application.ActivityLifecycleCallbacks; its implementation is built from
     * the Application itself, not the context.
     */
    public interface LifecycleApi {
        void register(Application.ActivityLifecycleCallbacks callbacks);

        void unregister(Application.ActivityLifecycleCallbacks callbacks);
    }

    public interface ContentApi {
        void flush();
    }

    /**
     * Yields Notification entities without a start index, unlike SocialApi.loadNotifications,
     * which takes an int start and yields AldaTraNotification.
     */
    public interface NotificationApi {
        void loadNotifications(Receiver<List<Notification>, Void> receiver);

        void addNotification(Notification notification);
    }

    /**
     * This nested interface shares its simple name with com.aldatra.data.entity.SwimDays and
     * shadows it inside Api, so the entity is written with its full name.
     */
    public interface SwimDays {
        void getSwimDays(Receiver<com.aldatra.data.entity.SwimDays, Void> receiver);

        void setSwimDays(List<Integer> selectedDays, Receiver<com.aldatra.data.entity.SwimDays, Void> receiver);
    }

    /**
     * Public and final: each field is assigned exactly once in the constructor and read directly
     * by callers. Adding a sub-API needs both a field and its assignment, or the class will not
     * compile.
     */
    public final PreferenceApi preferenceApi;
    public final WorkoutApi workoutApi;
    public final UserApi userApi;
    public final TrainingPlanApi trainingPlanApi;
    public final SubscriptionApi subscriptionApi;
    public final SocialApi socialApi;
    public final AnalyticsApi analyticsApi;
    public final WearableApi wearableApi;
    public final FitApi fitApi;
    public final AuthApi authApi;
    public final RaceApi raceApi;
    public final VideoApi videoApi;
    public final ChallengesApi challengesApi;
    public final FeedApi feedApi;
    public final AchievementsApi achievementsApi;
    public final HistoricalDataApi historicalDataApi;
    public final SkillLevelApi skillLevelApi;
    public final EngagementApi engagementApi;
    public final LifecycleApi lifecycleApi;
    public final ContentApi contentApi;
    public final SwimDays swimDays;
    /**
     * The one field typed by a concrete class rather than a nested interface.
     */
    public final BatchAnalyticsManager batchAnalyticsManager;

    /**
     * The application context, which lives as long as the process, is handed to sub-APIs rather
     * than an Activity.
     */
    private final Context appContext;
    /**
     * The same flag is handed to BatchAnalyticsManager; isDebug exposes it to other code.
     */
    private final boolean debug;

    public Api(Application application, DeviceType deviceType, boolean debug) {
        // Every sub-API that takes a context gets this one; lifecycleApi alone gets the
        // Application.
        this.appContext = application.getApplicationContext();
        this.debug = debug;

        // Every sub-API below talks to the cloud through Parse, so the client is set up first.
        Parse.initialize(new Parse.Configuration.Builder(appContext)
                .applicationId(AppKeys.PARSE_APP_ID)
                .clientKey(AppKeys.PARSE_CLIENT_KEY)
                .server(appContext.getString(R.string.parse_server_url))
                .build());

        // Built first because later constructors take it; reading a blank final field before its
        // assignment would not compile.
        preferenceApi = new PreferenceApiDefault(appContext);
        // The outer decorator swaps workouts for their cached copies, read through the inner one,
        // which keeps the cached workouts in memory after the first load.
        workoutApi = new WorkoutCacheAwareWorkoutApi(
                new LocalWorkoutCacheAwareWorkoutApi(new WorkoutApiDefault(appContext, preferenceApi)));
        userApi = new UserApiDefault(appContext, preferenceApi);
        trainingPlanApi = new TrainingPlanApiDefault(appContext, preferenceApi);
        subscriptionApi = new SubscriptionApiDefault(appContext);
        socialApi = new SocialApiDefault(appContext);
        analyticsApi = new AnalyticsApiDefault(appContext);
        wearableApi = new WearableApiDefault(appContext, preferenceApi);
        // Gets its own new GoogleFitRepository; nothing else in this class holds that repository.
        fitApi = new FitApiDefault(new GoogleFitRepository(), preferenceApi);
        // authApi, skillLevelApi and swimDays are built with no context and no other sub-API.
        authApi = new AuthApiDefault();
        raceApi = new RaceDefaultApi(appContext);
        videoApi = new VideoApiDefault(appContext);
        challengesApi = new ChallengesApiDefault(appContext);
        feedApi = new FeedApiDefault(appContext, preferenceApi);
        achievementsApi = new AchievementsApiDefault(appContext);
        historicalDataApi = new HistoricalDataApiDefault(appContext);
        skillLevelApi = new SkillLevelApiDefault();
        engagementApi = new EngagementApiDefault(preferenceApi);
        lifecycleApi = new LifecycleApiDefault(application);
        contentApi = new ContentApiDefault(appContext);
        swimDays = new SwimDaysDefault();

        // Built after subscriptionApi, userApi and preferenceApi because it takes all three, and
        // started here, so it runs from the moment Api is constructed, before the constructor
        // returns.
        batchAnalyticsManager = new BatchAnalyticsManager(appContext, subscriptionApi, userApi, preferenceApi, debug);
        batchAnalyticsManager.start();
    }

    /**
     * Returns the application context captured in the constructor, never an Activity.
     */
    public Context getAppContext() {
        return appContext;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Drops every cached answer, so the next load of anything goes back to the server.
     */
    public void flushAll() {
        // workoutApi and trainingPlanApi use their flushAll, and the rest use flush.
        // preferenceApi, analyticsApi, wearableApi, fitApi, authApi, challengesApi, skillLevelApi,
        // engagementApi, lifecycleApi and swimDays are not called and are left untouched.
        workoutApi.flushAll();
        trainingPlanApi.flushAll();
        userApi.flush();
        subscriptionApi.flush();
        socialApi.flush();
        raceApi.flush();
        videoApi.flush();
        feedApi.flush();
        achievementsApi.flush();
        historicalDataApi.flush();
        contentApi.flush();
    }
}
