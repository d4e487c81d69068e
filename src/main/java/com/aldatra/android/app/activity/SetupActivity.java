/*
 * Builds a three-page ViewPager out of views declared in the layout, hides the swim or dryland
 * sections by mode, and drops the last page for premium users. The presenter owns every choice and
 * every page move. Each button forwards to it, and it answers through the show methods
 * (selections, goals, plan, progress) and through the moveTo methods that set the pager page.
 * Swipes are reported back through onPageSelected so that the presenter and the pager stay in
 * step. Setup ends in the main content, the premium screen or the plan list.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.fragment.dialog.PoolLengthDialog;
import com.aldatra.android.app.fragment.dialog.TpPreviewDialog;
import com.aldatra.android.app.presentation.SetupPresentation;
import com.aldatra.android.app.presenter.SetupPresenter;
import com.aldatra.android.app.view.GoalButton;
import com.aldatra.android.app.view.SkillButton;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.training_plan.Goal;

import java.util.ArrayList;
import java.util.List;

/**
 * Setup of the intro flow, three pages: background (skill levels, pool course, equipment), goals,
 * premium. The mode extra says whether the swim parts, the dryland parts or both are shown; the
 * "firstName"/"lastName" extras go to the user update when setup ends.
 */
public class SetupActivity extends TrackedAppCompatActivity implements SetupPresentation {

    /**
     * SWIM and DRYLAND show only their own sections, and BOTH shows all of them; onCreate turns
     * this into the swim and dryland flags.
     */
    public enum SetupMode {
        SWIM,
        DRYLAND,
        BOTH
    }

    private SetupPresenter presenter;
    private ViewPager viewPager;
    /**
     * Filled in onCreate in layout order, so a list index is also the pager position.
     */
    private final List<View> pages = new ArrayList<>();

    private SkillButton sbBeginner, sbIntermediate, sbAdvanced;
    private SkillButton sbBeginnerDryland, sbIntermediateDryland, sbAdvancedDryland;
    private GoalButton gbScy, gbScm, gbLcm, gbOther;
    private LinearLayout llSwimGoals, llDrylandGoals;
    private TextView tvTrainingPlan;
    private View btnNext, btnSkip, progressBar, pbTrainingPlan, pbUpsell, tvWorldSwimDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        SetupMode mode = (SetupMode) getIntent().getSerializableExtra("mode");
        if (mode == null) {
            // An intent without a mode sets up swimming only.
            mode = SetupMode.SWIM;
        }
        // A user who already holds a premium subscription is not shown the premium page.
        boolean premium = getIntent().getBooleanExtra("premium", false);
        bindViews();
        // swim is true for SWIM and BOTH, dryland for DRYLAND and BOTH, so BOTH shows every
        // section and SWIM hides the four dryland views.
        boolean swim = !SetupMode.DRYLAND.equals(mode);
        boolean dryland = !SetupMode.SWIM.equals(mode);
        for (int id : new int[]{R.id.llSwimLevel, R.id.llPoolCourse, R.id.tvSwimGoals, R.id.llSwimGoals}) {
            findViewById(id).setVisibility(swim ? View.VISIBLE : View.GONE);
        }
        for (int id : new int[]{R.id.llDrylandLevel, R.id.llEquipment, R.id.tvDrylandGoals, R.id.llDrylandGoals}) {
            findViewById(id).setVisibility(dryland ? View.VISIBLE : View.GONE);
        }

        // The pages are written in the layout inside a hidden holder and handed to the pager here.
        ViewGroup holder = findViewById(R.id.flPages);
        // Always taking index 0 lets the remaining children shift down until the holder is empty.
        // Each view must leave its parent here, because a view can have only one parent and the
        // pager adds it to its own container.
        while (holder.getChildCount() > 0) {
            pages.add(holder.getChildAt(0));
            holder.removeViewAt(0);
        }
        // With premium, the count of 2 means the pager only ever asks for positions 0 and 1, so
        // the third view stays in pages but is never shown.
        final int pageCount = premium ? 2 : 3;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view objects are reused for each position, added on instantiate and
                // removed on destroy; returning the view itself lets isViewFromObject match by
                // identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // A limit of 2 keeps all three pages attached, so selections and goal buttons survive
        // swiping from one end to the other.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs only on later page changes, by which time the presenter below has been
                // created.
                presenter.onPageSelected(position);
            }
        });

        // The name extras are passed on unchanged and may be null.
        presenter = PresenterFactory.createSetupPresenter(getIntent().getStringExtra("firstName"),
                getIntent().getStringExtra("lastName"));
        // Listeners are set before the presenter is attached; they read presenter only when
        // tapped.
        setClickListeners();
        presenter.onCreateView(this);
        // The loads answer later; until then the screen shows the presenter's starting choices.
        presenter.refresh();
    }

    private void bindViews() {
        viewPager = findViewById(R.id.vpSetup);
        sbBeginner = skill(R.id.sbBeginner, R.string.beginner, R.string.swim_level_desc_novice);
        sbIntermediate = skill(R.id.sbIntermediate, R.string.intermediate, R.string.swim_level_desc_beginner);
        sbAdvanced = skill(R.id.sbAdvanced, R.string.advanced, R.string.swim_level_desc_intermediate);
        // Dryland levels have no description; 0 tells skill to leave it empty.
        sbBeginnerDryland = skill(R.id.sbBeginnerDryland, R.string.beginner, 0);
        sbIntermediateDryland = skill(R.id.sbIntermediateDryland, R.string.intermediate, 0);
        sbAdvancedDryland = skill(R.id.sbAdvancedDryland, R.string.advanced, 0);
        gbScy = course(R.id.gbScy, R.string.scy);
        gbScm = course(R.id.gbScm, R.string.scm);
        gbLcm = course(R.id.gbLcm, R.string.lcm);
        gbOther = course(R.id.gbOther, R.string.onboard_other_pool);
        llSwimGoals = findViewById(R.id.llSwimGoals);
        llDrylandGoals = findViewById(R.id.llDrylandGoals);
        tvTrainingPlan = findViewById(R.id.tvTrainingPlan);
        pbTrainingPlan = findViewById(R.id.pbTrainingPlan);
        pbUpsell = findViewById(R.id.pbUpsell);
        tvWorldSwimDay = findViewById(R.id.tvWorldSwimDay);
        btnNext = findViewById(R.id.btnNext);
        btnSkip = findViewById(R.id.btnSkip);
        progressBar = findViewById(R.id.progressBar);
    }

    private SkillButton skill(int id, int title, int description) {
        SkillButton skillButton = findViewById(id);
        skillButton.setTitle(getString(title));
        // 0 is mapped to an empty string because getString(0) would throw
        // Resources.NotFoundException.
        skillButton.setDescription(description == 0 ? "" : getString(description));
        return skillButton;
    }

    private GoalButton course(int id, int title) {
        GoalButton goalButton = findViewById(id);
        goalButton.setText(getString(title));
        return goalButton;
    }

    private void setClickListeners() {
        sbBeginner.setOnClickListener(v -> presenter.onBeginnerClick());
        sbIntermediate.setOnClickListener(v -> presenter.onIntermediateClick());
        sbAdvanced.setOnClickListener(v -> presenter.onAdvancedClick());
        sbBeginnerDryland.setOnClickListener(v -> presenter.onBeginnerDrylandClick());
        sbIntermediateDryland.setOnClickListener(v -> presenter.onIntermediateDrylandClick());
        sbAdvancedDryland.setOnClickListener(v -> presenter.onAdvancedDrylandClick());
        gbScy.setOnClickListener(v -> presenter.onSCYClick());
        gbScm.setOnClickListener(v -> presenter.onSCMClick());
        gbLcm.setOnClickListener(v -> presenter.onLCMClick());
        gbOther.setOnClickListener(v -> presenter.onOtherClick());
        ((CompoundButton) findViewById(R.id.swEquipment)).setOnCheckedChangeListener(
                (button, checked) -> presenter.onEquipmentSwitched(checked));
        tvTrainingPlan.setOnClickListener(v -> presenter.onTrainingPlanClick());
        btnNext.setOnClickListener(v -> presenter.onNextClick());
        btnSkip.setOnClickListener(v -> presenter.onSkipClick());
        findViewById(R.id.btnStartTrial).setOnClickListener(v -> presenter.onStartTrialClick(this));
        findViewById(R.id.tvAllPacks).setOnClickListener(v -> presenter.onAllPacksClick());
        findViewById(R.id.tvTerms).setOnClickListener(v -> presenter.onTermsClick());
        findViewById(R.id.tvPrivacy).setOnClickListener(v -> presenter.onPrivacyClick());
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On the goals or premium page, Back goes to the presenter, which chooses the page to
        // return to; only on the first page does Back leave the screen.
        if (viewPager.getCurrentItem() > 0) {
            presenter.onBackClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it follows the same page-by-page rule.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private static void show(View view, boolean show) {
        // GONE rather than INVISIBLE, so hidden parts take no layout space.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUpsellProgress(boolean showProgress) {
        show(pbUpsell, showProgress);
    }

    @Override
    public void showBeginner(boolean showBeginner) {
        sbBeginner.select(showBeginner);
    }

    @Override
    public void showIntermediate(boolean showIntermediate) {
        sbIntermediate.select(showIntermediate);
    }

    @Override
    public void showAdvanced(boolean showAdvanced) {
        sbAdvanced.select(showAdvanced);
    }

    @Override
    public void showNextButton(boolean showNext) {
        show(btnNext, showNext);
    }

    @Override
    public void showSkipButton(boolean showSkip) {
        show(btnSkip, showSkip);
    }

    @Override
    public void showSCYSelected(boolean scySelected) {
        gbScy.select(scySelected);
    }

    @Override
    public void showLCMSelected(boolean lcmSelected) {
        gbLcm.select(lcmSelected);
    }

    @Override
    public void showSCMSelected(boolean scmSelected) {
        gbScm.select(scmSelected);
    }

    @Override
    public void showOtherSelected(boolean otherSelected) {
        gbOther.select(otherSelected);
    }

    @Override
    public void showProgress(boolean showProgress) {
        show(progressBar, showProgress);
    }

    @Override
    public void showTrainingPlan(TrainingPlan trainingPlan) {
        tvTrainingPlan.setText(trainingPlan.getTitle());
    }

    @Override
    public void showSwimGoals(List<Goal> swimGoals) {
        showGoals(llSwimGoals, swimGoals, true);
    }

    @Override
    public void showDrylandGoals(List<Goal> drylandGoals) {
        showGoals(llDrylandGoals, drylandGoals, false);
    }

    /**
     * Rebuilds the goal buttons; a goal still listed keeps the checked state it had on screen.
     */
    private void showGoals(LinearLayout container, List<Goal> goals, final boolean swim) {
        // Checked ids are read from each old button's selected flag, which every click keeps equal
        // to toggle's result. Matching is by goal id, so a goal reloaded as a new object stays
        // checked, while a goal no longer listed drops out.
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            GoalButton old = (GoalButton) container.getChildAt(i);
            if (old.isSelected()) {
                checked.add(old.getGoal().getId());
            }
        }
        container.removeAllViews();
        for (Goal goal : goals) {
            final GoalButton goalButton = new GoalButton(this);
            goalButton.setGoal(goal);
            boolean selected = checked.contains(goal.getId());
            goalButton.select(selected);
            // select passes the state to the button itself, and setSelected stores it in the View
            // flag that the next rebuild reads back.
            goalButton.setSelected(selected);
            goalButton.setOnClickListener(v -> {
                boolean nowChecked = goalButton.toggle();
                goalButton.setSelected(nowChecked);
                // The swim flag captured for this list sends the click to the swim handler or to
                // the dryland handler.
                if (swim) {
                    presenter.onSwimGoalClick(goal, nowChecked);
                } else {
                    presenter.onDryGoalClick(goal, nowChecked);
                }
            });
            container.addView(goalButton);
        }
    }

    @Override
    public void showOtherDialog(PoolUnit preferredUnit, double measurement) {
        // The dialog reports length then unit, and the presenter takes them as unit then length.
        new PoolLengthDialog(this, measurement, preferredUnit,
                (length, unit) -> presenter.onOtherSelected(unit, length)).show();
    }

    @Override
    public void showWorldSwimDay(boolean showWSD) {
        show(tvWorldSwimDay, showWSD);
    }

    @Override
    public void showTerms() {
        navigateToUrl("https://trainingapp.example/terms-of-use/");
    }

    @Override
    public void showPrivacy() {
        navigateToUrl("https://trainingapp.example/privacy-policy/");
    }

    private void navigateToUrl(String url) {
        // If no app can open the link, startActivity throws ActivityNotFoundException; the catch
        // swallows it, so the tap does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }

    @Override
    public void showTrainingPlanPreview(TrainingPlan trainingPlan, PoolCourse poolCourse) {
        new TpPreviewDialog(this, trainingPlan, poolCourse).show();
    }

    @Override
    public void showBeginnerDryland(boolean showBeginner) {
        sbBeginnerDryland.select(showBeginner);
    }

    @Override
    public void showIntermediateDryland(boolean showIntermediate) {
        sbIntermediateDryland.select(showIntermediate);
    }

    @Override
    public void showAdvancedDryland(boolean showAdvanced) {
        sbAdvancedDryland.select(showAdvanced);
    }

    @Override
    public void navigateToPremium() {
        startActivity(new Intent(this, PremiumActivity.class));
        // finish removes setup, so Back from the premium screen does not return here.
        finish();
    }

    @Override
    public void navigateToAllPacks() {
        startActivity(new Intent(this, PremiumPlansActivity.class));
    }

    @Override
    public void navigateToMainContent() {
        Intent intent = new Intent(this, MainTabbedActivity.class);
        // CLEAR_TASK with NEW_TASK leaves the main screen as the only one in the task, so Back
        // cannot reopen setup.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void moveToPremium() {
        // Page indexes follow the layout order of pages: 0 is the background page, 1 the goals
        // page and 2 the premium page.
        viewPager.setCurrentItem(2);
    }

    @Override
    public void moveToBackGround() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void moveToGoals() {
        viewPager.setCurrentItem(1);
    }

    @Override
    public void showTrainingPlanProgress(boolean showProgress) {
        // Only the small progress bar next to the training plan is toggled here, apart from the
        // screen-wide progressBar.
        show(pbTrainingPlan, showProgress);
    }
}
