/*
 * Upsell screen that offers the premium subscription. It shows a header chosen for the feature
 * that sent the user here, the monthly and yearly prices, and buttons to start a subscription or
 * view all plans. The activity is a passive view for a premium presenter: onCreate configures the
 * transitions, toolbar and views, wires the two buttons to the presenter, and finally hands itself
 * over through onCreateView. The presenter then drives everything else through the show and
 * navigate callbacks, including two separate progress indicators. onDestroy detaches it.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.PremiumPresentation;
import com.aldatra.android.app.presenter.PremiumPresenter;
import com.aldatra.android.app.view.CropImageView;

public class PremiumActivity extends TrackedAppCompatActivity implements PremiumPresentation {
    CropImageView ivUpsell;
    View buttonStartTrial;
    View buttonAllPlans;
    Toolbar toolbar;
    TextView tvHeader;
    TextView tvDescription;
    ProgressBar progressBar;
    View rlBlockingProgress;
    TextView tvBillingInfo;

    private PremiumPresenter premiumPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, which follows; the enter and exit slides set next rely
        // on this window feature.
        getWindow().requestFeature(android.view.Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setEnterTransition(new Slide(Gravity.BOTTOM).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300));
        getWindow().setExitTransition(new Slide(Gravity.TOP).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300));
        setContentView(R.layout.activity_premium);
        bindViews();
        // This is the AppCompat toolbar, so getSupportActionBar is non-null from this point on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.join_elite));
        // The up button shows a clear icon but still acts as back through onOptionsItemSelected.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_clear);
        ivUpsell.setCropOffset(0f, 0.8f);

        // The presenter is created before the buttons are wired, and onCreateView is called only
        // after both listeners are registered.
        premiumPresenter = PresenterFactory.createPremiumPresenter();
        buttonStartTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the all-plans click, this call also hands the presenter the activity
                // instance.
                premiumPresenter.onStartEliteClick(PremiumActivity.this);
            }
        });
        buttonAllPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                premiumPresenter.onAllPlansClick();
            }
        });
        // Called last, so any show callback the presenter makes right away finds every bound view
        // ready.
        premiumPresenter.onCreateView(this);

    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
        ivUpsell = (CropImageView) findViewById(R.id.ivUpsell);
        buttonStartTrial = findViewById(R.id.buttonStartTrial);
        buttonAllPlans = findViewById(R.id.buttonAllPlans);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        progressBar = (ProgressBar) findViewById(io.intercom.android.R.id.progressBar);
        rlBlockingProgress = findViewById(R.id.rlBlockingProgress);
        tvBillingInfo = (TextView) findViewById(R.id.tvBillingInfo);
    }

    @Override
    protected void onDestroy() {
        premiumPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back; the item is still passed on to super afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void navigateToAllPlans() {
        Intent intent = new Intent(this, PremiumPlansActivity.class);
        startActivity(intent);
    }

    /**
     * The show...Upsell methods differ only in which header string they set; the presenter picks
     * one, and tvDescription is left as laid out.
     */
    @Override
    public void showGenericUpsell() {
        tvHeader.setText(getString(R.string.special_offer));
    }

    @Override
    public void showWodUpsell() {
        tvHeader.setText(getString(R.string.wod_premium_require));
    }

    @Override
    public void showTpUpsell() {
        tvHeader.setText(getString(R.string.tp_premium_require));
    }

    @Override
    public void showWorkoutsUpsell() {
        tvHeader.setText(getString(R.string.workouts_premium_require));
    }

    @Override
    public void showDIUpsell() {
        tvHeader.setText(getString(R.string.di_premium_require));
    }

    @Override
    public void showVideoUpsell() {
        tvHeader.setText(getString(R.string.video_premium_require));
    }

    @Override
    public void showAnalyticsUpsell() {
        tvHeader.setText(getString(R.string.analytics_premium_require));
    }

    @Override
    public void showSubscriptionSuccess() {
        Toast.makeText(this, "Subscribed to premium!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateBack() {
        // NEW_TASK together with CLEAR_TASK wipes the current task, so back from the main screen
        // does not return here, and the extra opens it on the workouts tab.
        Intent intent = new Intent(PremiumActivity.this, MainTabbedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tab", MainTabbedActivity.NavSelection.WORKOUTS);
        startActivity(intent);
    }

    @Override
    public void showSubscriptionError() {
        Toast.makeText(this, "There was a problem subscribing to premium", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean progress) {
        // progressBar and rlBlockingProgress are toggled independently; each is GONE, taking no
        // layout space, when hidden.
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBlockingProgress(boolean progress) {
        // A separate overlay view from progressBar; the presenter decides which of the two to
        // show.
        rlBlockingProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUserElite() {
        Toast.makeText(this, "User is Elite", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPrice(String monthly, String yearly) {
        // Both prices go into one string resource with two placeholders, filled monthly first,
        // then yearly.
        tvBillingInfo.setText(getString(R.string.price_string_billed_as, monthly, yearly));
    }

    @Override
    public void showErrorLoadingPrices() {
        Toast.makeText(this, "There was a problem loading prices", Toast.LENGTH_SHORT).show();
    }

}
