// Stand-in for the Parse Facebook utilities (com.parse.facebook.ParseFacebookUtils of
// ParseFacebookUtils-Android, which needs the Facebook SDK and its login service). Facebook login
// is an outside service that cannot be reached here: linking answers, on the main thread, with a
// ParseException, as the real one does when the Facebook flow fails; no user is ever linked.
package com.parse.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Collection;

public final class ParseFacebookUtils {

    private ParseFacebookUtils() {
    }

    /** No Facebook login activity is ever started, so no result is ours to handle. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean isLinked(ParseUser user) {
        // This is always false, while the real one checks the user's Facebook auth data.
        return false;
    }

    public static void linkWithReadPermissionsInBackground(ParseUser user, Activity activity,
            Collection<String> permissions, final SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.done(
                new ParseException(ParseException.OTHER_CAUSE, "Facebook login is not available")));
    }

    public static void unlinkInBackground(ParseUser user, final SaveCallback callback) {
        // This reports success without changing the user, while the real one removes the Facebook
        // link and saves the user.
        new Handler(Looper.getMainLooper()).post(() -> callback.done(null));
    }
}
