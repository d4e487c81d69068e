package com.aldatra.data;

import android.content.Context;
import android.content.res.Resources;

import com.aldatra.data.entity.Workout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Time formatting and date helpers. Calendar and SimpleDateFormat use the device's default time
 * zone and locale.
 */
public class TimeUtils {

    /**
     * The int product 86,400,000 fits in an int, so it is computed without overflow before
     * widening to long.
     */
    public static final long MILLISECONDS_PER_DAY = 1000 * 60 * 60 * 24;

    private static final long MINUTE_MS = 60 * 1000;
    private static final long HOUR_MS = MINUTE_MS * 60;
    private static final long DAY_MS = HOUR_MS * 24;
    private static final long WEEK_MS = DAY_MS * 7;
    /**
     * Fixed 30-day month and 365-day year approximations used only by ago().
     */
    private static final long MONTH_MS = DAY_MS * 30;
    private static final long YEAR_MS = DAY_MS * 365;


    public static int calculateWorkoutTime(Workout workout) {
        return workout.getTotalTime();
    }

    public static int calculateWorkoutTime(Workout workout, Context context) {
        return calculateWorkoutTime(workout);
    }

    /**
     * Returns string formated for view
     * if isHalfUp returns whole minutes (any leftover seconds round up) followed by the minutes label
     * otherwise returns min:seconds
     *
     * @param seconds
     * @param isHalfUp
     * @return
     */
    public static String getTimeDisplay(Context context, int seconds, boolean isHalfUp) {
        if (seconds < 0) {
            seconds = 0;
        }
        int minutes = seconds / 60;
        seconds = seconds % 60;


        if (isHalfUp) {
            if (seconds > 0) {
                minutes++;
                return minutes + " " + context.getString(R.string.minutes);

            } else {
                return minutes + " " + context.getString(R.string.minutes);
            }
        } else {

            if (seconds < 10) {
                return minutes + ":0" + seconds;
            } else {
                return minutes + ":" + seconds;
            }
        }
    }

    /**
     * Returns string formated for view
     * if seconds > 60 returns min:seconds
     * if seconds < 60 returns 0:seconds
     *
     * @param seconds
     * @return
     */
    public static String getTimeDisplayLight(int seconds) {

        int minutes = seconds / 60;
        seconds = seconds % 60;

        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * returns number of seconds from GMT time
     *
     * @return
     */
    public static int secondsFromGmt() {

        try {
            TimeZone tz = TimeZone.getDefault();
            Date sinceGTMDate = new Date();
            return tz.getOffset(sinceGTMDate.getTime()) / 1000;

        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * returns number of milliseconds from GMT time
     *
     * @return
     */
    public static int milliSecondsFromGmt() {

        try {
            TimeZone tz = TimeZone.getDefault();
            Date sinceGTMDate = new Date();
            return tz.getOffset(sinceGTMDate.getTime());

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * returns number of minutes for a block of seconds, rounded to the nearest minute.
     * Ex: 395 seconds = 6.58 minutes = 7 minutes,
     * 305 seconds = 5.08 minutes = 5 minutes, 125 seconds -> 2.08 = 2 minutes, 92 seconds = 1.53333 minutes = 2 minutes
     *
     * @param totalSeconds
     * @return
     */
    public static int getNumMinutes(int totalSeconds) {

        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        if (seconds >= 30) {

            // round up
            minutes++;
        }

        return minutes;
    }

    /**
     * Counts whole 24-hour spans and truncates, so 36 hours ago gives 1. A future date gives a
     * negative value or 0.
     */
    public static int getDaysAgo(Date inputDate) {
        long timeMs = new Date().getTime() - inputDate.getTime();
        return (int) TimeUnit.DAYS.convert(timeMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Calculates days between two dates
     *
     * @param firstDate
     * @param secondDate
     * @return
     */
    public static int getDaysBetween(Date firstDate, Date secondDate) {
        long timeMs = secondDate.getTime() - firstDate.getTime();
        return (int) TimeUnit.DAYS.convert(timeMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Anything under 3 minutes, including future dates, shows as "moments ago". Each later bucket
     * divides by its own unit and truncates. For example, 45 days falls below YEAR_MS and divided
     * by MONTH_MS gives 1, so it uses the singular months string.
     */
    public static String ago(Date input, Resources resources) {
        long time = new Date().getTime() - input.getTime();
        int inTimeRange;

        if (time < 180000) {
            return resources.getString(R.string.moments_ago); // less than 3 min ago
        } else if (time < HOUR_MS) {
            inTimeRange = (int) (time / MINUTE_MS); // in minutes range
            return resources.getString(inTimeRange == 1 ? R.string.minutes_ago_one : R.string.minutes_ago, inTimeRange);
        } else if (time < DAY_MS) {
            inTimeRange = (int) (time / HOUR_MS); // in hours range
            return resources.getString(inTimeRange == 1 ? R.string.hours_ago_one : R.string.hours_ago, inTimeRange);
        } else if (time < WEEK_MS) {
            inTimeRange = (int) (time / DAY_MS); // in day range
            return resources.getString(inTimeRange == 1 ? R.string.days_ago_one : R.string.days_ago, inTimeRange);
        } else if (time < MONTH_MS) {
            inTimeRange = (int) (time / WEEK_MS); // in week range
            return resources.getString(inTimeRange == 1 ? R.string.weeks_aog_one : R.string.weeks_ago, inTimeRange);
        } else if (time < YEAR_MS) {
            inTimeRange = (int) (time / MONTH_MS); // in month range
            return resources.getString(inTimeRange == 1 ? R.string.months_ago_one : R.string.months_ago, inTimeRange);
        } else {
            inTimeRange = (int) (time / YEAR_MS); // in year range
            return resources.getString(inTimeRange == 1 ? R.string.years_ago_one : R.string.years_ago, inTimeRange);
        }
    }

    // integer division, so this rounds down to a multiple of base
    private static int round(int value, int base) {
        return Math.round(value / base) * base;
    }

    /**
     * Hundredths are truncated, not rounded. For example, 65432 ms gives "1:05.43", and 5432 ms
     * gives "5.43". Seconds are zero-padded only when minutes are shown.
     */
    public static String getTimeDisplayToHundredth(int millis) {
        int minutes = millis / (60 * 1000);
        int seconds = (millis / 1000) % 60;
        int milliseconds = round(millis % 1000, 10) / 10;

        String min = String.valueOf(minutes);

        String sec = seconds < 10 && minutes > 0 ? "0" + seconds : String.valueOf(seconds);
        String mil = milliseconds < 10 ? "0" + milliseconds : String.valueOf(milliseconds);
        String sep = ".";

        sec = sec + sep + mil;

        if (minutes > 0) {
            sec = min + ":" + sec;
        }

        return sec;
    }

    /**
     * Returns string formated for view in the format 00:00 (hh:mm)
     *
     * @param seconds
     * @return
     */
    public static String getTimeDisplayHourMinute(int seconds) {

        int hour = seconds / 3600;
        int minutes = (seconds % 3600) / 60;

        String hourString = hour < 10 ? "0" + hour : "" + hour;

        String minuteString = minutes < 10 ? "0" + minutes : "" + minutes;

        return hourString + ":" + minuteString;
    }

    /**
     * Add the number of dayCount to inDate and return the new date
     */
    public static Date addDays(Date inDate, int dayCount) {
        Date newDate = new Date();
        // The 1000L forces long arithmetic so that a large dayCount does not overflow int. Days
        // are fixed 24-hour steps, so across a DST change the local clock time shifts by an hour.
        newDate.setTime(inDate.getTime() + (dayCount * 1000L * 60 * 60 * 24));
        return newDate;
    }

    /**
     * The calendar's local day as a date picker takes a selection: that day's UTC midnight.
     */
    public static long utcMidnightOf(Calendar localDay) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(localDay.get(Calendar.YEAR), localDay.get(Calendar.MONTH), localDay.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /**
     * The day a date picker reports as its UTC midnight, at local midnight of that day.
     */
    public static Calendar localMidnightOf(long utcMidnight) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(utcMidnight);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local;
    }

    public static String getDatePickerFormat(Date inDate) {
        DateFormat datePickerFormat = new SimpleDateFormat("M/d");
        return datePickerFormat.format(inDate);
    }

    public static String getDatePickerFormatMonth(Date inDate) {
        DateFormat monthFormat = new SimpleDateFormat("MMM");
        return monthFormat.format(inDate);
    }

    public static String formatDate(Date date) {
        DateFormat df = new SimpleDateFormat("M/d/yyyy");
        return df.format(date);
    }

    public static String simpleDate(Date date) {
        DateFormat dayOfMonthFormat = new SimpleDateFormat("dd");
        DateFormat monthFormat = new SimpleDateFormat("MMM");
        String day = dayOfMonthFormat.format(date);
        String month = monthFormat.format(date);

        return month + " " + day;
    }

    public static String simpleDateWithYear(Date date) {
        DateFormat dayOfMonthFormat = new SimpleDateFormat("dd");
        DateFormat monthFormat = new SimpleDateFormat("MMM");
        DateFormat yearFormat = new SimpleDateFormat("yyyy");
        String day = dayOfMonthFormat.format(date);
        String month = monthFormat.format(date);
        String year = yearFormat.format(date);

        return month + " " + day + " " + year;
    }

    /**
     * dayOfWeek uses Calendar constants (SUNDAY = 1). The month and year are the current ones.
     * Calendar resolves the fields lazily, on the next get or getTime.
     */
    public static Calendar getDayOfMonth(int dayOfWeek, int weekInMonth) {
        Calendar calendar = Calendar.getInstance();

        // set day of week
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        // set which occurrence of that weekday in the month
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, weekInMonth);

        return calendar;
    }

    public static Calendar getLastDayOfMonth(int dayOfWeek) {
        Calendar calendar = Calendar.getInstance();

        // set day of week
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        // -1 selects the last occurrence of that weekday in the month
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, -1);

        return calendar;
    }

    /**
     * A null date counts back from now. Calendar.add clamps the day, so March 31 minus 1 month
     * gives the last day of February.
     */
    public static Date getMonthBefore(Date date, int monthsBefore) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.add(Calendar.MONTH, -monthsBefore);

        return calendar.getTime();
    }

    /**
     * example: if current date is March 2018 it will return 3, for April 2018 it will return 4
     *
     * @return
     */
    public static int getNumMonthsInYearInclusive() {

        // Calendar.MONTH is 0-based, hence the +1.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();

        return getDayOfWeek(c.get(Calendar.DAY_OF_WEEK))
                + " " + getMonthOfYear(c.get(Calendar.MONTH))
                + " " + c.get(Calendar.DAY_OF_MONTH)
                + ", " + c.get(Calendar.YEAR);
    }

    public static String getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "";
    }

    public static String getCurrentDateFileFriendly() {
        Calendar c = Calendar.getInstance();

        return getMonthOfYear(c.get(Calendar.MONTH))
                + "_" + c.get(Calendar.DAY_OF_MONTH)
                + "_" + c.get(Calendar.YEAR);
    }

    /**
     * Returns a friendly swim time string based off the current hour:
     * 12:00am to 11:59am – Morning Swim
     * 12:00pm to 3:59pm – Afternoon Swim
     * 4:00pm to 11:59pm – Evening Swim
     *
     * @return the generated string.
     */
    public static String getFriendlyWorkoutTimeOfDay() {
        final Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY ranges from 0 to 23, so one of the three branches always returns.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 12) {
            return "Morning Swim";
        } else if (hour < 16) {
            return "Afternoon Swim";
        } else if (hour < 24) {
            return "Evening Swim";
        }
        return "";
    }


    /**
     * Expects Calendar.DAY_OF_WEEK values from 1 (Sunday) to 7. Anything else also shows "Sunday".
     */
    private static String getDayOfWeek(int dayOfWeek) {
        switch (dayOfWeek) {
            case 1:
                return "Sunday";
            case 2:
                return "Monday";
            case 3:
                return "Tuesday";
            case 4:
                return "Wednesday";
            case 5:
                return "Thursday";
            case 6:
                return "Friday";
            case 7:
                return "Saturday";
        }
        return "Sunday";
    }

    /**
     * Expects a 0-based Calendar.MONTH value. Out-of-range input shows "January".
     */
    private static String getMonthOfYear(int monthOfYear) {
        switch (monthOfYear) {
            case 0:
                return "January";
            case 1:
                return "February";
            case 2:
                return "March";
            case 3:
                return "April";
            case 4:
                return "May";
            case 5:
                return "June";
            case 6:
                return "July";
            case 7:
                return "August";
            case 8:
                return "September";
            case 9:
                return "October";
            case 10:
                return "November";
            case 11:
                return "December";
        }

        return "January";
    }
}
