/*
 * Drives a three-page onboarding flow (background, goals, premium) that collects pool setup, swim
 * and dryland skill levels and goal choices, then saves them to the user profile and routes by
 * subscription status. All user choices are kept as presenter fields, and every handler either
 * changes those fields and calls updateView, which redraws all selections, or acts through the
 * Api. Goals and skill levels load asynchronously in afterCreateView and each arrival triggers a
 * redraw. Reaching the Premium page or skipping calls updateUser, and its result comes back
 * through this class's own onSuccess/onError.
 */
package com.aldatra.android.app.presenter;

import android.app.Activity;

import com.aldatra.android.app.presentation.SetupPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.SkillLevel;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.training_plan.Goal;
import com.aldatra.data.repository.subscription.SubscriptionQuery;
import com.aldatra.data.repository.training_plan.TrainingPlanQuery;
import com.aldatra.data.repository.user.UserQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the login-result receiver so that updateUser can pass itself to updateUser on the
 * user API and handle the result in onSuccess/onError below.
 */
public class SetupPresenter extends LifecyclePresenter<SetupPresentation> implements
        Receiver<Api.UserApi.LoginResult, Void> {

    private final Api api;

    /**
     * Moved by onNextClick/onBackClick or set by index in onPageSelected; Premium decides which of
     * next and skip is shown.
     */
    private Page selectedPage = Page.Background;
    /**
     * A null poolCourse means the custom "Other" pool, and a customDistance of 0 means no custom
     * distance; each click replaces the whole object.
     */
    private PoolInfo poolInfo = new PoolInfo(PoolCourse.SCY, PoolUnit.YARDS, 0);
    /**
     * The three swim buttons map to shifted Level constants: Beginner sets NOVICE, Intermediate
     * sets BEGINNER, Advanced sets INTERMEDIATE, and showSkillLevel reads them back with the same
     * mapping.
     */
    private Level skillLevel = Level.NOVICE;
    private Level drylandSkillLevel = Level.NOVICE;
    /**
     * Collects the selected goal ids; it is written to local storage after each toggle and its
     * goal lists are sent to the server after login.
     */
    private final TrainingPlanQuery.Recommendation recommendation = new TrainingPlanQuery.Recommendation();

    private TrainingPlan recommendedPlan;

    private List<Goal> drylandGoals = new ArrayList<>();
    private List<Goal> swimGoals = new ArrayList<>();
    private List<SkillLevel> skillLevels = new ArrayList<>();

    public SetupPresenter(Api api, String firstName, String lastName) {
        this.api = api;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    private final String firstName;
    private final String lastName;

    private enum Page {
        Background,
        Goals,
        Premium
    }

    @Override
    public void afterCreateView() {
        // Starts three independent loads; each success stores its list and redraws, while errors
        // are ignored, which leaves that list empty.
        api.trainingPlanApi.loadGoals(true, new Receiver<List<Goal>, Void>() {
            @Override
            public void onSuccess(List<Goal> goal) {
                drylandGoals = goal;
                updateView();
            }

            @Override
            public void onError(Void onError) {

            }
        });
        api.trainingPlanApi.loadGoals(false, new Receiver<List<Goal>, Void>() {
            @Override
            public void onSuccess(List<Goal> goal) {
                swimGoals = goal;
                updateView();
            }

            @Override
            public void onError(Void onError) {

            }
        });
        api.skillLevelApi.getSkillLevels(new Receiver<List<SkillLevel>, Void>() {
            @Override
            public void onSuccess(List<SkillLevel> skillLevel) {
                skillLevels = skillLevel;
                updateView();
            }

            @Override
            public void onError(Void onError) {

            }
        });
    }

    /**
     * Keeps, in input order, each goal whose id appears in the skill level's goal list; an empty
     * input gives an empty result.
     */
    public List<Goal> filterSwimGoals(SkillLevel skillLevel, List<Goal> allSwimGoals) {
        List<Goal> swimGoals = new ArrayList<>();
        for (Goal goal : allSwimGoals) {
            if (skillLevel.getGoals().contains(goal.getId())) {
                swimGoals.add(goal);
            }
        }
        return swimGoals;
    }

    public void refresh() {
        updateView();
    }

    /**
     * The position indexes Page.values(), so it must be 0 to 2, e.g. 1 selects Goals; any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    public void onPageSelected(int position) {
        selectedPage = Page.values()[position];
        updateView();
    }

    /**
     * On Premium the page stays Premium, so moveToSelectedPage runs again and sends another user
     * update.
     */
    public void onNextClick() {
        if (view == null) {
            return;
        }
        if (Page.Background.equals(selectedPage)) {
            selectedPage = Page.Goals;
        } else if (Page.Goals.equals(selectedPage)) {
            selectedPage = Page.Premium;
        }
        moveToSelectedPage();
    }

    public void onBackClick() {
        if (view == null) {
            return;
        }
        if (Page.Premium.equals(selectedPage)) {
            selectedPage = Page.Goals;
        } else if (Page.Goals.equals(selectedPage)) {
            selectedPage = Page.Background;
        }
        moveToSelectedPage();
    }

    /**
     * The three standard-course handlers clear the unit and custom distance, so updateUser sends
     * only the course.
     */
    public void onSCYClick() {
        this.poolInfo = new PoolInfo(PoolCourse.SCY, null, 0);
        updateView();
    }

    public void onSCMClick() {
        this.poolInfo = new PoolInfo(PoolCourse.SCM, null, 0);
        updateView();
    }

    public void onLCMClick() {
        this.poolInfo = new PoolInfo(PoolCourse.LCM, null, 0);
        updateView();
    }

    public void onOtherClick() {
        if (view == null) {
            return;
        }
        // Prefills the dialog from the last custom choice, e.g. after onSCYClick the unit is null
        // and the distance 0, so the dialog opens with METERS and 25.
        PoolUnit poolUnit = poolInfo.poolUnit != null ? poolInfo.poolUnit : PoolUnit.METERS;
        double customDistance = poolInfo.customDistance > 0 ? poolInfo.customDistance : 25;
        view.showOtherDialog(poolUnit, customDistance);
    }

    public void onOtherSelected(PoolUnit poolUnit, double customDistance) {
        // A null course marks the custom pool, which showPoolInfo shows as "Other" selected.
        this.poolInfo = new PoolInfo(null, poolUnit, customDistance);
        updateView();
    }

    /**
     * Swim skill changes also clear the recommended training plan held by the training plan API;
     * the dryland handlers below do not.
     */
    public void onBeginnerClick() {
        skillLevel = Level.NOVICE;
        api.trainingPlanApi.flushRecommendedTrainingPlan();
        updateView();
    }

    public void onIntermediateClick() {
        skillLevel = Level.BEGINNER;
        api.trainingPlanApi.flushRecommendedTrainingPlan();
        updateView();
    }

    public void onAdvancedClick() {
        skillLevel = Level.INTERMEDIATE;
        api.trainingPlanApi.flushRecommendedTrainingPlan();
        updateView();
    }

    public void onBeginnerDrylandClick() {
        drylandSkillLevel = Level.NOVICE;
        updateView();
    }

    public void onIntermediateDrylandClick() {
        drylandSkillLevel = Level.BEGINNER;
        updateView();
    }

    public void onAdvancedDrylandClick() {
        drylandSkillLevel = Level.INTERMEDIATE;
        updateView();
    }

    public void onSwimGoalClick(Goal goal, boolean checked) {
        if (checked) {
            recommendation.addSwimGoal(goal.getId());
        } else {
            recommendation.removeSwimGoal(goal.getId());
        }

        // The write blocks the calling thread, and the recommended plan is cleared after each goal
        // toggle.
        api.trainingPlanApi.storeRecommendationLocalBlocking(recommendation);
        api.trainingPlanApi.flushRecommendedTrainingPlan();
    }


    public void onDryGoalClick(Goal goal, boolean checked) {
        if (checked) {
            recommendation.addDryGoal(goal.getId());
        } else {
            recommendation.removeDryGoal(goal.getId());
        }

        api.trainingPlanApi.storeRecommendationLocalBlocking(recommendation);
        api.trainingPlanApi.flushRecommendedTrainingPlan();
    }


    private final Receiver<Subscription, Void> subscriptionReceiver = new Receiver<Subscription, Void>() {
        @Override
        public void onSuccess(Subscription subscription) {
            if (view == null) {
                return;
            }
            view.showProgress(false);

            // When the result is not a purchase flow, the setup continues as if skip was pressed,
            // saving the user and then routing by subscription.
            if (subscription.isPurchaseFlow()) {
                //Do nothing.
            } else {
                onSkipClick();
            }
        }

        @Override
        public void onError(Void unused) {
            if (view == null) {
                return;
            }
            view.showProgress(false);
        }
    };

    /**
     * Shows progress until subscriptionReceiver hides it; the pack requests analytics, train and
     * video on a yearly basis.
     */
    public void onStartTrialClick(Activity activity) {
        if (view == null) {
            return;
        }
        view.showProgress(true);
        SubscriptionQuery.EliteSkus extras = new SubscriptionQuery.EliteSkus()
                .analytics(true)
                .train(true)
                .video(true)
                .yearly();
        api.subscriptionApi.purchase(new SubscriptionQuery.PremiumPack(extras), activity,
                subscriptionReceiver);

    }

    public void onAllPacksClick() {
        if (view == null) {
            return;
        }
        view.navigateToAllPacks();
    }

    public void onTrainingPlanClick() {
        if (view == null) {
            return;
        }
        if (recommendedPlan != null) {
            // Does nothing when no plan is set; with a custom pool the course is null, so the
            // preview falls back to SCM.
            PoolCourse poolCourse = poolInfo.poolCourse != null ? poolInfo.poolCourse : PoolCourse.SCM;
            view.showTrainingPlanPreview(recommendedPlan, poolCourse);
        }
    }

    public void onPrivacyClick() {
        if (view == null) {
            return;
        }
        view.showPrivacy();
    }

    public void onTermsClick() {
        if (view == null) {
            return;
        }
        view.showTerms();
    }

    public void onSkipClick() {
        if (view == null) {
            return;
        }
        view.showProgress(true);
        updateUser();
    }

    public void onEquipmentSwitched(boolean checked) {
        api.userApi.setUserEquipment(checked);
    }

    class PoolInfo {

        private final PoolCourse poolCourse;
        private final PoolUnit poolUnit;
        private final double customDistance;

        public PoolInfo(PoolCourse poolCourse, PoolUnit poolUnit, double customDistance) {
            this.poolCourse = poolCourse;
            this.poolUnit = poolUnit;
            this.customDistance = customDistance;
        }
    }

    /**
     * Builds a partial update: the skill level is always sent, the course only for a standard
     * pool, names only when non-empty, and the custom distance with its unit only when above 0,
     * which only onOtherSelected can produce.
     */
    private void updateUser() {
        UserQuery.UpdateBuilder builder = new UserQuery.UpdateBuilder()
                .skillLevel(skillLevel);
        if (poolInfo.poolCourse != null) {
            builder.poolCourse(poolInfo.poolCourse);
        }
        if (firstName != null && !firstName.isEmpty()) {
            builder.firstName(firstName);
        }

        if (lastName != null && !lastName.isEmpty()) {
            builder.lastName(lastName);
        }
        if (poolInfo.customDistance > 0) {
            builder.customPoolDistance(poolInfo.customDistance).customPoolUnits(poolInfo.poolUnit);
        }
        api.userApi.updateUser(builder, this);
    }

    @Override
    public void onSuccess(Api.UserApi.LoginResult loginResult) {
        if (view == null) {
            return;
        }
        // After the profile is marked as set up, both goal lists are sent with the same true/false
        // dryland flag used to load them, and their results are ignored.
        api.userApi.markUserInfoSetup(loginResult.userInfo);
        //Load recommendation and set goals
        api.trainingPlanApi.loadRecommendationLocalBlocking();
        api.trainingPlanApi.setUserGoals(true, recommendation.getDryGoals(), new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void unused) {
            }

            @Override
            public void onError(Void unused) {
            }
        });

        api.trainingPlanApi.setUserGoals(false, recommendation.getSwimGoals(), new Receiver<Void, Void>() {
            @Override
            public void onSuccess(Void unused) {
            }

            @Override
            public void onError(Void unused) {
            }
        });

        api.subscriptionApi.loadSubscription(SubscriptionQuery.status(), new Receiver<Subscription, Void>() {
            @Override
            public void onSuccess(Subscription subscription) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                // Any access goes to the main content; no access, or a failed status load, goes to
                // the premium screen.
                if (subscription.hasAnyAccess()) {
                    view.navigateToMainContent();
                } else {
                    view.navigateToPremium();
                }
            }

            @Override
            public void onError(Void ignore) {
                if (view == null) {
                    return;
                }
                view.showProgress(false);
                view.navigateToPremium();
            }
        });
    }

    /**
     * A failed user update does not retry; it hides progress and routes to the premium screen.
     */
    @Override
    public void onError(Void ignore) {
        if (view == null) {
            return;
        }
        view.showProgress(false);
        view.navigateToPremium();
    }

    private void showPoolInfo() {
        if (view == null) {
            return;
        }
        view.showSCYSelected(PoolCourse.SCY.equals(poolInfo.poolCourse));
        view.showLCMSelected(PoolCourse.LCM.equals(poolInfo.poolCourse));
        view.showSCMSelected(PoolCourse.SCM.equals(poolInfo.poolCourse));
        // Exactly one pool option shows as selected, since the three courses are distinct and
        // "Other" is the null case.
        view.showOtherSelected(poolInfo.poolCourse == null);
    }

    private void showSkillLevel() {
        if (view == null) {
            return;
        }
        view.showBeginner(Level.NOVICE.equals(skillLevel));
        view.showIntermediate(Level.BEGINNER.equals(skillLevel));
        view.showAdvanced(Level.INTERMEDIATE.equals(skillLevel));
    }

    private void showDrylandSkillLevel() {
        if (view == null) {
            return;
        }
        view.showBeginnerDryland(Level.NOVICE.equals(drylandSkillLevel));
        view.showIntermediateDryland(Level.BEGINNER.equals(drylandSkillLevel));
        view.showAdvancedDryland(Level.INTERMEDIATE.equals(drylandSkillLevel));
    }

    private void showGoals() {
        if (view == null) {
            return;
        }
        SkillLevel skillLevel = null;
        // Matches a loaded SkillLevel whose key equals the ordinal of the current Level; if
        // several match, the last one wins.
        for (SkillLevel skillLevel1 : skillLevels) {
            if (skillLevel1.getKey() == this.skillLevel.ordinal()) {
                skillLevel = skillLevel1;
            }
        }
        // When no loaded level matches, for example before the skill levels arrive, all swim goals
        // are shown unfiltered.
        if (skillLevel != null) {
        final List<Goal> filteredSwimGoals = filterSwimGoals(skillLevel, swimGoals);
        view.showSwimGoals(filteredSwimGoals);
        } else {
            view.showSwimGoals(swimGoals);
        }
        view.showDrylandGoals(drylandGoals);
    }

    private void moveToSelectedPage() {
        if (view == null) {
            return;
        }
        switch (selectedPage) {
            case Background:
                view.moveToBackGround();
                break;
            case Goals:
                view.moveToGoals();
                break;
            // Unlike the other pages, Premium does not move the view; it submits the user update,
            // which then routes through onSuccess/onError.
            case Premium:
                updateUser();
                break;
        }
        updateView();
    }


    private void updateView() {
        if (view == null) {
            return;
        }
        showPoolInfo();
        showSkillLevel();
        showDrylandSkillLevel();
        showGoals();
        // Next is shown on every page except Premium, and skip only on Premium.
        view.showNextButton(!Page.Premium.equals(selectedPage));
        view.showSkipButton(Page.Premium.equals(selectedPage));
    }
}
