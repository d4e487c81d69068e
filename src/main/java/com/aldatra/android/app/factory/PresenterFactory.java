/*
 * Builds every presenter the app's screens use and hands out the parts of one shared Api, all held
 * in static fields. initialize must run first: it creates the Api, the notification manager and a
 * preloaded DrylandHelper, and applies one-off preference defaults keyed on the stored app
 * version. After that, each create method makes a new object on every call, mostly by passing the
 * shared api or one of its sub-APIs into a constructor. Nothing is cached, so two calls give two
 * independent presenters that share the same underlying Api. The workout set factory methods are
 * the only ones with real logic: they build or copy a Set and choose a presenter shape based on
 * subscription status.
 */
package com.aldatra.android.app.factory;

import android.app.Application;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.aldatra.android.app.MSPNotificationManager;
import com.aldatra.android.app.presentation.GetStartedPresentation;
import com.aldatra.android.app.presentation.SplashPresentation;
import com.aldatra.android.app.presenter.AccountSettingPresenter;
import com.aldatra.android.app.presenter.AchievementDetailsPresenter;
import com.aldatra.android.app.presenter.AchievementListPresenter;
import com.aldatra.android.app.presenter.AddWorkoutSetPresenter;
import com.aldatra.android.app.presenter.AllPlansPresenter;
import com.aldatra.android.app.presenter.AnalyticsDetailsPresenter;
import com.aldatra.android.app.presenter.AnalyticsPresenter;
import com.aldatra.android.app.presenter.BioPresenter;
import com.aldatra.android.app.presenter.ChallengeDetailsPresenter;
import com.aldatra.android.app.presenter.ChallengesHistoryPresenter;
import com.aldatra.android.app.presenter.ChallengesPresenter;
import com.aldatra.android.app.presenter.ChangeDatesPresenter;
import com.aldatra.android.app.presenter.ChangeNamePresenter;
import com.aldatra.android.app.presenter.CoachPresenter;
import com.aldatra.android.app.presenter.CompletedWorkoutPresenter;
import com.aldatra.android.app.presenter.CreateAccountPresenter;
import com.aldatra.android.app.presenter.DIPresenter;
import com.aldatra.android.app.presenter.DevicesAndIntegrationsPresenter;
import com.aldatra.android.app.presenter.DrylandPresenter;
import com.aldatra.android.app.presenter.DrylandWorkoutPresenter;
import com.aldatra.android.app.presenter.EditTopTimesPresenter;
import com.aldatra.android.app.presenter.FeedPresenter;
import com.aldatra.android.app.presenter.FollowingPresenter;
import com.aldatra.android.app.presenter.GetStartedPresenter;
import com.aldatra.android.app.presenter.IntroPresenter;
import com.aldatra.android.app.presenter.LibraryPresenter;
import com.aldatra.android.app.presenter.LifecyclePresenter;
import com.aldatra.android.app.presenter.LoginPresenter;
import com.aldatra.android.app.presenter.MainScreenPresenter;
import com.aldatra.android.app.presenter.MyPoolWorkoutSettingsPresenter;
import com.aldatra.android.app.presenter.NewAccountPresenter;
import com.aldatra.android.app.presenter.NewUpsellPresenter;
import com.aldatra.android.app.presenter.NotificationOptionPresenter;
import com.aldatra.android.app.presenter.NotificationsPresenter;
import com.aldatra.android.app.presenter.OnboardingSwimLevelPresenter;
import com.aldatra.android.app.presenter.PoolCoursePresenter;
import com.aldatra.android.app.presenter.PoolSetupPresenter;
import com.aldatra.android.app.presenter.PremiumPlansPresenter;
import com.aldatra.android.app.presenter.PremiumPresenter;
import com.aldatra.android.app.presenter.PrivacyPresenter;
import com.aldatra.android.app.presenter.ProfilePresenter;
import com.aldatra.android.app.presenter.QuickLogPresenter;
import com.aldatra.android.app.presenter.RecentWorkoutsPresenter;
import com.aldatra.android.app.presenter.SavedWorkoutsPresenter;
import com.aldatra.android.app.presenter.SearchPresenter;
import com.aldatra.android.app.presenter.SettingsPresenter;
import com.aldatra.android.app.presenter.SetupFocusPresenter;
import com.aldatra.android.app.presenter.SetupPresenter;
import com.aldatra.android.app.presenter.SignInPresenter;
import com.aldatra.android.app.presenter.SocialCommentsPresenter;
import com.aldatra.android.app.presenter.SplashPresenter;
import com.aldatra.android.app.presenter.StrengthWorkoutPresenter;
import com.aldatra.android.app.presenter.SwimDaysPresenter;
import com.aldatra.android.app.presenter.SwimPresenter;
import com.aldatra.android.app.presenter.TopTimeDetailsPresenter;
import com.aldatra.android.app.presenter.TopTimesPresenter;
import com.aldatra.android.app.presenter.TrainingPlanListPresenter;
import com.aldatra.android.app.presenter.TrainingPlanPresenter;
import com.aldatra.android.app.presenter.UpdateNameAndPicturePresenter;
import com.aldatra.android.app.presenter.UpsellPresenter;
import com.aldatra.android.app.presenter.UserOverviewPresenter;
import com.aldatra.android.app.presenter.VideoListPresenter;
import com.aldatra.android.app.presenter.WodListPresenter;
import com.aldatra.android.app.presenter.WorkoutEditPresenter;
import com.aldatra.android.app.presenter.WorkoutEquipmentPresenter;
import com.aldatra.android.app.presenter.WorkoutListPresenter;
import com.aldatra.android.app.presenter.WorkoutLogPresenter;
import com.aldatra.android.app.presenter.WorkoutSettingPresenter;
import com.aldatra.android.app.presenter.WorkoutVariationPresenter;
import com.aldatra.android.app.presenter.WorkoutsPresenter;
import com.aldatra.android.app.presenter.YouRockPresenter;
import com.aldatra.android.app.presenter.async.ApiFacade;
import com.aldatra.android.app.presenter.async.MSPApiFacade;
import com.aldatra.android.app.presenter.set.EditWorkoutSetPresenter;
import com.aldatra.android.app.presenter.set.SetDetails;
import com.aldatra.android.app.presenter.set.UnsubscribedWorkoutSetPresenterDecorator;
import com.aldatra.android.app.presenter.set.WorkoutSetPresenter;
import com.aldatra.android.app.settings.NewSettingsPresenter;
import com.aldatra.data.Api;
import com.aldatra.data.DrylandHelper;
import com.aldatra.data.api.BatchAnalyticsManager;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.EventTimes;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.UserSearchResult;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutState;
import com.aldatra.data.entity.Zone;
import com.aldatra.data.repository.historical_data.HistoricalDataQuery;
import com.aldatra.data.repository.workout.WorkoutQuery;

import java.util.List;
import java.util.UUID;

/**
 * Static-only holder, so every caller in the process sees the same api, notification manager and
 * dryland helper once initialize has run.
 */
public class PresenterFactory {
    /**
     * Rest defaults in the units the preference store takes; they are written once during the
     * upgrade to version 3.
     */
    private static final int defaultSetRest = 30;
    private static final int defaultGroupRest = 60;
    /**
     * Stays null until initialize runs. Before that, getters that read its fields throw
     * NullPointerException and factory methods pass null into constructors.
     */
    private static Api api;
    private static MSPNotificationManager mspNotificationManager;
    /**
     * Shared instance preloaded in initialize and returned by getDrylandHelper;
     * createStrengthWorkoutPresenter does not use it.
     */
    private static DrylandHelper drylandHelper;

    /**
     * Must be called once before any other method here, with the current app version as an int so
     * it can be compared with the value stored last time.
     */
    public static void initialize(Application application, int appVersion) {
        api = new Api(application, Api.DeviceType.MOBILE, false);
        // Depends on api, so it has to come after the line above.
        mspNotificationManager = new MSPNotificationManager(application.getApplicationContext(), api);
        // Read before updateVersion overwrites the key, so the comparison uses the version from
        // the previous launch.
        int oldVersion = api.preferenceApi.loadStoredInt("app_version");
        updateVersion(oldVersion, appVersion);

        // Created after the version upgrade, so the upgrade runs against preferences before any
        // dryland data is loaded.
        drylandHelper = new DrylandHelper(api.workoutApi);
        drylandHelper.preload();
    }

    /**
     * Applies each migration block once. The new version is stored unconditionally at the end, so
     * on the next launch with the same version oldVersion equals newVersion and neither condition
     * can match.
     */
    private static void updateVersion(int oldVersion, int newVersion) {
        // Needs an exact match on the new version. For example, old 2 and new 3 writes the four
        // rest values (30 and 60), while old 2 and new 4 skips this block.
        if (newVersion == 3 && oldVersion < 3) {
            // set rest defaults.
            api.preferenceApi.storeRestBetweenSwimSets(defaultSetRest);
            // Group rest is written as 60, double the per-set 30, for both swim and strength.
            api.preferenceApi.storeRestBetweenSwimSetGroups(defaultGroupRest);
            api.preferenceApi.storeRestBetweenStrengthSets(defaultSetRest);
            api.preferenceApi.storeRestBetweenStrengthSetGroups(defaultGroupRest);
        }

        // Matches only when the stored value read back is exactly 0 and the new version is exactly
        // 1. Going from 0 to 3 runs the block above but not this one.
        if (newVersion == 1 && oldVersion == 0) {
            api.preferenceApi.storeBool("challenge_notifications", true);
        }

        // Runs even when no block matched, which is what makes the checks above one-off per
        // version change.
        api.preferenceApi.storeInt("app_version", newVersion);
    }

    /**
     * Every create method below returns a new instance per call, so screens that need the same
     * presenter state must keep the reference themselves.
     */
    public static CoachPresenter createCoachPresenter() {
        return new CoachPresenter(api);
    }

    public static LibraryPresenter createLibraryPresenter(Context context) {
        return new LibraryPresenter(context, api);
    }

    /**
     * These getters return the sub-API objects held by the single shared Api, so all callers work
     * against the same instances.
     */
    public static Api.WorkoutApi getWorkoutApi() {
        return api.workoutApi;
    }

    public static Api.SubscriptionApi getSubscriptionApi() {
        return api.subscriptionApi;
    }

    public static Api.PreferenceApi getPreferenceApi() {
        return api.preferenceApi;
    }

    public static Api.SocialApi getSocialApi() {
        return api.socialApi;
    }

    public static Api.UserApi getUserApi() {
        return api.userApi;
    }

    public static Api.SkillLevelApi getSkillLevelApi() {
        return api.skillLevelApi;
    }

    public static Api.AnalyticsApi getAnalyticsApi() {
        return api.analyticsApi;
    }

    public static Api.LifecycleApi getLifecycleApi() {
        return api.lifecycleApi;
    }

    /**
     * Same instance made in initialize, shared by every caller.
     */
    public static MSPNotificationManager getMspNotificationManager() {
        return mspNotificationManager;
    }

    public static ProfilePresenter createProfilePresenter(boolean isMyProfile) {
        return new ProfilePresenter(api, isMyProfile);
    }

    public static FeedPresenter createFeedPresenter(boolean isMyFeed) {
        return new FeedPresenter(api, isMyFeed);
    }

    public static MyPoolWorkoutSettingsPresenter createMyPoolWorkoutSettingsPresenter() {
        return new MyPoolWorkoutSettingsPresenter(api);
    }

    /**
     * Returned as the generic lifecycle type bound to SplashPresentation, so callers only see the
     * lifecycle interface and not SplashPresenter itself.
     */
    public static LifecyclePresenter<SplashPresentation> createSplashPresenter() {
        return new SplashPresenter(api);
    }

    public static AccountSettingPresenter createAccountSettingPresenter() {
        return new AccountSettingPresenter(api);
    }

    public static NotificationOptionPresenter createNotificationOptionPresenter() {
        return new NotificationOptionPresenter(api);
    }

    public static DevicesAndIntegrationsPresenter createDevicesAndIntegrationsPresenter() {
        return new DevicesAndIntegrationsPresenter(api);
    }
    
    public static UpdateNameAndPicturePresenter createUpdateNameAndPicturePresenter() {
        return new UpdateNameAndPicturePresenter(api);
    }
    
    /**
     * Takes no api and no arguments; the returned presenter gets nothing from this factory's
     * shared state.
     */
    public static LifecyclePresenter<GetStartedPresentation> createGetStartedPresenter() {
        return new GetStartedPresenter();
    }
    
    public static IntroPresenter createIntroPresenter() {
        return new IntroPresenter();
    }
    
    public static SetupPresenter createSetupPresenter(String firstNameKey, String lastNameKey) {
        return new SetupPresenter(api, firstNameKey, lastNameKey);
    }
    
    public static OnboardingSwimLevelPresenter createSwimSetupPresenter() {
        return new OnboardingSwimLevelPresenter(api);
    }
    
    public static CreateAccountPresenter createCreateAccountPresenter() {
        return new CreateAccountPresenter(api);
    }
    
    /**
     * The caller's achievement list is passed straight through to the presenter, and nothing here
     * copies it.
     */
    public static MainScreenPresenter createMainScreenPresenter(List<Achievement> achievements) {
        return new MainScreenPresenter(api, achievements);
    }
    
    public static WorkoutListPresenter createWorkoutListPresenter(WorkoutQuery query, boolean selectable) {
        return new WorkoutListPresenter(api, query, selectable);
    }
    
    public static RecentWorkoutsPresenter createRecentWorkoutsPresenter() {
        return new RecentWorkoutsPresenter(api);
    }

    public static TrainingPlanPresenter createTrainingPlanPresenter(TrainingPlan trainingPlan, boolean ownPlan) {
        return new TrainingPlanPresenter(trainingPlan, ownPlan, api);
    }
    
    public static VideoListPresenter createVideoListPresenter() {
        return new VideoListPresenter(api);
    }
    
    public static WodListPresenter createWodListPresenter(boolean ownWod) {
        return new WodListPresenter(api, ownWod);
    }
    
    public static TrainingPlanListPresenter createTrainingPlanListPresenter(boolean ownPlan) {
        return new TrainingPlanListPresenter(api, ownPlan);
    }

    public static SavedWorkoutsPresenter createSavedWorkoutPresenter() {
        return new SavedWorkoutsPresenter(api);
    }
    
    public static PoolSetupPresenter createPoolSetupPresenter() {
        return new PoolSetupPresenter(api);
    }

    public static SocialCommentsPresenter createSocialCommentsPresenter(
            CompletedWorkout workout,
            Race race,
            String userId) {
        return new SocialCommentsPresenter(api, workout, race, userId);
    }

    /**
     * Arguments are forwarded unchanged, with api put first.
     */
    public static WorkoutLogPresenter createWorkoutLogPresenter(CompletedWorkout completedWorkout, Workout workout, String userId, String time) {
        return new WorkoutLogPresenter(api, completedWorkout, workout, userId, time);
    }
    
    /**
     * Each call wraps the shared api in a new MSPApiFacade, so facades are not shared between
     * callers.
     */
    public static ApiFacade createApiFacade() {
        return new MSPApiFacade(api);
    }
    
    /**
     * Injects the facade rather than the raw api, with a new facade made for each presenter.
     */
    public static DIPresenter createDIPresenter() {
        return new DIPresenter(new MSPApiFacade(api));
    }
    
    public static TopTimesPresenter createTopTimesPresenter(PoolCourse course) {
        return new TopTimesPresenter(api, course);
    }
    
    public static TopTimeDetailsPresenter createTopTimeDetailsPresenter(EventTimes times) {
        return new TopTimeDetailsPresenter(api, times);
    }

    public static EditTopTimesPresenter createEditTopTimesPresenter(Stroke startingStroke, PoolCourse course, int eventIndex, Race race) {
        return new EditTopTimesPresenter(startingStroke, course, eventIndex, race, api);
    }
    
    public static BioPresenter createBioPresenter(String currentBio) {
        return new BioPresenter(currentBio, api);
    }

    public static QuickLogPresenter createQuickLogPresenter() {
        return new QuickLogPresenter(api);
    }

    public static WorkoutEditPresenter createWorkoutEditPresenter() {
        return new WorkoutEditPresenter(api);
    }

    public static SettingsPresenter createSettingsPresenter() {
        return new SettingsPresenter(api);
    }

    public static NewSettingsPresenter createNewSettingsPresenter() {
        return new NewSettingsPresenter(api);
    }

    public static WorkoutSettingPresenter createWorkoutSettingPresenter() {
        return new WorkoutSettingPresenter(api);
    }

    /**
     * Builds the presenter from its arguments alone and does not pass the shared api.
     */
    public static PoolCoursePresenter createPoolCoursePresenter(PoolCourse poolCourse, double editDistance, PoolUnit editDistanceUnit) {
        return new PoolCoursePresenter(poolCourse, editDistance, editDistanceUnit);
    }

    public static PrivacyPresenter createPrivacyPresenter() {
        return new PrivacyPresenter(api);
    }

    public static PremiumPresenter createPremiumPresenter() {
        return new PremiumPresenter(api);
    }

    public static PremiumPlansPresenter createPremiumPlansPresenter() {
        return new PremiumPlansPresenter(api);
    }

    public static FollowingPresenter createFollowingPresenter(FollowingPresenter.SearchType searchType) {
        return new FollowingPresenter(searchType, api);
    }

    public static SearchPresenter createSearchPresenter(String searchInput) {
        return new SearchPresenter(api, searchInput);
    }

    public static UserOverviewPresenter createUserOverviewPresenter(UserSearchResult userSearchResult) {
        return new UserOverviewPresenter(userSearchResult, api);
    }

    public static SignInPresenter createSignInPresenter() {
        return new SignInPresenter(api);
    }

    public static ChangeNamePresenter createChangeNamePresenter(String newName, String currentName) {
        return new ChangeNamePresenter(api, newName, currentName);
    }

    public static NotificationsPresenter createNotificationsPresenter() {
        return new NotificationsPresenter(api);
    }

    /**
     * Works only from the given achievement; no api is passed.
     */
    public static AchievementDetailsPresenter createAchievementDetailsPresenter(Achievement achievement) {
        return new AchievementDetailsPresenter(achievement);
    }

    public static AchievementListPresenter createAchievementListPresenter() {
        return new AchievementListPresenter(api);
    }

    public static ChallengesPresenter createChallengesPresenter() {
        return new ChallengesPresenter(api);
    }

    public static ChallengeDetailsPresenter createChallengeDetailsPresenter(Challenge challenge) {
        return new ChallengeDetailsPresenter(challenge, api);
    }

    public static ChallengesHistoryPresenter createChallengesHistoryPresenter() {
        return new ChallengesHistoryPresenter(api);
    }

    /**
     * The presenter receives the flattened workout returned by WorkoutState.flattenWorkout, not
     * the instance the caller passed.
     */
    public static StrengthWorkoutPresenter createStrengthWorkoutPresenter(Workout workout, String userId, String time) {
        Workout flatWorkout = WorkoutState.flattenWorkout(workout);
        // Builds a new DrylandHelper from api.workoutApi for each presenter instead of using the
        // preloaded shared one, so it does not share that helper's preloaded state.
        return new StrengthWorkoutPresenter(flatWorkout, userId, new DrylandHelper(api.workoutApi), time, api);
    }

    public static YouRockPresenter createYouRockPresenter(Workout workout) {
        // Only the workout sub-API is passed, not the whole api.
        return new YouRockPresenter(workout, api.workoutApi);
    }

    public static DrylandHelper getDrylandHelper() {
        return drylandHelper;
    }

    public static WorkoutsPresenter createWorkoutsPresenter() {
        return new WorkoutsPresenter(api);
    }

    public static SwimPresenter createSwimPresenter() {
        return new SwimPresenter(api);
    }

    public static DrylandPresenter createDrylandPresenter() {
        return new DrylandPresenter(api);
    }
    
    public static CompletedWorkoutPresenter createCompletedWorkoutPresenter(CompletedWorkout completedWorkout) {
        return new CompletedWorkoutPresenter(api, completedWorkout);
    }

    /**
     * This overload wraps an existing set and has no subscription or unit handling. The overload
     * below builds a new set and goes through createEditWorkoutSetPresenter.
     */
    public static AddWorkoutSetPresenter createAddWorkoutSetPresenter(Set selectedSet) {
        return new AddWorkoutSetPresenter(selectedSet);
    }

    /**
     * Builds a default freestyle recovery set with one rep and a new random id, then reuses the
     * edit path with set index -1. distance is unboxed in the arithmetic below, so a null distance
     * throws NullPointerException.
     */
    public static WorkoutSetPresenter createAddWorkoutSetPresenter(Integer setGroupIndex, Boolean subscribed, PoolUnit unit, Double distance) {
        Set set = new Set();
        // -1 is used both here and as the set index argument below, marking a set that has no
        // place in its group yet.
        set.setIndex(-1);
        set.setSetId(UUID.randomUUID().toString());
        set.setStroke(Stroke.FREE);
        set.setZone(Zone.RECOVERY);
        // The default covers two lengths of the given distance. For example, a distance of 25
        // gives a set distance of 50.
        set.setDistance(distance * 2);
        // Interval is the set distance cast to int, which truncates. 50.0 gives 50, and a distance
        // of 12.3 gives 24.6, which becomes 24.
        set.setInterval((int) set.getDistance());
        // Set to true here, but createEditWorkoutSetPresenter resets this flag on its copy
        // according to subscribed, so it has no effect on the result.
        set.setPersonalized(true);
        set.setReps(1);
        // Empty string rather than null for the media link.
        set.setMediaLink("");
        return createEditWorkoutSetPresenter(setGroupIndex, -1, set, subscribed, unit, distance);
    }

    /**
     * Handles both new and existing sets. subscribed is unboxed by the negation, so null throws
     * NullPointerException.
     */
    public static WorkoutSetPresenter createEditWorkoutSetPresenter(Integer setGroupIndex, Integer setIndex, Set set, Boolean subscribed, PoolUnit unit, Double distance) {
        // For example, subscribed false returns the decorator wrapping an EditWorkoutSetPresenter
        // whose set copy has personalized set to false.
        if (!subscribed) {
            // Unsubscribed users get a non-personalized copy of the set.
            Set personalSet = set.copy();
            personalSet.setPersonalized(false);
            // The decorator wraps the same EditWorkoutSetPresenter that the subscribed branch
            // builds, so the two branches differ only by this wrapper and the flag value.
            return new UnsubscribedWorkoutSetPresenterDecorator(
                    new EditWorkoutSetPresenter(
                            new SetDetails(setGroupIndex,
                                    setIndex,
                                    personalSet,
                                    unit,
                                    distance), PresenterFactory.getWorkoutApi()));
        } else {
            // Subscribed users get a copy with personalized forced to true, whatever the flag was
            // on the incoming set.
            Set personalSet = set.copy();
            personalSet.setPersonalized(true);
            // Returned without a decorator. getWorkoutApi reads api.workoutApi, so it needs
            // initialize to have run like the rest of the class.
            return new EditWorkoutSetPresenter(new SetDetails(setGroupIndex,
                    setIndex,
                    personalSet,
                    unit,
                    distance), PresenterFactory.getWorkoutApi());
        }
    }

    public static WorkoutVariationPresenter createWorkoutVariationPresenter() {
        return new WorkoutVariationPresenter();
    }

    public static WorkoutEquipmentPresenter createWorkoutEquipmentPresenter() {
        return new WorkoutEquipmentPresenter();
    }

    /**
     * Unlike createStrengthWorkoutPresenter, this passes the workout through without flattening
     * it.
     */
    public static DrylandWorkoutPresenter createDrylandWorkoutPresenter(Workout workout, String userId, String time) {
        return new DrylandWorkoutPresenter(api, workout, userId, time);
    }

    public static SetupFocusPresenter createSetupFocusPresenter() {
        return new SetupFocusPresenter();
    }

    public static NewAccountPresenter createNewAccountPresenter() {
        return new NewAccountPresenter(api);
    }

    /**
     * The boolean is forwarded so the same presenter class serves both onboarding and later use.
     */
    public static SwimDaysPresenter createSwimDaysPresenter(boolean isOnboarding) {
        return new SwimDaysPresenter(api, isOnboarding);
    }

    public static LoginPresenter createLoginPresenter() {
        return new LoginPresenter(api);
    }

    /**
     * Also takes the Firebase Remote Config singleton from FirebaseRemoteConfig.getInstance;
     * NewUpsellPresenter below is built without it.
     */
    public static UpsellPresenter createUpsellPresenter(UpsellPresenter.Source source) { return new UpsellPresenter(api, source, FirebaseRemoteConfig.getInstance());}

    public static NewUpsellPresenter createNewUpsellPresenter(NewUpsellPresenter.Source source) {
        return new NewUpsellPresenter(api, source);
    }

    public static AllPlansPresenter createAllPlansPresenter(){
        return new AllPlansPresenter(api);
    }

    /**
     * Receives the user and historical-data sub-APIs separately as well as the whole api.
     */
    public static AnalyticsPresenter createAnalyticsPresenter() {
        return new AnalyticsPresenter(api.userApi, api.historicalDataApi, api);
    }

    /**
     * Takes only the historical-data sub-API besides the query and data type, so this presenter
     * has no access to the rest of the api.
     */
    public static AnalyticsDetailsPresenter createAnalyticsDetailsPresenter(HistoricalDataQuery query, HistoricalDataQuery.DataType dataType) {
        return new AnalyticsDetailsPresenter(query, dataType, api.historicalDataApi);
    }

    /**
     * Same query and data type inputs as the details presenter, plus the user sub-API, with
     * constructor argument order differing from the analytics details presenter.
     */
    public static ChangeDatesPresenter createChangeDatesPresenter(HistoricalDataQuery query, HistoricalDataQuery.DataType dataType) {
        return new ChangeDatesPresenter(api.historicalDataApi, api.userApi, query, dataType);
    }

    /**
     * Returns the batch analytics manager held by the shared Api, so all callers record into the
     * same instance.
     */
    public static BatchAnalyticsManager getBatchAnalyticsManager() {
        return api.batchAnalyticsManager;
    }
}
