/*
 * Stateless static helpers that turn the app's enums (workout types, strokes, zones, levels, set
 * variations and equipment) into display text. Some return fixed English literals and others read
 * string resources through a Context. Others build device and app identification strings, ordinal
 * and zero-padded numbers, distance text, random ids and small joined lists. No state is shared
 * between calls apart from constants. Mappers that check for null return EMPTY_STRING for it,
 * while those that switch straight on their argument throw on null; unmapped non-null values fall
 * back to EMPTY_STRING, the none text, drill, all or pro, depending on the method.
 */
package com.aldatra.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.WorkoutType;
import com.aldatra.data.entity.Zone;
import com.aldatra.data.entity.historical_data.PointData;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.UUID;

public class StringUtils {

    /**
     * Returned by several display mappers below for null or unmapped input, so callers can show
     * the result without a null check.
     */
    public static final String EMPTY_STRING = "";

    /**
     * True only for a non-null string of length at least one, so whitespace such as " " still
     * counts as valid.
     */
    public static boolean isValid(String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * Fixed English labels for eight swim types. Any other WorkoutType, such as UPPER_BODY, and
     * null both give EMPTY_STRING.
     */
    public static String getWorkoutTypeDisplay(WorkoutType type) {

        if (type == null) {
            return EMPTY_STRING;
        }

        switch (type) {
            case KICK:
                return "Kick";
            case SPRINT:
                return "Sprint";
            case FREE:
                return "Freestyle";
            case IM:
                return "IM";
            case FLY:
                return "Fly";
            case BREAST:
                return "Breast";
            case BACK:
                return "Back";
            case DISTANCE:
                return "Distance";
        }
        return EMPTY_STRING;
    }

    /**
     * Returns shortened version of workout type,
     * except Freestyle which keeps its full name
     */
    public static String getWorkoutTypeDisplayShortExceptFree(Context context, WorkoutType type) {
        // FREE.equals(type) is null-safe, so a null type falls through to the short lookup, which
        // returns EMPTY_STRING before the context is used.
        if (WorkoutType.FREE.equals(type)) {
            return context.getString(R.string.freestyle);
        }

        return getWorkoutTypeDisplayShort(context, type);
    }

    /**
     * Swim types come from localized resources, while the five body-area types return fixed
     * English literals. Null or any other type gives EMPTY_STRING.
     */
    public static String getWorkoutTypeDisplayShort(Context context, WorkoutType type) {

        if (type == null) {
            return EMPTY_STRING;
        }

        switch (type) {
            case KICK:
                return context.getString(R.string.kick);
            case DISTANCE:
                return context.getString(R.string.distance);
            case SPRINT:
                return context.getString(R.string.sprint);
            case FREE:
                return context.getString(R.string.freestyle_short);
            case IM:
                return context.getString(R.string.im);
            case FLY:
                return context.getString(R.string.butterfly);
            case BACK:
                return context.getString(R.string.back);
            case BREAST:
                return context.getString(R.string.breast);
            case UPPER_BODY:
                return "Upper Body";
            case LOWER_BODY:
                return "Lower Body";
            case TOTAL_BODY:
                return "Total Body";
            case SHOULDERS:
                return "Shoulders";
            case CORE:
                return "Core";
        }

        return EMPTY_STRING;
    }

    /**
     * Reverse lookup by exact, case-sensitive short labels. FREE is matched by "Free", so the
     * "Freestyle" text from getWorkoutTypeDisplay maps back to null, as do null, unknown strings
     * and the body-area types.
     */
    public static WorkoutType getWorkoutTypeForString(String workoutTypeString) {

        if (workoutTypeString == null) {
            return null;
        }

        if ("Free".equals(workoutTypeString))
            return WorkoutType.FREE;
        else if ("Distance".equals(workoutTypeString))
            return WorkoutType.DISTANCE;
        else if ("IM".equals(workoutTypeString))
            return WorkoutType.IM;
        else if ("Kick".equals(workoutTypeString))
            return WorkoutType.KICK;
        else if ("Sprint".equals(workoutTypeString))
            return WorkoutType.SPRINT;
        else if ("Breast".equals(workoutTypeString))
            return WorkoutType.BREAST;
        else if ("Back".equals(workoutTypeString))
            return WorkoutType.BACK;
        else if ("Fly".equals(workoutTypeString))
            return WorkoutType.FLY;

        return null;
    }

    /**
     * Switching on a null level throws NullPointerException, and any level outside the four listed
     * cases gives "PRO".
     */
    public static String getLevelDisplay(Level level) {
        switch (level) {
            case NOVICE:
                return "Novice";
            case BEGINNER:
                return "Beginner";
            case INTERMEDIATE:
                return "Intermediate";
            case ADVANCED:
                return "Advanced";
        }
        return "PRO";
    }


    /**
     * On API 28 and later the build number comes from getLongVersionCode, and on older levels from
     * the int field. The long is cast to int, which keeps its low 32 bits. Any exception, for
     * example from the package lookup, leaves "N/A" in place.
     */
    public static String getAppVersion(Context context) {
        String version = "N/A";
        try {
            PackageInfo pInfo = null;
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long buildNumber = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pInfo.getLongVersionCode() : pInfo.versionCode;
            version = String.valueOf((int) buildNumber);
        } catch (Exception ex) {
            // keep "N/A"
        }
        return version;
    }

    /**
     * Returns the package's versionName, or "N/A" when the lookup throws.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "N/A";
        try {
            PackageInfo pInfo = null;
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception ex) {
            // keep "N/A"
        }
        return versionName;
    }

    /**
     * gets device name
     *
     * @return
     */
    public static String getDeviceName() {
        // Manufacturer and model are joined by a bare hyphen, unlike the spaced " - " that
        // getDeviceSource uses.
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * gets os version
     *
     * @return
     */
    public static String getOSVersion() {
        // This is the user-visible release string from Build.VERSION, not the numeric SDK level.
        return Build.VERSION.RELEASE;
    }

    /**
     * Builds a source string describing this device
     * Example: android:9:Samsung - SM-N960U:820
     */
    public static String getDeviceSource() {

        // Starts empty, so any exception while building leaves an empty string as the result.
        String source = "";

        try {
            String version = Build.VERSION.RELEASE;
            String deviceName = Build.MANUFACTURER + " - " + Build.MODEL;
            String appVersion = String.valueOf(820);

            source = "android" + ":" + version + ":" + deviceName + ":" + appVersion;

        } catch (Exception e) {
            // do nothing;
        }

        return source;
    }

    /**
     * Produces a random UUID in its 36-character hyphenated form. The empty default is returned
     * only if generation throws.
     */
    public static String generateUniqueId() {
        String id = "";

        try {
            id = UUID.randomUUID().toString();
        } catch (Exception e) {
            // keep empty id
        }

        return id;
    }

    /**
     * Wraps the items in brackets and separates them with commas, without quoting or escaping
     * them, so ["1","2"] gives "[1,2]". Null or empty input gives "[]".
     */
    public static String createJsonStringList(List<String> stringList) {
        String jsonString = "[";

        if (stringList != null && !stringList.isEmpty()) {
            for (int i = 0; i < stringList.size(); i++) {
                // The first item gets no leading comma, and each later item is prefixed by one.
                if (i == 0) {
                    jsonString = jsonString + stringList.get(i);
                } else {
                    jsonString = jsonString + "," + stringList.get(i);
                }
            }
        }

        return jsonString + "]";
    }

    /**
     * Long English stroke names: IM gives "Individual Medley" where getWorkoutTypeDisplay gives
     * "IM". Null and unlisted types give EMPTY_STRING.
     */
    public static String getFullWorkoutTypeDisplay(WorkoutType type) {

        if (type == null) {
            return EMPTY_STRING;
        }

        switch (type) {
            case IM:
                return "Individual Medley";
            case KICK:
                return "Kick";
            case SPRINT:
                return "Sprint";
            case FREE:
                return "Freestyle";
            case DISTANCE:
                return "Distance";
            case FLY:
                return "Butterfly";
            case BREAST:
                return "Breaststroke";
            case BACK:
                return "Backstroke";
        }
        return EMPTY_STRING;
    }

    /**
     * Formats a number with at least 2 digits.
     * <p>
     * 0 < y < 10 ->  y with leading zero (i.e. 8 -> 08)
     * 10 <= x <= 99 ->  x length 2 (i.e. 20)
     * x >= 100 -> x length 3 (i.e. 120)
     *
     * @param text
     * @return
     */
    public static String formatWithLeadingZerosLength2(CharSequence text) {

        // default return value
        if (text == null || text.toString().isEmpty()) {
            // Null or empty text maps straight to "00" instead of being parsed.
            return "00";
        }

        // Parsing throws NumberFormatException for non-integer text such as "1:2" or " 8", so
        // callers must pass plain integer text. With "%02d", 8 becomes "08", 120 stays "120" and
        // -5 stays "-5".
        Integer value = Integer.valueOf(text.toString());

        // format with leading 0
        return String.format("%02d", value);
    }

    /**
     * Formats a workout distance for display: whole numbers without decimals,
     * otherwise cut down to 2 decimal places.
     * <p>
     * if round # (ex: 3100) show 3100
     * if it has decimal (ex: 3297.916667) show 3297.91
     *
     * @param distance
     * @return
     */
    public static String getWorkoutDistanceDisplay(double distance) {

        // For a whole value the floating-point remainder is 0, so 3100.0 prints as "3100" through
        // the int cast.
        if (distance % 1 == 0) {
            return String.valueOf((int) distance);
        } else {

            // RoundingMode.DOWN truncates, so 3297.916667 becomes "3297.91", not ".92". The
            // optional '#' integer digit drops a lone zero, so 0.5 gives ".50", and the decimal
            // separator follows the default locale.
            DecimalFormat formatter = new DecimalFormat("#.00");
            formatter.setRoundingMode(RoundingMode.DOWN);
            return formatter.format(distance);
        }
    }

    /**
     * Short localized stroke names. Unlisted strokes fall back to the drill text, and a null
     * stroke throws NullPointerException at the switch.
     */
    public static String getShortStrokeDisplayText(final Context context, Stroke stroke) {
        switch (stroke) {
            case FREE:
                return context.getResources().getString(R.string.freestyle_short);
            case BACK:
                return context.getResources().getString(R.string.backstroke_short);
            case BREAST:
                return context.getResources().getString(R.string.breaststroke_short);
            case FLY:
                return context.getResources().getString(R.string.butterfly_short);
            case IM:
                return context.getResources().getString(R.string.individual_medley_short);
            case KICK:
                return context.getResources().getString(R.string.kick);
            case PULL:
                return context.getResources().getString(R.string.pull);
            case DRILL:
                return context.getResources().getString(R.string.drill);
            case FRIM:
                return context.getResources().getString(R.string.frim);
            case STROKE:
                return context.getResources().getString(R.string.stroke);
            default:
                return context.getResources().getString(R.string.drill);
        }
    }

    /**
     * Same mapping for historical point data, but any value beyond the six listed cases shows the
     * "all" text instead of drill.
     */
    public static String getShortStrokeDisplayText(final Context context, PointData.StrokeType stroke) {
        switch (stroke) {
            case FREE:
                return context.getResources().getString(R.string.freestyle_short);
            case BACK:
                return context.getResources().getString(R.string.backstroke_short);
            case BREAST:
                return context.getResources().getString(R.string.breaststroke_short);
            case FLY:
                return context.getResources().getString(R.string.butterfly_short);
            case IM:
                return context.getResources().getString(R.string.individual_medley_short);
            case KICK:
                return context.getResources().getString(R.string.kick);
            default:
                return context.getResources().getString(R.string.all);
        }
    }

    /**
     * Full-length counterpart of the short Stroke mapping, with the same drill fallback and the
     * same throw on null.
     */
    public static String getFullStrokeDisplayText(final Context context, Stroke stroke) {
        switch (stroke) {
            case FREE:
                return context.getResources().getString(R.string.freestyle);
            case BACK:
                return context.getResources().getString(R.string.backstroke);
            case BREAST:
                return context.getResources().getString(R.string.breaststroke);
            case FLY:
                return context.getResources().getString(R.string.butterfly);
            case IM:
                return context.getResources().getString(R.string.individual_medley);
            case KICK:
                return context.getResources().getString(R.string.kick);
            case PULL:
                return context.getResources().getString(R.string.pull);
            case DRILL:
                return context.getResources().getString(R.string.drill);
            case FRIM:
                return context.getResources().getString(R.string.frim);
            case STROKE:
                return context.getResources().getString(R.string.stroke);
            default:
                return context.getResources().getString(R.string.drill);
        }
    }

    /**
     * Zone names from resources. Null gives EMPTY_STRING, while a non-null zone outside the seven
     * listed cases gives the none text.
     */
    public static String getZoneDisplay(final Context context, Zone zone) {

        if (zone == null) {
            return EMPTY_STRING;
        }

        switch (zone) {
            case RECOVERY:
                return context.getResources().getString(R.string.zone_easy);
            case EN1:
                return context.getResources().getString(R.string.zone_moderate);
            case EN2:
                return context.getResources().getString(R.string.zone_endurance);
            case EN3:
                return context.getResources().getString(R.string.zone_threshold);
            case SP1:
                return context.getResources().getString(R.string.zone_best_average);
            case SP2:
                return context.getResources().getString(R.string.zone_race_pace);
            case SP3:
                return context.getResources().getString(R.string.zone_sprint);
        }
        return context.getResources().getString(R.string.none);
    }

    /**
     * RECOVERY has no example set here, so it returns the none text like any other unlisted zone.
     * Only null returns EMPTY_STRING.
     */
    public static String getEffortExample(final Context context, Zone zone) {

        if (zone == null) {
            return EMPTY_STRING;
        }

        switch (zone) {
            case EN1:
                return context.getResources().getString(R.string.moderate_example_set);
            case EN2:
                return context.getResources().getString(R.string.endurance_example_set);
            case EN3:
                return context.getResources().getString(R.string.threshold_example_set);
            case SP1:
                return context.getResources().getString(R.string.average_example_set);
            case SP2:
                return context.getResources().getString(R.string.race_example_set);
            case SP3:
                return context.getResources().getString(R.string.sprint_example_set);
        }
        return context.getResources().getString(R.string.none);
    }

    /**
     * Unlike getZoneDisplay, an unlisted non-null zone yields EMPTY_STRING rather than the none
     * text.
     */
    public static String getZoneDescription(final Context context, Zone zone) {

        if (zone == null) {
            return EMPTY_STRING;
        }

        switch (zone) {
            case RECOVERY:
                return context.getResources().getString(R.string.zone_description_easy);
            case EN1:
                return context.getResources().getString(R.string.zone_description_moderate);
            case EN2:
                return context.getResources().getString(R.string.zone_description_endurance);
            case EN3:
                return context.getResources().getString(R.string.zone_description_threshold);
            case SP1:
                return context.getResources().getString(R.string.zone_description_best_average);
            case SP2:
                return context.getResources().getString(R.string.zone_description_race_pace);
            case SP3:
                return context.getResources().getString(R.string.zone_description_sprint);
        }
        return EMPTY_STRING;
    }

    /**
     * A null variation throws NullPointerException at the switch. NONE and any unlisted value both
     * give the none text.
     */
    public static String getVariationDisplayText(final Context context, Set.Variation variations) {

        switch (variations) {
            case NONE:
                return context.getResources().getString(R.string.none);
            case BUILD:
                return context.getResources().getString(R.string.build);
            case ASCENDING:
                return context.getResources().getString(R.string.ascending);
            case DESCENDING:
                return context.getResources().getString(R.string.descending);
            case NEGATIVE_SPLIT:
                return context.getResources().getString(R.string.negative_split);
        }
        return context.getResources().getString(R.string.none);
    }

    /**
     * Same pattern for equipment: NONE and any unlisted value give the none text, and null throws.
     */
    public static String getEquipmentDisplayText(final Context context, Set.Equipment equipment) {

        switch (equipment) {
            case NONE:
                return context.getResources().getString(R.string.none);
            case PADDLES:
                return context.getResources().getString(R.string.paddles);
            case FINS:
                return context.getResources().getString(R.string.fins);
            case PULL_BUOY:
                return context.getResources().getString(R.string.pull_buoy);
            case SNORKEL:
                return context.getResources().getString(R.string.snorkel);
            case KICKBOARD:
                return context.getResources().getString(R.string.kickboard);
        }
        return context.getResources().getString(R.string.none);
    }

    /**
     * The last two digits are checked first, so 11 to 13 (and 111, 212) get "th". After that the
     * last digit decides: 21 gives "21st", 102 gives "102nd" and 33 gives "33rd". Java's % keeps
     * the sign, so -1 gives "-1th".
     */
    public static String getNumberWithSuffix(int number) {
        final int remainder = number % 10;
        final int lastTwoDigits = number % 100;
        String suffix;
        if (lastTwoDigits >= 11 && lastTwoDigits <= 13) {
            // 11th, 12th, 13th, 111th, ...
            suffix = "th";
        } else if (remainder == 1) {
            suffix = "st";
        } else if (remainder == 2) {
            suffix = "nd";
        } else if (remainder == 3) {
            suffix = "rd";
        } else {
            suffix = "th";
        }

        return String.valueOf(number) + suffix;
    }

    /**
     * The code point lies above U+FFFF, so the returned string is a surrogate pair: two chars,
     * length 2.
     */
    public static String getFlagEmoji() {
        return getEmojiByUnicode(0x1F3C1);
    }

    /**
     * Character.toChars throws IllegalArgumentException for values that are not valid code points.
     */
    private static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Null or empty arrays give "", and a single element is returned as is, even if it is null.
     * Otherwise {"a","b","c"} with ',' gives "a,b,c", and any null element is appended as "null".
     */
    public static String join(String[] arr, char separator) {
        if (arr == null || arr.length == 0) return "";
        else if (arr.length == 1) return arr[0];

        StringBuilder sb = new StringBuilder();
        sb.append(arr[0]);

        for (int i = 1; i < arr.length; i++) {
            sb.append(separator).append(arr[i]);
        }
        return sb.toString();
    }

    /**
     * Label of one repetition's swim time, counted from 1: position 0 and 80 seconds give
     * "#1 Swim 1:20".
     */
    public static String getFormattedSwimTime(int position, int seconds) {
        return "#" + (position + 1) + " Swim " + TimeUtils.getTimeDisplayLight(seconds);
    }

    /**
     * Uses the m:ss form from TimeUtils.getTimeDisplayLight, so 65 gives "Rest 1:05".
     */
    public static String getFormattedRestTime(int seconds) {
        return "Rest " + TimeUtils.getTimeDisplayLight(seconds);
    }

    /**
     * weekCount is passed as an int format argument to the x_weeks resource.
     */
    public static String getWeeksString(Context context, int weekCount) {
        return context.getString(R.string.x_weeks, weekCount);
    }

    /**
     * Both numbers are passed as strings, so a %d placeholder in the resource would throw
     * IllegalFormatConversionException.
     */
    public static String getWeekDayString(Context context, int week, int day) {
        return context.getString(R.string.week_x_day_y, String.valueOf(week), String.valueOf(day));
    }

    /**
     * This is an instance method, so it needs a StringUtils object. Positions 0 to 7 select a page
     * title, and any other position returns the none text.
     */
    public String getWorkoutInfoTitle(final Context context, int position) {
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.swimguage);
            case 1:
                return context.getResources().getString(R.string.workout_structure);
            case 2:
                return context.getResources().getString(R.string.effort_levels);
            case 3:
                return context.getResources().getString(R.string.workout_scaler);
            case 4:
                return context.getResources().getString(R.string.pool_length);
            case 5:
                return context.getResources().getString(R.string.dynamic_swim_algorithm);
            case 6:
                return context.getResources().getString(R.string.set_bar);
            case 7:
                return context.getResources().getString(R.string.training_support);
        }
        return context.getResources().getString(R.string.none);
    }

    /**
     * Paired with getWorkoutInfoTitle for the same position: 0 to 7 map to info_des_1 through
     * info_des_8, and other positions give the none text.
     */
    public CharSequence getWorkoutInfoDescription(final Context context, int position) {
        switch (position) {
            case 0:
                return context.getResources().getString(R.string.info_des_1);
            case 1:
                return context.getResources().getString(R.string.info_des_2);
            case 2:
                return context.getResources().getString(R.string.info_des_3);
            case 3:
                return context.getResources().getString(R.string.info_des_4);
            case 4:
                return context.getResources().getString(R.string.info_des_5);
            case 5:
                return context.getResources().getString(R.string.info_des_6);
            case 6:
                return context.getResources().getString(R.string.info_des_7);
            case 7:
                return context.getResources().getString(R.string.info_des_8);
        }
        return context.getResources().getString(R.string.none);
    }

    public static String getExampleWorkoutUrlString(int skillLevel) {
        // Levels are zero-based here but the file names are one-based: skillLevel 0 appends
        // "level-1.png" to the base constant declared below.
        return ExampleWorkoutURLString + "level-" + (skillLevel + 1) + ".png";
    }

    /**
     * Values 0 to 3 map to novice through advanced. Every other value, including negatives and 4,
     * gives the pro description, like getLevelDisplay's fallback.
     */
    public static String getSwimLevelDescription(final Context context, int skillLevel) {
        switch (skillLevel) {
            case 0:
                return context.getResources().getString(R.string.swim_level_desc_novice);
            case 1:
                return context.getResources().getString(R.string.swim_level_desc_beginner);
            case 2:
                return context.getResources().getString(R.string.swim_level_desc_intermediate);
            case 3:
                return context.getResources().getString(R.string.swim_level_desc_advance);
        }

        return context.getResources().getString(R.string.swim_level_desc_pro);
    }

    /**
     * Base prefix for getExampleWorkoutUrlString. It ends in a slash, so the level file name is
     * appended directly.
     */
    private static final String ExampleWorkoutURLString = "https://public-assets.example/skillLevel/en/";

    private static final String EffortLevelVideoThumbnailURL = "https://images.example/fde595aa27979178e9046c0a9fca81fc_Freestyle%20High%20Elbow%20Position.jpg";

    private static final String EffortLevelVideoUrl = "https://videos.example/lwteWE1GR_4.mp4";

    /**
     * Returns the fixed thumbnail constant; nothing is built at runtime.
     */
    public static String getEffortLevelVideoThumbnailUrl() {
        return EffortLevelVideoThumbnailURL;
    }

    /**
     * Returns the fixed video constant that goes with the thumbnail above.
     */
    public static String getEffortLevelVideoUrl() {
        return EffortLevelVideoUrl;
    }
}
