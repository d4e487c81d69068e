/*
 * Static helpers with no shared state. They cover blocking and background calls to Parse cloud
 * functions, the default locale and its language tag, muting the music stream, and a process
 * restart scheduled through AlarmManager.
 */
package com.aldatra.data;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;

import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.Locale;
import java.util.Map;

/**
 * Device helpers, and the calls to the Parse cloud functions.
 */
public class DeviceUtils {

    /**
     * Runs the cloud function and waits for its result; must not run on the main thread.
     */
    public static <T> T callParseFunction(String name, Map<String, ?> params) throws ParseException {
        // Blocks the calling thread until the server answers; a server or network failure surfaces
        // as the thrown ParseException.
        return ParseCloud.callFunction(name, params);
    }

    /**
     * Runs the cloud function in the background; the callback gets the result or the error on the
     * main thread. The callback is raw so that Kotlin lambdas, which name no result type, fit too.
     */
    @SuppressWarnings("unchecked")
    public static void callParseFunctionInBackground(String name, Map<String, ?> params, FunctionCallback callback) {
        // Returns at once; the raw callback goes to Parse unchanged, so its done method receives
        // whatever type the function returns.
        ParseCloud.callFunctionInBackground(name, params, callback);
    }

    /**
     * The JVM default locale, which follows the device setting unless the app changed it with
     * Locale.setDefault.
     */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * The device locale as a language tag, e.g. "en-US".
     */
    public static String getLanguageId() {
        return getLocale().toLanguageTag();
    }

    /**
     * Mutes or unmutes the media stream the videos play on.
     */
    public static void mute(Context context, boolean mute) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 requests no volume panel and no feedback sound.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }

    /**
     * Ends the app's process and starts it again at the given activity, so settings read once at
     * start-up take effect.
     */
    public static void restartApp(Activity activity, Class<?> startActivity) {
        Intent intent = new Intent(activity, startActivity);
        // With NEW_TASK, CLEAR_TASK makes the relaunched activity the root of a fresh task with no
        // old back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CANCEL_CURRENT drops any earlier pending intent with request code 0 for the same intent;
        // IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before the process dies, since nothing here runs afterwards; about
        // 100 ms later the system launches the activity in a new process.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        activity.finishAffinity();
        // finishAffinity only closes activities, so the process is killed to drop all static
        // state.
        Process.killProcess(Process.myPid());
    }
}
