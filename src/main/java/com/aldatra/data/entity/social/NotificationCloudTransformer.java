/*
 * Turns a cloud notification map into an AldaTraNotification and returns null for a null or empty
 * map. The display text comes from "text" when that is non-empty. Otherwise getNotificationText
 * picks an Android string resource by "textKey" and formats it with "textKeyArgs". The image URL
 * is read from a nested "userInfoObject" map.
 */
package com.aldatra.data.entity.social;

import android.content.Context;

import com.aldatra.data.MapUtils;
import com.aldatra.data.R;
import com.aldatra.data.Transformer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a cloud notification record to AldaTraNotification, resolving localized text through the
 * Context.
 */
public class NotificationCloudTransformer extends Transformer<Map<String, Object>, AldaTraNotification> {

    private final Context context;

    public NotificationCloudTransformer(Context context) {
        this.context = context;
    }

    @Override
    public AldaTraNotification transformFrom(Map<String, Object> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }

        final String objectId = MapUtils.safeGet(values, "objectId", "");
        final String sourceUserId = MapUtils.safeGet(values, "sourceUserId", "");
        final String text = MapUtils.safeGet(values, "text", "");
        final String url = MapUtils.safeGet(values, "url", "");
        final boolean read = MapUtils.safeGet(values, "read", false).booleanValue();
        // The fallback is a new Date(), which stamps the moment of conversion.
        final Date date = MapUtils.safeGet(values, "createdAt", new Date());
        final String textKey = MapUtils.safeGet(values, "textKey", "");
        final String textKeyArgs = MapUtils.safeGet(values, "textKeyArgs", "");
        final String displayText;
        // Explicit text wins even when a textKey is also present. With both empty, the display
        // text ends up as an empty string.
        if (text.isEmpty()) {
            displayText = getNotificationText(textKey, textKeyArgs);
        } else {
            displayText = text;
        }
        final Map<String, Object> userInfoObject = MapUtils.safeGet(values, "userInfoObject", new HashMap<String, Object>());
        final String imageUrl = MapUtils.safeGet(userInfoObject, "imageUrl", "");

        return new AldaTraNotification(objectId, sourceUserId, displayText, url, read, date, imageUrl);
    }

    /**
     * Maps each known key to a resource and passes the whole args string as the single format
     * argument. For example, key "x_now_following" with args "A" formats R.string.x_now_following
     * with "A". Any key not listed gives an empty string.
     */
    private String getNotificationText(String textKey, String textKeyArgs) {
        if ("x_logged_workout".equals(textKey)) {
            return context.getString(R.string.x_logged_workout, textKeyArgs);
        } else if ("x_now_following".equals(textKey)) {
            return context.getString(R.string.x_now_following, textKeyArgs);
        } else if ("new_comment_from_x".equals(textKey)) {
            return context.getString(R.string.new_comment_from_x, textKeyArgs);
        } else if ("x_liked_your_race".equals(textKey)) {
            return context.getString(R.string.x_liked_your_race, textKeyArgs);
        } else if ("x_liked_your_workout".equals(textKey)) {
            return context.getString(R.string.x_liked_your_workout, textKeyArgs);
        } else if ("workout_ready_view".equals(textKey)) {
            // This key ignores the args and joins two resource strings with a single space.
            return context.getString(R.string.workout_logged) + " " + context.getString(R.string.check_out_splits);
        } else {
            return "";
        }
    }
}
