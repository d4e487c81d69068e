// Stand-in for the Parse Twitter utilities (com.parse.twitter.ParseTwitterUtils of
// ParseTwitterUtils-Android, not served by a registry). Twitter sign-in is an outside service that
// cannot be reached here: signing in or linking answers, on the main thread, with a ParseException,
// as the real one does when the Twitter flow fails; no user is ever linked.
package com.parse.twitter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public final class ParseTwitterUtils {

    private ParseTwitterUtils() {
    }

    private static ParseException unavailable() {
        return new ParseException(ParseException.OTHER_CAUSE, "Twitter sign-in is not available");
    }

    public static void logIn(Context context, final LogInCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.done(null, unavailable()));
    }

    public static boolean isLinked(ParseUser user) {
        // This is always false, while the real one checks the user's Twitter auth data.
        return false;
    }

    public static void link(ParseUser user, Context context, final SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.done(unavailable()));
    }

    public static void unlinkInBackground(ParseUser user, final SaveCallback callback) {
        // This reports success without changing the user, while the real one removes the Twitter
        // link and saves the user.
        new Handler(Looper.getMainLooper()).post(() -> callback.done(null));
    }
}
