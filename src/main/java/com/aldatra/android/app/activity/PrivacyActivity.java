/*
 * A passive view in a presenter pair. onCreate binds the toolbar and progress bar, wires each
 * row's click to the presenter, and then attaches the view. The presenter decides every outcome
 * and calls back to show progress, dialogs, toasts or navigation. Each dialog's confirm goes back
 * into the presenter, so a delete, a data download or a tracking change always takes two presenter
 * calls, the row click and then the confirm. onDestroy detaches the presenter before the activity
 * goes away.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.onboarding.GetStartedActivity;
import com.aldatra.android.app.activity.settings.WebViewActivity;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.PrivacyPresentation;
import com.aldatra.android.app.presenter.PrivacyPresenter;
import com.parse.ParseUser;

import static com.aldatra.android.app.settings.SettingsActivityKt.PAGE_URL;
import static com.aldatra.android.app.settings.SettingsActivityKt.WEB_TITLE;

/**
 * Privacy screen: privacy policy, download my data (sent by e-mail), delete account, and the
 * tracking (AppsFlyer) opt-out. Rows go to PrivacyPresenter, which calls back through
 * PrivacyPresentation.
 */
public class PrivacyActivity extends TrackedAppCompatActivity implements PrivacyPresentation {

    static final String PRIVACY_POLICY_URL = "https://trainingapp.example/privacy-policy/";

    private PrivacyPresenter privacyPresenter;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        Toolbar toolbar = findViewById(io.intercom.android.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.privacy));
        progressBar = findViewById(io.intercom.android.R.id.progressBar);

        // The presenter is created before the listeners that call it and is attached only after
        // progressBar is bound, because the presenter may call showProgress as soon as it has the
        // view.
        privacyPresenter = PresenterFactory.createPrivacyPresenter();
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(v -> privacyPresenter.onPrivacyPolicyClick());
        findViewById(R.id.tvDownloadData).setOnClickListener(v -> privacyPresenter.onDownloadClick());
        findViewById(R.id.tvDeleteAccount).setOnClickListener(v -> privacyPresenter.onDeleteClick());
        findViewById(R.id.tvLimitTracking).setOnClickListener(v -> privacyPresenter.onLimitTrackingClick());
        privacyPresenter.onCreateView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super stops the presenter from calling back into a view that is being
        // torn down.
        privacyPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled like Back; the call still falls through to super, which supplies the
        // return value.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPrivacyPolicy() {
        // The policy opens in the in-app web screen, with the URL under PAGE_URL and the
        // translated title under WEB_TITLE.
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra(PAGE_URL, PRIVACY_POLICY_URL)
                .putExtra(WEB_TITLE, getString(R.string.privacy_policy)));
    }

    @Override
    public void showDeleteDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.delete_account)
                .content(R.string.delete_account_confirm)
                .theme(Theme.LIGHT)
                .positiveText(R.string.delete_account)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> privacyPresenter.onDeleteDialogConfirmClick())
                .show();
    }

    @Override
    public void showDeleteSuccess() {
        Toast.makeText(this, R.string.account_deleted, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDeleteAccountError() {
        Toast.makeText(this, R.string.delete_account_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDownloadDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.download_my_data)
                .content(R.string.download_my_data_info)
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .theme(Theme.LIGHT)
                .positiveText(R.string.send)
                .negativeText(R.string.cancel)
                .input(getString(R.string.email_address), null,
                        (dialog, input) -> privacyPresenter.onDownloadDialogClick(input.toString().trim()))
                .show();
    }

    @Override
    public void showEmailSent() {
        Toast.makeText(this, R.string.download_my_data_sent, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDownloadAccountError() {
        Toast.makeText(this, R.string.download_my_data_error, Toast.LENGTH_LONG).show();
    }

    /**
     * The account is gone on the server, so the local session ends too and the task starts over
     * at the start screen.
     */
    @Override
    public void navigateToLogin() {
        // Logout runs in the background and is not waited for. CLEAR_TASK together with NEW_TASK
        // empties the back stack, so Back cannot return to screens of the deleted account, and
        // finish ends this screen as well.
        ParseUser.logOutInBackground();
        Intent intent = new Intent(this, GetStartedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void disableAppsflyer() {
        // Only asks; tracking changes when the user confirms, through onDisableAppsflyerClick.
        // enableAppsflyer below mirrors this with the enable text and its own handler.
        new MaterialDialog.Builder(this)
                .title(R.string.limit_tracking)
                .content(R.string.limit_tracking_disable)
                .theme(Theme.LIGHT)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> privacyPresenter.onDisableAppsflyerClick())
                .show();
    }

    @Override
    public void enableAppsflyer() {
        new MaterialDialog.Builder(this)
                .title(R.string.limit_tracking)
                .content(R.string.limit_tracking_enable)
                .theme(Theme.LIGHT)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> privacyPresenter.onEnableAppsflyerClick())
                .show();
    }
}
