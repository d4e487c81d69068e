// Stand-in for the Facebook SDK (com.facebook.login.widget.LoginButton). A click starts the
// Facebook login screen for a result (action LOGIN_ACTION, the read permissions in the extra
// "permissions", request code REQUEST_CODE); there is no Facebook app here, so whoever answers
// that intent (a test) returns the outcome. Through the CallbackManager, RESULT_OK with the extras
// "access_token", "user_id" and optionally "data_access_expiration_time" (ms) is a success,
// RESULT_OK without a token an error, and any other result a cancel.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class LoginButton extends Button {

    public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 64206;

    private final ArrayList<String> permissions = new ArrayList<>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
        // Every click starts a login; the SDK's button shows a log-out label while a token is
        // current and then logs out instead.
        setOnClickListener(view -> startLogin());
    }

    public void setReadPermissions(String... permissions) {
        this.permissions.clear();
        this.permissions.addAll(Arrays.asList(permissions));
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return;
            }
            String token = data == null ? null : data.getStringExtra("access_token");
            if (token == null) {
                callback.onError(new FacebookException("Facebook login returned no access token"));
                return;
            }
            long expiry = data.getLongExtra("data_access_expiration_time", 0L);
            AccessToken accessToken = new AccessToken(token, data.getStringExtra("user_id"),
                    expiry == 0L ? null : new Date(expiry));
            // The token only reaches the callback; the SDK also makes it the current access token.
            callback.onSuccess(new LoginResult(accessToken));
        });
    }

    private void startLogin() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new FacebookException("LoginButton must be inside an Activity");
        }
        Intent intent = new Intent(LOGIN_ACTION).putStringArrayListExtra("permissions", permissions);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }
}
