/*
 * Resolves a UserQuery into at most one User by calling Parse cloud functions or the Parse SDK on
 * the caller's thread. fetchLiveBlocking tries the paths in this order: profile update, e-mail
 * sign-up, e-mail sign-in, Facebook, Twitter, Google, session token, and finally the current user.
 * The e-mail and OAuth logins end by turning a returned session token into the current Parse user
 * and converting it with the Parse-object transformer. Updates and current-user reads convert a
 * cloud-function map with the cloud transformer instead. E-mail and OAuth failures come back as a
 * User carrying an error message rather than as an exception.
 */
package com.aldatra.data.repository.user;

import android.content.Context;

import com.facebook.AccessToken;
import com.aldatra.data.Transformer;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.User;
import com.aldatra.data.entity.user.CloudUserTransformer;
import com.aldatra.data.entity.user.ParseUserTransformer;
import com.aldatra.data.repository.Repository;
import com.parse.LogInCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.twitter.ParseTwitterUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserRepository extends Repository<User, UserQuery> {

    /**
     * Cloud function names, plus the keys of their parameters and results, used in the calls
     * below.
     */
    private static final String LOGIN_EMAIL_ENDPOINT = "loginWithEmailPassword";
    private static final String SIGN_UP_EMAIL_ENDPOINT = "signupWithEmailPassword";
    private static final String LOGIN_OAUTH_ENDPOINT = "loginWithOAuthToken";
    private static final String PARAM_USERNAME = "username";
    private static final String PARAM_PASSWORD = "password";
    private static final String PARAM_AUTH_DATA = "authData";
    private static final String PARAM_PROVIDER = "provider";
    private static final String PARAM_SESSION_TOKEN = "sessionToken";
    private final Transformer<Map<String, Object>, User> cloudUserTransformer;
    private final Transformer<ParseObject, User> parseUserTransformer;

    public UserRepository(Context ctx, DataStore<List<User>, UserQuery> dataStore, CachePolicy cachePolicy) {
        super(ctx, dataStore, cachePolicy);
        this.cloudUserTransformer = new CloudUserTransformer();
        this.parseUserTransformer = new ParseUserTransformer();
    }

    @Override
    public void hardFlush() {
        super.hardFlush();
    }

    @Override
    protected List<User> fetchLiveBlocking(UserQuery query) throws Exception {
        List<User> results = new ArrayList<>(); // call cloud code and then transform result
        User user = null;
        if(query.fieldsToUpdate != null) {
            user = this.updateUser(query.fieldsToUpdate);
        } else if(query.emailSignUp != null) {
            user = this.fromEmailSignUp(query.emailSignUp);
        } else if(query.emailSignIn != null) {
            user = this.fromEmailSignIn(query.emailSignIn);
        } else if(query.facebookAccessToken != null) {
            user = this.fromFacebookAccessToken(query.facebookAccessToken);
        } else if(query.twitterContext != null) {
            user = this.fromTwitter(query.twitterContext);
        } else if(query.googleAuthData != null) {
            user = this.fromGoogle(query.googleAuthData);
        } else if(query.sessionToken != null) {
            user = this.fromSessionToken(query.sessionToken);
        } else {
            user = this.fromCurrentUser();
        }
        if(user != null) {
            results.add(user);
        }
        return results;
    }

    /**
     * Wraps the field map under "user" for the updateUser function and ignores that call's return
     * value. It then re-reads the full user with getCurrentUser. A ParseException from either call
     * yields null, which fetchLiveBlocking turns into an empty list.
     */
    private User updateUser(Map<String, Object> fieldsToUpdate) {
        this.hardFlush(); // clear cache when updating the user
        try {
            Map<String, Map<String, Object>> userMap = new HashMap<>();
            userMap.put("user", fieldsToUpdate);
            ParseCloud.callFunction("updateUser", userMap);
            Map<String, Object> updated = ParseCloud.callFunction("getCurrentUser", new HashMap<String, Object>());
            return this.cloudUserTransformer.transformFrom(updated);
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * Returns a new User whose error message is the only value this method sets. This reports a
     * failure as data instead of an exception.
     */
    private User fromErrorMessage(String message) {
        User user = new User();
        user.setErrorMessage(message);
        return user;
    }

    /**
     * On success, the returned session token logs the device in through fromSessionToken, and a
     * ParseException from that step is caught too. Example: code USERNAME_TAKEN gives a User with
     * a null message and userNameTaken true. Any other code gives the exception's message and
     * userNameTaken false.
     */
    private User fromEmailSignUp(UserQuery.EmailCredentials emailCredentials) throws Exception {
        Map<String, Object> params =  new HashMap<>();
        // Both sign-up and sign-in lower-case the e-mail, so the username matches whatever case
        // the user types.
        params.put(PARAM_USERNAME, emailCredentials.email.toLowerCase()); // set username to email anyway.
        params.put(PARAM_PASSWORD, emailCredentials.password);
        User user = null;
        try {
            Map<String, String> data = ParseCloud.callFunction(SIGN_UP_EMAIL_ENDPOINT, params);
            user = this.fromSessionToken(data.get(PARAM_SESSION_TOKEN));
        } catch(final ParseException ex) {
            // Parse's codes for a taken username or e-mail mark the account as taken.
            boolean taken = ex.getCode() == ParseException.USERNAME_TAKEN || ex.getCode() == ParseException.EMAIL_TAKEN;
            user = this.fromErrorMessage(taken ? null : ex.getMessage());
            user.setUserNameTaken(taken);
        }
        return user;
    }

    /**
     * Same call pattern as sign-up, but against the login endpoint. Every ParseException,
     * including one from fromSessionToken, becomes an error-message User, with no taken flag set.
     */
    private User fromEmailSignIn(UserQuery.EmailCredentials emailCredentials) throws Exception {
        Map<String, Object> params =  new HashMap<>();
        params.put(PARAM_USERNAME, emailCredentials.email.toLowerCase()); // set username to email anyway.
        params.put(PARAM_PASSWORD, emailCredentials.password);
        User user = null;
        try {
            Map<String, String> data = ParseCloud.callFunction(LOGIN_EMAIL_ENDPOINT, params);
            user = this.fromSessionToken(data.get(PARAM_SESSION_TOKEN));
        } catch(final ParseException ex) {
            user = this.fromErrorMessage(ex.getMessage());
        }
        return user;
    }

    /**
     * Packs the token, user id and data-access expiry into a JSON object, sends it with provider
     * "facebook", and then logs in with the session token the OAuth endpoint returns.
     */
    private User fromFacebookAccessToken(AccessToken facebookAccessToken) throws Exception {
        Map<String, Object> params =  new HashMap<>();
        JSONObject authData = new JSONObject();
        String token = facebookAccessToken.getToken();
        String id = facebookAccessToken.getUserId();
        Date expDate = facebookAccessToken.getDataAccessExpirationTime();
        authData.put("access_token", token);
        authData.put("id", id);
        authData.put("expiration_date", expDate);
        // authData is sent as a JSON string, not as a nested map.
        params.put(PARAM_AUTH_DATA, authData.toString());
        params.put(PARAM_PROVIDER, "facebook");
        User user = null;
        try {
            Map<String, String> data = ParseCloud.callFunction(LOGIN_OAUTH_ENDPOINT, params);
            user = this.fromSessionToken(data.get(PARAM_SESSION_TOKEN));
        } catch(final ParseException ex) {
            user = this.fromErrorMessage(ex.getMessage());
        }
        return user;
    }

    /**
     * Same flow as Facebook, except the provider is "google" and the auth data holds the id token,
     * id and email.
     */
    private User fromGoogle(UserQuery.GoogleAuthData googleAuthData) throws Exception {
        Map<String, Object> params =  new HashMap<>();
        JSONObject authData = new JSONObject();
        String token = googleAuthData.tokenId;
        String id = googleAuthData.id;
        String email = googleAuthData.email;
        authData.put("id_token", token);
        authData.put("id", id);
        authData.put("email", email);
        params.put(PARAM_AUTH_DATA, authData.toString());
        params.put(PARAM_PROVIDER, "google");
        User user = null;
        try {
            Map<String, String> data = ParseCloud.callFunction(LOGIN_OAUTH_ENDPOINT, params);
            user = this.fromSessionToken(data.get(PARAM_SESSION_TOKEN));
        } catch(final ParseException ex) {
            user = this.fromErrorMessage(ex.getMessage());
        }
        return user;
    }

    /**
     * Wraps the callback-based Twitter login in a Single and blocks the calling thread with
     * blockingGet until the callback fires. On failure the callback emits a generic Throwable,
     * which surfaces from blockingGet as an exception, so Twitter errors do not become an
     * error-message User and the ParseException details are dropped.
     */
    private User fromTwitter(Context ctx) {
        return Single.<User>create(emitter -> ParseTwitterUtils.logIn(ctx, new LogInCallback() {
            @Override
            public void done(ParseUser parseUser, ParseException ex) {
                if (ex == null) {
                    User user = parseUserTransformer.transformFrom(parseUser);
                    emitter.onSuccess(user);
                } else {
                    emitter.onError(new Throwable("log in error"));
                }
            }
        })).blockingGet();
    }

    /**
     * ParseUser.become checks the token with the server and makes that user the SDK's current
     * user, so later ParseUser.getCurrentUser calls return it. It throws ParseException when the
     * token is rejected.
     */
    private User fromSessionToken(String token) throws Exception {
        ParseUser parseUser = ParseUser.become(token);
        return this.parseUserTransformer.transformFrom(parseUser);
    }

    /**
     * Unlike updateUser, this path lets a ParseException propagate to the caller.
     */
    private User fromCurrentUser() throws Exception {
        Map<String, Object> user = ParseCloud.callFunction("getCurrentUser", new HashMap<>());
        return this.cloudUserTransformer.transformFrom(user);
    }
}
