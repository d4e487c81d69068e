/*
 * Plan chooser where the user picks any mix of three premium packs (training, technique and
 * analytics) and a monthly or yearly billing period, sees the resulting prices and starts a trial.
 * onCreate fills the fixed pack texts and selects yearly, then creates the presenter and calls
 * onCreateView before any listener is registered. After that, each pack's selection, the billing
 * toggle and the start button report to the presenter. The presenter answers through callbacks
 * that set the crossed-out and total prices, the per-pack billing text, the current-plan line and
 * two progress indicators. onDestroy detaches the presenter.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.PremiumPlansPresentation;
import com.aldatra.android.app.presenter.PremiumPlansPresenter;
import com.aldatra.android.app.view.CropImageView;
import com.aldatra.android.app.view.MSPToggleView;
import com.aldatra.android.app.view.PackInfoView;

public class PremiumPlansActivity extends TrackedAppCompatActivity implements PremiumPlansPresentation {

    Toolbar toolbar;
    MSPToggleView mspToggleView;
    CropImageView ivUpsell;
    PackInfoView piTrain;
    PackInfoView piTechnique;
    PackInfoView piAnalytics;
    TextView tvStrikeThrough;
    TextView tvPrice;
    View buttonStartTrial;
    ProgressBar progressBar;
    View blockingProgress;
    TextView tvCurrentPlan;

    private PremiumPlansPresenter premiumPlansPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_plans);
        bindView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.choose_a_subscription));
        // The back-arrow icon replaces the default up indicator; pressing it acts as back through
        // onOptionsItemSelected.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

        // The left side is monthly and the right side yearly; the toggle listener below maps them,
        // in the same order, to onMonthlySelected and onYearlySelected.
        mspToggleView.setLeftText(getString(R.string.monthly));
        mspToggleView.setRightText(getString(R.string.yearly));
        // Yearly is the starting selection, and it is set before the toggle listener is registered
        // further down.
        mspToggleView.selectRight();
        ivUpsell.setCropOffset(0f, 0.8f);
        piTrain.setTitle(getString(R.string.training));
        piTrain.setExplanation(getString(R.string.train_sub_explanation));
        // Each pack gets exactly four list lines; for analytics they are analytics_sub_2 through
        // analytics_sub_5.
        piTrain.setListText(getString(R.string.train_sub_1), getString(R.string.train_sub_2), getString(R.string.train_sub_3), getString(R.string.train_sub_4));
        piTechnique.setTitle(getString(R.string.technique));
        piTechnique.setExplanation(getString(R.string.technique_sub_explanation));
        piTechnique.setListText(getString(R.string.technique_sub_1), getString(R.string.technique_sub_2), getString(R.string.technique_sub_3), getString(R.string.technique_sub_4));
        piAnalytics.setTitle(getString(R.string.analytics));
        piAnalytics.setExplanation(getString(R.string.analytics_sub_explanation));
        piAnalytics.setListText(getString(R.string.analytics_sub_2), getString(R.string.analytics_sub_3), getString(R.string.analytics_sub_4), getString(R.string.analytics_sub_5));
        // OR-ing into the existing flags adds the strike-through without clearing any paint flags
        // already set on the view.
        tvStrikeThrough.setPaintFlags(tvStrikeThrough.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        premiumPlansPresenter = PresenterFactory.createPremiumPlansPresenter();
        // Called before any listener is attached, so the setup selections above reach the
        // presenter through no callback, and its first view updates come from its own state.
        premiumPlansPresenter.onCreateView(this);

        buttonStartTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start button hands the presenter this activity instance along with the
                // click.
                premiumPlansPresenter.onStartTrialClick(PremiumPlansActivity.this);
            }
        });
        // Each pack forwards its new selected state to its own presenter method, so the presenter
        // sees the packs change one at a time.
        piAnalytics.setSelectionListener(new PackInfoView.SelectionListener() {
            @Override
            public void onSelected(boolean selected) {
                premiumPlansPresenter.onAnalyticsSelected(selected);
            }
        });
        piTechnique.setSelectionListener(new PackInfoView.SelectionListener() {
            @Override
            public void onSelected(boolean selected) {
                premiumPlansPresenter.onTechniqueSelected(selected);
            }
        });
        piTrain.setSelectionListener(new PackInfoView.SelectionListener() {
            @Override
            public void onSelected(boolean selected) {
                premiumPlansPresenter.onTrainSelected(selected);
            }
        });
        // Only the toggle's two sides are reported; the presenter is told which period was chosen,
        // not the previous one.
        mspToggleView.setToggleListener(new MSPToggleView.ToggleListener() {
            @Override
            public void onLeftSelected() {
                premiumPlansPresenter.onMonthlySelected();
            }

            @Override
            public void onRightSelected() {
                premiumPlansPresenter.onYearlySelected();
            }
        });
    }

    private void bindView() {
        toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
        mspToggleView = (MSPToggleView) findViewById(R.id.toggleView);
        ivUpsell = (CropImageView) findViewById(R.id.ivUpsell);
        piTrain = (PackInfoView) findViewById(R.id.piTrain);
        piTechnique = (PackInfoView) findViewById(R.id.piTechnique);
        piAnalytics = (PackInfoView) findViewById(R.id.piAnalytics);
        tvStrikeThrough = (TextView) findViewById(R.id.tvStrikeThrough);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        buttonStartTrial = findViewById(R.id.buttonStartTrial);
        progressBar = (ProgressBar) findViewById(io.intercom.android.R.id.progressBar);
        blockingProgress = findViewById(R.id.rlBlockingProgress);
        tvCurrentPlan = (TextView) findViewById(R.id.tvCurrentPlan);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back; the item is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before super.onDestroy so no callback lands on a destroyed view.
        premiumPlansPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void showStrikeThroughPrice(String price) {
        tvStrikeThrough.setText(price);
    }

    @Override
    public void showTotalPrice(String price) {
        tvPrice.setText(price);
    }

    @Override
    public void showSubscriptionSuccess() {
        Toast.makeText(this, "Subscribed to premium!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSubscriptionError() {
        Toast.makeText(this, "There was a problem subscribing to premium", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateBack() {
        // NEW_TASK together with CLEAR_TASK wipes the current task, so back from the main screen
        // does not return here; the extra opens it on the workouts tab.
        Intent intent = new Intent(PremiumPlansActivity.this, MainTabbedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tab", MainTabbedActivity.NavSelection.WORKOUTS);
        startActivity(intent);
    }

    @Override
    public void showProgress(boolean progress) {
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBillingPrices(String monthly, String yearly) {
        // Both strings are built once and set on all three packs, so every pack shows the same
        // monthly amount and the same yearly billed total.
        String description1 = getString(R.string.monthly_amount, monthly);
        String description2 = getString(R.string.billed_at_year, yearly);
        piTrain.setPrice(description1, description2);
        piTechnique.setPrice(description1, description2);
        piAnalytics.setPrice(description1, description2);
    }

    @Override
    public void showBlockingProgress(boolean progress) {
        // blockingProgress is the rlBlockingProgress view, shown and hidden separately from
        // progressBar.
        blockingProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCurrentPlan(boolean canDoTp, boolean canDoTech, boolean canDoAnalytics) {
        // With no pack enabled the line is hidden; otherwise it lists each enabled pack in the
        // fixed order training, technique, analytics.
        if (!canDoTp && !canDoTech && !canDoAnalytics) {
            tvCurrentPlan.setVisibility(View.GONE);
        } else {
            tvCurrentPlan.setVisibility(View.VISIBLE);
            // The prefix ends in a space and each suffix begins with one, so canDoTp and
            // canDoAnalytics true with canDoTech false give "Current Plan  - TRAINING -
            // ANALYTICS", with two spaces after Plan.
            String plan = "Current Plan ";
            if (canDoTp) {
                plan = plan + " - TRAINING";
            }
            if (canDoTech) {
                plan = plan + " - TECHNIQUE";
            }
            if (canDoAnalytics) {
                plan = plan + " - ANALYTICS";
            }
            tvCurrentPlan.setText(plan);
        }
    }
}
