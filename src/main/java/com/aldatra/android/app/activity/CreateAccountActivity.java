/*
 * Gathers sign-up input and passes every change and event to CreateAccountPresenter, which
 * validates, registers, and calls back with errors, progress or a destination. Text watchers send
 * each field's text on every edit, so the presenter already holds the current values when sign-up
 * is tapped. Facebook results arrive through the CallbackManager. Google sign-in results arrive
 * through onActivityResult under requestCodeSignIn. Both end in presenter calls that carry the
 * tokens received. Both navigation methods clear the task, so back cannot return to this screen.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.CreateAccountPresentation;
import com.aldatra.android.app.presenter.CreateAccountPresenter;

/**
 * Sign-up screen of the intro flow: names, email and password, or Facebook / Google; a new
 * account goes on to choose its setup focus, carrying the typed names.
 */
public class CreateAccountActivity extends TrackedAppCompatActivity implements CreateAccountPresentation {

    /**
     * Marks the Google sign-in result in onActivityResult. A result with any other code is not
     * handled as a Google sign-in.
     */
    private final int requestCodeSignIn = 1002;

    EditText etEmail;
    EditText etPassword;
    ProgressBar progressBar;

    private CreateAccountPresenter presenter;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        etEmail = (EditText) findViewById(R.id.tiEmail);
        etPassword = (EditText) findViewById(R.id.tiPassword);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.sign_up));

        presenter = PresenterFactory.createCreateAccountPresenter();
        // The presenter is attached before the watchers are added, so the first text event already
        // finds it.
        presenter.onCreateView(this);

        // afterTextChanged fires on every edit, deletions included, so a cleared field sends the
        // presenter an empty string.
        etEmail.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.onEmailChanged(s.toString());
            }
        });
        etPassword.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.onPasswordChanged(s.toString());
            }
        });
        ((EditText) findViewById(R.id.tiFirstName)).addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.onFirstNameChanged(s.toString());
            }
        });
        ((EditText) findViewById(R.id.tiLastName)).addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.onLastNameChanged(s.toString());
            }
        });
        findViewById(R.id.btnSignUp).setOnClickListener(view -> presenter.onSignUpClick());

        callbackManager = CallbackManager.Factory.create();
        LoginButton facebookLoginButton = (LoginButton) findViewById(R.id.fb_button);
        facebookLoginButton.setReadPermissions("user_friends", "public_profile", "email");
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A success without a token is not passed on.
                AccessToken accessToken = loginResult.getAccessToken();
                if (accessToken != null) {
                    presenter.onFacebookLoginSuccess(accessToken);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        // Passing the web client ID to requestIdToken has the ID token issued for that client.
        // requestId and requestEmail add the account ID and the email that onActivityResult passes
        // on.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestId()
                .requestEmail()
                .build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
        // Each tap asks the captured client for a new sign-in intent, under requestCodeSignIn.
        findViewById(R.id.sign_in_button).setOnClickListener(
                view -> startActivityForResult(googleSignInClient.getSignInIntent(), requestCodeSignIn));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook callback manager sees every result first and acts only on its own request
        // codes. The Google check comes after it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeSignIn) {
            try {
                // A failed or cancelled Google sign-in throws here and is dropped.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult();
                // The ID token, account ID and email are the ones requested in the sign-in options
                // built in onCreate.
                presenter.onGoogleSignedIn(account.getIdToken(), account.getId(), account.getEmail());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSignUpError() {
        Toast.makeText(this, getString(R.string.sign_up_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmailError() {
        etEmail.setError(getString(R.string.error_invalid_email));
    }

    @Override
    public void showPasswordError() {
        etPassword.setError(getString(R.string.error_invalid_password));
    }

    @Override
    public void showEmailTakenError() {
        // Uses the same error slot on the email field as showEmailError, so whichever of the two
        // is called last sets the message shown.
        etEmail.setError(getString(R.string.email_taken_error));
    }

    @Override
    public void showErrorMessage(String message) {
        // Messages from the presenter appear in a modal dialog, while field problems use setError.
        new MaterialDialog.Builder(this)
                .title(R.string.error)
                .content(message)
                .positiveText(R.string.ok)
                .theme(Theme.LIGHT)
                .show();
    }

    @Override
    public void navigateToSetup(String firstName, String lastName) {
        Intent intent = new Intent(this, SetupFocusActivity.class);
        intent.putExtra("firstName", firstName);
        intent.putExtra("lastName", lastName);
        // NEW_TASK with CLEAR_TASK removes the activities already in the task, so back from setup
        // does not come here again. finish also ends this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void navigateToMainContent() {
        // Clears the task the same way as navigateToSetup, for when the presenter sends the user
        // straight to the main tabs.
        Intent intent = new Intent(this, MainTabbedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Leaves the before-change and on-change callbacks empty, so each watcher above overrides only
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
