/*
 * Coordinates the main screen and sends user-profile values to analytics. When the view is created
 * it starts many independent asynchronous loads through the shared Api, and most of their
 * callbacks only set analytics user properties. It then shows the rating, achievement or
 * account-sync prompts when their conditions hold. Each resume reloads recommended DI updates
 * through one reused receiver, and the other public methods handle UI events. Results can arrive
 * after the view has detached, so every callback that touches the inherited view field checks it
 * for null first.
 */
package com.aldatra.android.app.presenter;

import android.graphics.Bitmap;

import com.aldatra.android.app.presentation.MainScreenPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.DITime;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.SwimDays;
import com.aldatra.data.entity.TPMeta;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.training_plan.Goal;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.user.UserQuery;
import com.aldatra.data.repository.user_info.UserInfo;
import com.aldatra.data.repository.workout.DITimeQuery;
import com.parse.ParsePush;
import com.revenuecat.purchases.Purchases;
import com.wuman.android.auth.AuthorizationUIController;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MainScreenPresenter extends LifecyclePresenter<MainScreenPresentation> {

    private final Api api;
    /**
     * Supplied at construction and may be null or empty. Only its unlocked entries reach the
     * achievements dialog in afterCreateView.
     */
    private final List<Achievement> recentAchievements;
    /**
     * This single instance is reused by every onResume call. A success shows the recommendations
     * and then reports them as seen, and errors are ignored.
     */
    private Receiver<List<DITime>, Void> recommendedDIReceiver = new Receiver<List<DITime>, Void>() {
        @Override
        public void onSuccess(List<DITime> diTimes) {
            if (view == null) {
                return;
            }
            view.showAutoDI(diTimes);
            // mark as seen
            api.workoutApi.setRecommendationsSeen(diTimes, new Receiver<Void, Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onError(Void aVoid) {

                }
            });
        }

        @Override
        public void onError(Void aVoid) {

        }
    };
    /**
     * Shared by onLogoutConfirm. A success hides progress and leaves for the splash screen. A
     * failure only hides progress, so the user stays on this screen.
     */
    private Receiver<Void, Void> logoutReceiver = new Receiver<Void, Void>() {
        @Override
        public void onSuccess(Void aVoid) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
            view.navigateToSplash();
        }

        @Override
        public void onError(Void aVoid) {
            if (view == null) {
                return;
            }
            view.showProgress(false);

        }
    };

    public MainScreenPresenter(Api api, List<Achievement> recentAchievements) {
        this.api = api;
        this.recentAchievements = recentAchievements;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the recommendations are fetched again each time the screen
        // returns to the foreground.
        api.workoutApi.loadRecommendedDIUpdates(recommendedDIReceiver);
    }

    @Override
    public void afterCreateView() {
        loadUser();

        // The stored flag makes the three Parse channel subscriptions happen once. The flag is
        // written as soon as the background subscriptions are queued, without waiting for them to
        // complete.
        if (!api.preferenceApi.loadStoredBool("push_subscribed")) {
            ParsePush.subscribeInBackground("MSP_Android");
            ParsePush.subscribeInBackground("social-workouts");
            ParsePush.subscribeInBackground("social");
            api.preferenceApi.storeBool("push_subscribed", true);
        }

        api.userApi.linkInstallation();

        api.engagementApi.incSmall();

        handleStravaLegacy();

        api.analyticsApi.setUserProperty("phone", "Android");
        api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), new Receiver<Subscription, Void>() {
            @Override
            public void onSuccess(Subscription subscription) {
                if (view == null) {
                    return;
                }
                // The property is the lowercased enum name of the period when the subscription
                // grants access. It is "other" when there is access but no period, and "none" when
                // the subscription is null or grants no access.
                if (subscription != null && subscription.hasAnyAccess()) {
                    String subType = subscription.getPeriod() != null ? subscription.getPeriod().name().toLowerCase() : "other";
                    api.analyticsApi.setUserProperty("subscription_type", subType);
                } else {
                    api.analyticsApi.setUserProperty("subscription_type", "none");
                }
            }

            @Override
            public void onError(Void aVoid) {

            }
        });

        api.workoutApi.loadDITimes(new Receiver<List<DITime>, Void>() {
            @Override
            public void onSuccess(List<DITime> diTimes) {
                // The property is set for every FREE entry, so if several are returned the last
                // one wins. The seconds are converted from the entry's pool unit to meters before
                // being formatted.
                for (DITime diTime : diTimes) {
                    if (diTime.stroke == Stroke.FREE) {
                        api.analyticsApi.setUserProperty("free_best_time_100", TimeUtils.getTimeDisplayLight(diTime.poolCourse.poolUnit().convertTime((double) diTime.seconds, PoolUnit.METERS).intValue()));
                    }
                }
            }

            @Override
            public void onError(Void aVoid) {

            }
        });

        api.trainingPlanApi.loadGoals(false, new Receiver<List<Goal>, Void>() {
            @Override
            public void onSuccess(List<Goal> goals) {
                // Only the first goal's title is recorded. An empty list leaves the property
                // unchanged.
                if (!goals.isEmpty()) {
                    api.analyticsApi.setUserProperty("user_first_goal", goals.get(0).getTitle());
                }
            }

            @Override
            public void onError(Void vo) {
            }
        });
        // Both flag values are loaded for the current plan, for all plans, and for the meta plans
        // further down. Every callback discards its result.
        api.trainingPlanApi.loadCurrentTrainingPlan(true, new Receiver<List<TrainingPlan>, Void>() {
            @Override
            public void onSuccess(List<TrainingPlan> trainingPlans) {
            }

            @Override
            public void onError(Void vo) {
            }
        });
        api.trainingPlanApi.loadCurrentTrainingPlan(false, new Receiver<List<TrainingPlan>, Void>() {
            @Override
            public void onSuccess(List<TrainingPlan> trainingPlans) {
            }

            @Override
            public void onError(Void vo) {
            }
        });
        api.trainingPlanApi.loadAllTrainingPlans(true, new Receiver<List<TrainingPlan>, Void>() {
            @Override
            public void onSuccess(List<TrainingPlan> trainingPlans) {
            }

            @Override
            public void onError(Void vo) {
            }
        });
        api.trainingPlanApi.loadAllTrainingPlans(false, new Receiver<List<TrainingPlan>, Void>() {
            @Override
            public void onSuccess(List<TrainingPlan> trainingPlans) {
            }

            @Override
            public void onError(Void vo) {
            }
        });
        api.trainingPlanApi.loadMetaTrainingPlans(null, new Receiver<List<TPMeta>, Void>() {
            @Override
            public void onSuccess(List<TPMeta> tpMetas) {
            }

            @Override
            public void onError(Void vo) {
            }
        });
        // This check runs right after the loads above are started and does not wait for them. The
        // review event is tracked only when the dialog is actually shown.
        if (api.engagementApi.canShowRatingDialog() && view != null) {
            api.analyticsApi.trackEvent("didAskForReview", "");

            view.showRatingDialog(api.engagementApi);
        }

        // Only unlocked entries are collected. For example, three recent achievements with one
        // unlocked open the dialog with that single entry, and none unlocked opens no dialog.
        if (recentAchievements != null && !recentAchievements.isEmpty()) {
            List<Achievement> unlockedAchievements = new ArrayList<>();
            for (Achievement achievement : recentAchievements) {
                if (achievement.isUnlocked) {
                    unlockedAchievements.add(achievement);
                }
            }
            if (!unlockedAchievements.isEmpty()) {
                if (view == null) {
                    return;
                }
                view.showAchievementsDialog(unlockedAchievements);
            }
        }
    }

    private void handleStravaLegacy() {
        // The constructor takes a zero-based month. The prompt logic below runs only once the
        // current time is no longer before this cutoff.
        GregorianCalendar cutoff = new GregorianCalendar(2019, 9, 14);
        Date offDate = cutoff.getTime();
        Date now = new Date();
        if (now.before(offDate)) {
            return;
        }

        // The counter grows only when the prompt is actually shown. Once it exceeds 3, no auth
        // lookup is made at all.
        final int promptCount = api.preferenceApi.loadStoredInt("strava_prompt_count");
        if (promptCount > 3) {
            return;
        }

        api.authApi.loadStravaAuth(new Receiver<Api.AuthApi.StravaAuth, Void>() {
            @Override
            public void onSuccess(Api.AuthApi.StravaAuth stravaAuth) {
                if (Api.AuthApi.StravaAuth.LEGACY.equals(stravaAuth)) {
                    if (view == null) {
                        return;
                    }
                    // The stored value is computed from the count read before the asynchronous
                    // call, not read again afterwards. The prompt is shown only for the LEGACY
                    // auth state and only while a view is attached.
                    api.preferenceApi.storeInt("strava_prompt_count", promptCount + 1);
                    view.showStravaSync();
                }
            }

            @Override
            public void onError(Void vo) {
            }
        });
    }

    private void loadUser() {
        api.swimDays.getSwimDays(new Receiver<SwimDays, Void>() {
            @Override
            public void onSuccess(SwimDays swimDays) {
                // Records how many active swim days there are. The success path sends the count
                // even if no view is attached.
                api.analyticsApi.setUserProperty("swim_days_count", String.valueOf(swimDays.activeCount()));
            }

            @Override
            public void onError(Void aVoid) {

            }
        });
        // Both loginResult and its userInfo must be non-null before anything is recorded or shown.
        // The skill level is reported as its ordinal plus one, so the first enum constant is sent
        // as "1".
        api.userApi.loadCurrentUser(new Receiver<Api.UserApi.LoginResult, Void>() {
            @Override
            public void onSuccess(Api.UserApi.LoginResult loginResult) {
                if (view == null) {
                    return;
                }
                if (loginResult != null && loginResult.userInfo != null) {
                    api.analyticsApi.setUserProperty("user_skill_level", String.valueOf(loginResult.user.getSkillLevel().ordinal() + 1));
                    showUserInfo(loginResult.userInfo);
                    // A missing trial start is set to the current time. The update's result is
                    // ignored.
                    if (loginResult.userInfo.getWodTrialStart() == null) {
                        api.userApi.updateUser(new UserQuery.UpdateBuilder().wodTrialStart(new Date()), new Receiver<Api.UserApi.LoginResult, Void>() {
                            @Override
                            public void onSuccess(Api.UserApi.LoginResult loginResult) {

                            }

                            @Override
                            public void onError(Void aVoid) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Void vo) {
            }
        });
    }

    private void showUserInfo(UserInfo userInfo) {
        if (view == null) {
            return;
        }
        view.showProfileImage(userInfo.getImageUrl());
        // The name is the first name followed by a space and the last name, with each part skipped
        // when null. For example, first "A" and last "B" give "A B", and both null give an empty
        // string.
        String userName = "";
        userName += userInfo.getFirstName() != null ? userInfo.getFirstName() : "";
        userName += userInfo.getLastName() != null ? " " + userInfo.getLastName() : "";
        view.showUserName(userName);
    }

    public void onPremiumSelected() {
        if (view == null) {
            return;
        }
        view.navigateToPremium();
    }

    public void onLogoutConfirm() {
        if (view == null) {
            return;
        }
        // Steps run in this order: show progress, flush local data, log out of Purchases if it is
        // configured, then log out the user. The last step hands over to logoutReceiver.
        view.showProgress(true);
        api.flushAll();
        if (Purchases.isConfigured()) {
            Purchases.getSharedInstance().logOut();
        }
        api.userApi.logOut(logoutReceiver);
    }

    public void onLogoutClick() {
        if (view == null) {
            return;
        }
        view.showLogoutConfirmation();
    }

    public void onImageSelected(Bitmap bitmap) {
        if (view == null) {
            return;
        }
        view.showProgress(true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The whole bitmap is encoded as JPEG at quality 100 into memory, and those bytes are
        // uploaded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] imageBytes = stream.toByteArray();
        api.userApi.updateProfilePicture(imageBytes, new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                // The user API is flushed before loadUser runs. loadUser then re-reads the user,
                // which also repeats the swim-days and skill-level analytics.
                api.userApi.flush();
                loadUser();
            }

            @Override
            public void onError(Void aVoid) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.showImageError();
            }
        });
    }

    /**
     * The premium option appears only when there is no subscription or it grants no access, and
     * that case also tracks a view event. The notification badge falls back to 0 when the count is
     * null or the load fails.
     */
    public void onOptionsMeuCreated() {
        api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), new Receiver<Subscription, Void>() {
            @Override
            public void onSuccess(Subscription subscription) {
                if (view == null) {
                    return;
                }
                if (subscription == null || !subscription.hasAnyAccess()) {
                    view.showPremiumOption(true);
                    api.analyticsApi.trackEvent("androidNonPremiumMainScreen", "view");
                } else {
                    view.showPremiumOption(false);
                }
            }

            @Override
            public void onError(Void aVoid) {

            }
        });

        api.socialApi.loadUnreadNotificationCount(new Receiver<Integer, Void>() {
            @Override
            public void onSuccess(Integer integer) {
                if (view == null) {
                    return;
                }
                if (integer == null) {
                    view.showNotifications(0);
                } else {
                    view.showNotifications(integer);
                }
            }

            @Override
            public void onError(Void aVoid) {
                if (view == null) {
                    return;
                }
                view.showNotifications(0);
            }
        });
    }

    public void onRatingClick() {
        if (view == null) {
            return;
        }
        view.showRatingDialog(api.engagementApi);
    }

    public void onUpdateDISelected(List<DITime> diTimes) {
        if (view == null) {
            return;
        }
        List<DITimeQuery> diQueries = new ArrayList<>();
        for (DITime diTime : diTimes) {
            // Each query uses recommendationTime instead of the recorded seconds. Accepting the
            // updates therefore logs the recommended times.
            diQueries.add(new DITimeQuery(diTime.stroke, diTime.poolCourse, diTime.recommendationTime, diTime.distance));
        }
        view.showProgress(true);
        api.workoutApi.logDITimes(diQueries, new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.showAutoDISuccess();
            }

            @Override
            public void onError(Void aVoid) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.showAutoDIError();
            }
        });
    }

    public void onStravaSyncClick(AuthorizationUIController authorizationUIController) {
        // The authorization flow runs through the supplied controller, and its outcome is reported
        // to the view when one is attached.
        api.authApi.authorizeStrava(authorizationUIController, new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (view == null) {
                    return;
                }
                view.showStravaSyncSuccess();
            }

            @Override
            public void onError(Void aVoid) {
                if (view == null) {
                    return;
                }
                view.showStravaSyncError();
            }
        });
    }

    public void onMoreClick() {
        if (view == null) {
            return;
        }
        view.showMorePopup();
    }

    public void onWodsCLick() {
        if (view == null){
            return;
        }
        view.navigateToWods();
    }

}
