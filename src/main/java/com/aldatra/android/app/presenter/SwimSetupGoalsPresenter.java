/*
 * Runs the swim-goal setup screen. When the view is created it chains three loads (goals, then
 * skill levels, then a blocking load of the current user) and shows the goals listed by the user's
 * skill level, or all goals when no level matches. Checking and unchecking goals edits one shared
 * recommendation, which is stored locally after each change. uploadSwimGoals sends its goals and
 * then updates the user. This presenter receives the result of that update itself, checks the
 * subscription and picks the next screen.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.entity.FeedListItem;
import com.aldatra.android.app.presentation.SwimSetupGoalsPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.SkillLevel;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.training_plan.Goal;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.training_plan.TrainingPlanQuery;
import com.aldatra.data.repository.user.UserQuery;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SwimSetupGoalsPresenter extends LifecyclePresenter<SwimSetupGoalsPresentation> implements Receiver<Api.UserApi.LoginResult, Void> {

    private final Api api;
    /**
     * Set to this presenter in afterCreateView and passed to updateUser, so this class's own
     * onSuccess and onError handle the user-update result; it is null before the view is created.
     */
    private SwimSetupGoalsPresenter loginReceiver;
    /**
     * Filled in showGoals; initUpdateBuilder reads the user and userInfo from it, so an upload
     * before that point goes through onError.
     */
    private Api.UserApi.LoginResult loginResult;
    private UserQuery.UpdateBuilder updateBuilder;
    /**
     * Stays NOVICE until the user is loaded, and is sent back unchanged in the user update.
     */
    private Level swimLevel = Level.NOVICE;

    /**
     * Collects goal ids across clicks; uploadSwimGoals sends its swim goals.
     */
    private final TrainingPlanQuery.Recommendation recommendation = new TrainingPlanQuery.Recommendation();

    private List<Goal> swimGoals = new ArrayList<>();
    private List<SkillLevel> skillLevels = new ArrayList<>();

    public SwimSetupGoalsPresenter(Api api) {
        this.api = api;
    }

    @Override
    public void afterCreateView() {
        this.loginReceiver = this;
        // Hidden again by the skill-level callbacks, or by a failed goal load, which shows no
        // message.
        if (view != null) view.showProgress(true);
        api.trainingPlanApi.loadGoals(false, new Receiver<List<Goal>, Void>() {
            @Override
            public void onSuccess(List<Goal> goals) {
                swimGoals = goals;
                // Skill levels are requested only after goals arrive, so both lists are filled
                // before showGoals filters them.
                getSkillLevels();
            }

            @Override
            public void onError(Void aVoid) {
                if(view != null) view.showProgress(false);
            }
        });
    }

    private void getSkillLevels() {
        api.skillLevelApi.getSkillLevels(new Receiver<List<SkillLevel>, Void>() {
            @Override
            public void onSuccess(List<SkillLevel> skills) {
                if(view != null) view.showProgress(false);
                skillLevels = skills;
                showGoals();
            }

            @Override
            public void onError(Void aVoid) {
                if(view != null) {
                    view.showProgress(false);
                    view.showErrorMessage("Setting Ranked Goals Failed");
                }
            }
        });
    }

    private void showGoals() {
        // Blocks the calling thread until the user loads. The map is used only for its side
        // effects, and the empty list it returns is thrown away.
        api.userApi.loadCurrentUserBlocking()
                .map(new Function<Api.UserApi.LoginResult, List<FeedListItem>>() {
                    @Override
                    public List<FeedListItem> apply(Api.UserApi.LoginResult res) throws Exception {
                        loginResult = res;
                        swimLevel = res.user.getSkillLevel();
                        initSwimGoals();
                        return new ArrayList<>();
                    }
                })
                .blockingGet();
    }

    private void initSwimGoals() {
        // The error appears only when both lists are empty. With no skill levels, all goals are
        // shown; with no goals, an empty list is shown.
        if (skillLevels.isEmpty() && swimGoals.isEmpty()) {
            if (this.view == null) return;
            else {
                view.showErrorMessage("Skill level and Swim goals are empty");
                return;
            }
        }

        SkillLevel skillLevel = null;
        // Matches a skill's key against the ordinal of the user's Level; the loop does not break,
        // so with duplicate keys the last match wins.
        for (int i = 0; i < skillLevels.size(); i++) {
            SkillLevel skill = skillLevels.get(i);
            if (skill.getKey() == swimLevel.ordinal()) {
                skillLevel = skill;
            }
        }

        if (view == null) return;

        if (skillLevel != null) {
            List<Goal> result = filterSwimGoals(skillLevel, swimGoals);
            view.showSwimGoals(result);
        } else {
            view.showSwimGoals(swimGoals);
        }
    }

    /**
     * Keeps, in the order of allSwimGoals, each goal whose id the skill level lists. For example,
     * goals with ids 1, 2 and 3 and a level listing 3 and 1 give goals 1 then 3.
     */
    public List<Goal> filterSwimGoals(SkillLevel skillLevel, List<Goal> allSwimGoals) {
        List<Goal> result = new ArrayList<>();
        Goal goal;
        for (int i = 0; i < allSwimGoals.size(); i++) {
            goal = allSwimGoals.get(i);
            if (skillLevel.getGoals().contains(goal.getId()))
                result.add(goal);
        }
        return result;
    }

    public void onSwimGoalClick(Goal swimGoal, boolean checked) {
        if (checked) {
            recommendation.addSwimGoal(swimGoal.getId());
        } else {
            recommendation.removeSwimGoal(swimGoal.getId());
        }
        // The whole recommendation is stored after every toggle, not only on upload.
        api.trainingPlanApi.storeRecommendationLocalBlocking(recommendation);
        api.trainingPlanApi.flushRecommendedTrainingPlan();
    }

    public void uploadSwimGoals() {
        if (view == null) return;
        view.showProgress(true);

        // On success the user record is updated next; on failure an error is shown and the screen
        // stays put.
        api.trainingPlanApi.setUserGoals(false, recommendation.getSwimGoals(), new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (view == null) return;
                view.showProgress(false);
                // Uses loginResult, so this must run after showGoals has loaded the user.
                // Otherwise loginResult is null, and the step goes on as after a failed update.
                if (loginResult == null) {
                    SwimSetupGoalsPresenter.this.onError(null);
                    return;
                }
                // The reply to this update arrives at the outer onSuccess or onError through
                // loginReceiver.
                initUpdateBuilder();
                api.userApi.updateUser(updateBuilder, loginReceiver);
            }

            @Override
            public void onError(Void aVoid) {
                if (view == null) return;
                view.showProgress(false);
                view.showErrorMessage("Setting Ranked Goals Failed");
            }
        });
    }

    private void initUpdateBuilder() {
        final PoolCourse selectedPool = loginResult.user.getPoolCourse();
        final String firstName = loginResult.userInfo.getFirstName();
        final String lastName = loginResult.userInfo.getLastName();
        final double customPoolDist = loginResult.user.getCustomPoolDistance();
        // The skill level is always included. Other fields are added only when present: a non-null
        // pool, non-empty names, and a distance above zero, so a distance of 0 is left out.
        updateBuilder = new UserQuery.UpdateBuilder().skillLevel(swimLevel);

        if (selectedPool != null) updateBuilder.poolCourse(selectedPool);
        if (firstName != null && !firstName.isEmpty()) updateBuilder.firstName(firstName);
        if (lastName != null && !lastName.isEmpty()) updateBuilder.lastName(lastName);
        if (customPoolDist > 0) updateBuilder.customPoolDistance(customPoolDist);
    }

    public void onBackPressed() {
        if (view == null) return;
        view.onBackPressed();
    }

    // callbacks on submit
    @Override
    public void onSuccess(Api.UserApi.LoginResult result) {
        if (view == null) return;
        view.showProgress(true);
        // Reached after a successful user update: marks user info as set up and reloads the stored
        // recommendation before the subscription check.
        api.userApi.markUserInfoSetup(result.userInfo);
        api.trainingPlanApi.loadRecommendationLocalBlocking();
        api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), new Receiver<Subscription, Void>() {
            @Override
            public void onSuccess(Subscription sub) {
                if (view == null) return;
                view.showProgress(false);
                // Any access skips the swim-days step; no access, or a failed subscription lookup,
                // leads to swim days.
                if (sub.hasAnyAccess()) {
                    view.navigateToNextPage();
                } else {
                    view.navigateToSwimDays();
                }
            }

            @Override
            public void onError(Void aVoid) {
                if (view == null) return;
                view.showProgress(false);
                view.navigateToSwimDays();
            }
        });
    }

    @Override
    public void onError(Void error) {
        if (view == null) return;
        view.showProgress(false);
        view.navigateToSwimDays();
    }
}
