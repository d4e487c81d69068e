/*
 * Every method runs a Parse cloud function and answers through a Receiver on the main thread. The
 * status and token reads use Parse's own background call. Linking runs the OAuth flow and the code
 * exchange together on a new thread via runAuthorization. Unlinking runs a parameterless function
 * the same way via callVoidFunction. Errors reach the receiver as onError(null), so the cause is
 * not passed on.
 */
package com.aldatra.data.api;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.google.api.client.auth.oauth2.AuthorizationCodeRequestUrl;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.wuman.android.auth.AuthorizationUIController;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Links the account to Strava and Garmin Connect (OAuth 2 authorization code). The user signs in
 * through the given UI controller; the code it returns goes to the server, which exchanges it
 * and keeps the tokens, so no secret lives in the app.
 */
public class AuthApiDefault implements Api.AuthApi {

    /**
     * Public and not final, like the keys in AppKeys.
     */
    public static String STRAVA_CLIENT_ID = "YOUR_STRAVA_CLIENT_ID";
    /**
     * Only the client id is sent from the app; nothing else of the OAuth client is read here.
     */
    public static String GARMIN_CLIENT_ID = "YOUR_GARMIN_CLIENT_ID";
    /**
     * Authorization endpoints that the UI controller opens; the code exchange happens on the
     * server.
     */
    private static final String STRAVA_AUTHORIZE_URL = "https://www.strava.com/oauth/mobile/authorize";
    private static final String GARMIN_AUTHORIZE_URL = "https://connect.garmin.com/oauth2Confirm";

    @Override
    public void loadStravaAuth(final Receiver<StravaAuth, Void> receiver) {
        ParseCloud.callFunctionInBackground("getStravaAuth", new HashMap<String, Object>(),
                new FunctionCallback<String>() {
                    @Override
                    public void done(String status, ParseException e) {
                        if (e != null) {
                            // The ParseException is dropped; the receiver only learns that the
                            // call failed.
                            receiver.onError(null);
                            return;
                        }
                        // No link, or a status this app does not know, is reported as null.
                        StravaAuth stravaAuth = null;
                        // Matches the server's status to an enum name ignoring case; a null status
                        // matches nothing, and the names are unique, so at most one value is set.
                        for (StravaAuth value : StravaAuth.values()) {
                            if (value.name().equalsIgnoreCase(status)) {
                                stravaAuth = value;
                            }
                        }
                        receiver.onSuccess(stravaAuth);
                    }
                });
    }

    @Override
    public void authorizeStrava(final AuthorizationUIController controller, Receiver<Void, Void> receiver) {
        runAuthorization(controller, receiver, new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                String redirectUri = controller.getRedirectUri();
                // activity:write is the only scope requested.
                AuthorizationCodeRequestUrl url = new AuthorizationCodeRequestUrl(STRAVA_AUTHORIZE_URL, STRAVA_CLIENT_ID)
                        .setRedirectUri(redirectUri)
                        .setScopes(Collections.singletonList("activity:write"));
                // Opens the sign-in UI; the next call blocks this worker thread until the redirect
                // brings back a code, which is why the flow runs off the main thread.
                controller.requestAuthorization(url);
                String code = controller.waitForExplicitCode();

                Map<String, Object> params = new HashMap<>();
                params.put("code", code);
                // The same redirect URI goes to the server, since OAuth 2 requires the token
                // request to repeat it when the authorization request named it.
                params.put("redirectUri", redirectUri);
                // Blocking call; a throw here fails the Single and the receiver gets onError.
                ParseCloud.callFunction("authorizeStrava", params);
                // A Single may not emit null, so any non-null object marks success.
                return new Object();
            }
        });
    }

    @Override
    public void unauthorizeStrava(Receiver<Void, Void> receiver) {
        callVoidFunction("unauthorizeStrava", receiver);
    }

    @Override
    public void loadGarminToken(final Receiver<String, Void> receiver) {
        ParseCloud.callFunctionInBackground("getGarminToken", new HashMap<String, Object>(),
                new FunctionCallback<String>() {
                    @Override
                    public void done(String token, ParseException e) {
                        if (e != null) {
                            receiver.onError(null);
                        } else {
                            // A null result also goes to onSuccess as it is.
                            receiver.onSuccess(token);
                        }
                    }
                });
    }

    @Override
    public void authorizeGarmin(final AuthorizationUIController controller, Receiver<Void, Void> receiver) {
        runAuthorization(controller, receiver, new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                String redirectUri = controller.getRedirectUri();
                // Unlike the Strava request, no scopes are set.
                AuthorizationCodeRequestUrl url = new AuthorizationCodeRequestUrl(GARMIN_AUTHORIZE_URL, GARMIN_CLIENT_ID)
                        .setRedirectUri(redirectUri);
                controller.requestAuthorization(url);
                String code = controller.waitForExplicitCode();

                Map<String, Object> params = new HashMap<>();
                params.put("code", code);
                params.put("redirectUri", redirectUri);
                ParseCloud.callFunction("authorizeGarmin", params);
                return new Object();
            }
        });
    }

    @Override
    public void unauthorizeGarmin(Receiver<Void, Void> receiver) {
        callVoidFunction("unauthorizeGarmin", receiver);
    }

    /**
     * The sign-in waits for the user, so it runs on its own thread; the controller is stopped
     * whatever the outcome.
     */
    private void runAuthorization(final AuthorizationUIController controller, final Receiver<Void, Void> receiver,
                                  final Callable<Object> flow) {
        // newThread gives each sign-in its own thread, as it may block for as long as the user
        // takes; observeOn brings the answer back to the main thread.
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    return flow.call();
                } finally {
                    // Runs on success and failure alike, so the controller is stopped even when
                    // the user cancels or the server call throws.
                    controller.stop();
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voidObserver(receiver));
    }

    private void callVoidFunction(final String function, Receiver<Void, Void> receiver) {
        // Same threading as runAuthorization, for a function that takes no parameters.
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                ParseCloud.callFunction(function, new HashMap<String, Object>());
                return new Object();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voidObserver(receiver));
    }

    private SingleObserver<Object> voidObserver(final Receiver<Void, Void> receiver) {
        // The Disposable is ignored, so a started call cannot be cancelled and the receiver always
        // gets an answer.
        return new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object o) {
                // The object emitted for success is discarded; success carries no value.
                receiver.onSuccess(null);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is not passed on.
                receiver.onError(null);
            }
        };
    }
}
