/*
 * Pure static conversions between meters, yards and miles, plus DecimalFormat labels that truncate
 * or round depending on the method.
 */
package com.aldatra.data;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Distance conversions and distance labels.
 */
public class DistanceUtils {

    /**
     * Exact definitions: 100 yards is 91.44 m, and 1609.344 m make one mile.
     */
    private static final double METERS_PER_YARD = 0.9144;
    private static final double METERS_PER_MILE = 1609.344;

    public static double yardsToMeters(double yards) {
        return yards * METERS_PER_YARD;
    }

    public static double metersToYards(double meters) {
        return meters / METERS_PER_YARD;
    }

    public static double metersToMiles(double meters) {
        return meters / METERS_PER_MILE;
    }

    /**
     * The distance as it is, with at most two decimals cut off (not rounded): 2.519 gives "2.51",
     * 3.0 gives "3".
     */
    public static String getDistanceDisplay(double distance) {
        return getDistanceDisplay(distance, false);
    }

    /**
     * With metersToKilometers the distance is first divided by 1000, so 2519 gives "2.51".
     */
    public static String getDistanceDisplay(double distance, boolean metersToKilometers) {
        // A new formatter per call, since DecimalFormat is not thread-safe; it uses the default
        // locale's symbols, so the separator may be a comma.
        DecimalFormat formatter = new DecimalFormat("0.##");
        formatter.setRoundingMode(RoundingMode.DOWN);
        return formatter.format(metersToKilometers ? distance / 1000 : distance);
    }

    /**
     * Meters as thousands with one decimal, rounded half up: 1450 gives "1.5", 12000 gives "12".
     */
    public static String getRoundedDistanceDisplay(int meters) {
        DecimalFormat formatter = new DecimalFormat("0.#");
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        // Dividing by 1000.0 keeps the fraction; integer division would turn 1450 into 1.
        return formatter.format(meters / 1000.0);
    }
}
