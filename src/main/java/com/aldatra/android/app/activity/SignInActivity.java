/*
 * Runs the sign-in screen, offering email and password sign-in plus Facebook, Twitter and Google
 * sign-in. Every user action is forwarded to a SignInPresenter, and the activity serves as that
 * presenter's view. onCreate binds the views, attaches the presenter with onCreateView and wires
 * the listeners; onDestroy detaches the presenter. Facebook and Google results both come back
 * through onActivityResult. The presenter drives progress, error messages, the reset-password
 * dialog and navigation to setup or main content through the SignInPresentation methods below. A
 * remote config flag decides whether the Google button is shown.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.SignInPresentation;
import com.aldatra.android.app.presenter.SignInPresenter;

public class SignInActivity extends TrackedAppCompatActivity implements SignInPresentation {

    Toolbar toolbar;

    TextInputEditText etEmail;

    TextInputEditText etPassword;

    View buttonSignIn;

    TextView tvForgotPassword;

    LoginButton facebookLoginButton;

    ProgressBar progressBar;

    View twitterButton;

    SignInButton googleSignInButton;

    private SignInPresenter signInPresenter;

    /**
     * Collects Facebook login results. It must exist before the callback is registered on the
     * login button, and it must be fed from onActivityResult, or the Facebook callback never runs.
     */
    private CallbackManager callbackManager;

    /**
     * Tags the Google sign-in intent so onActivityResult can pick the Google result out from other
     * results, such as Facebook's.
     */
    private final int requestCodeSignIn = 1002;
    private FirebaseRemoteConfig firebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Must follow setContentView, because findViewById searches the inflated layout; called
        // earlier, every field would be null.
        bindViews();
        callbackManager = CallbackManager.Factory.create();

        setSupportActionBar(toolbar);

        // getSupportActionBar returns a bar only after setSupportActionBar above has installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.sign_in));
        signInPresenter = PresenterFactory.createSignInPresenter();
        // Attaches this activity as the presenter's view; onDestroy pairs this with onDestroyView.
        signInPresenter.onCreateView(this);
        facebookLoginButton.setReadPermissions("user_friends", "public_profile", "email");
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // Only a non-null token is forwarded to the presenter; onCancel and onError below
                // take no action.
                if (accessToken != null) {
                    signInPresenter.onFacebookLoginSuccess(accessToken);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {

            }
        });

        twitterButton.setOnClickListener(view -> signInPresenter.onTwitterButtonClick(SignInActivity.this));

        tvForgotPassword.setOnClickListener(view -> signInPresenter.onForgotPasswordClick());
        // Both fields are read when the button is clicked, not when the listener is set, so the
        // presenter receives the text typed at that moment.
        buttonSignIn.setOnClickListener(view -> signInPresenter.onSignInClick(etEmail.getText().toString(), etPassword.getText().toString()));

        // Requests an ID token for the configured web client id, plus the account id and email,
        // which are the three values onActivityResult passes to onGoogleSignedIn.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestId()
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // The lambda captures the client, and the result returns to onActivityResult under
        // requestCodeSignIn.
        googleSignInButton.setOnClickListener(view -> startActivityForResult(mGoogleSignInClient.getSignInIntent(), requestCodeSignIn));

        //Firebase remote config
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // fetchAndActivate runs asynchronously and is not awaited, so getString below reads the
        // values already active (from an earlier activation or the defaults). A newly fetched
        // value takes effect only on a later onCreate.
        firebaseRemoteConfig.fetchAndActivate();
        // Only the exact string "true" shows the button. Any other value, including an empty one
        // for an unset key, hides it with GONE, so it takes no layout space.
        if (firebaseRemoteConfig.getString("google_sign_in").equals("true")) {
            googleSignInButton.setVisibility(View.VISIBLE);
        } else {
            googleSignInButton.setVisibility(View.GONE);
        }

    }

    /**
     * Each cast assumes the layout id holds that view type; a mismatch throws ClassCastException
     * during onCreate.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etEmail = (TextInputEditText) findViewById(R.id.tiEmail);
        etPassword = (TextInputEditText) findViewById(R.id.tiPassword);
        buttonSignIn = (View) findViewById(R.id.btnSignIn);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        facebookLoginButton = (LoginButton) findViewById(R.id.fb_button);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        twitterButton = findViewById(R.id.twitter_button);
        googleSignInButton = (SignInButton) findViewById(R.id.sign_in_button);
    }

    @Override
    protected void onDestroy() {
        signInPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to Facebook's CallbackManager first, which acts only on requests it
        // started; the Google check follows.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeSignIn) {
            try {
                // getResult throws when Google sign-in failed or was cancelled. The catch swallows
                // the exception, so the screen stays as it was and the presenter is not called.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult();
                signInPresenter.onGoogleSignedIn(account.getIdToken(), account.getId(), account.getEmail());
            } catch (Exception e) {

            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar's up arrow behaves like Back, and the item is still passed to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void navigateToSetup(boolean savedPremiumSubscription) {
        Intent intent = new Intent(this, SetupActivity.class);
        intent.putExtra("premium", savedPremiumSubscription);
        // NEW_TASK with CLEAR_TASK empties the task's back stack, so Back from the next screen
        // cannot return to sign-in. finish also ends this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void navigateToMainContent() {
        Intent intent = new Intent(this, MainTabbedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showSignInError() {
        Toast.makeText(this, getString(R.string.sign_in_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmailError() {
        etEmail.setError(getResources().getString(R.string.error_invalid_email));
    }

    @Override
    public void showPasswordEmptyError() {
        etPassword.setError(getResources().getString(R.string.error_invalid_password));
    }

    /**
     * Shows a dialog with a single email input whose confirmed text goes to
     * onResetPasswordConfirm. The outcome is shown through showResetPasswordSuccess or
     * showResetPasswordError.
     */
    @Override
    public void showPasswordResetDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.title_reset_password)
                .content(R.string.enter_your_email)
                .theme(Theme.LIGHT)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (signInPresenter != null) {
                            signInPresenter.onResetPasswordConfirm(input.toString());
                        }
                    }
                }).show();
    }

    @Override
    public void showResetPasswordSuccess() {
        Toast.makeText(this, getResources().getString(R.string.a_confirmation_email_was_sent), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResetPasswordError() {
        Toast.makeText(this, getResources().getString(R.string.error_resetting_password), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Shows the given message with a single OK button; the positive callback below does no
        // further work.
        new MaterialDialog.Builder(this)
                .title(R.string.error)
                .content(errorMessage)
                .positiveText(R.string.ok)
                .theme(Theme.LIGHT)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {

                    }
                }).show();
    }
}
