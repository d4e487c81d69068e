/*
 * Stateless estimates that use DistanceUtils for unit conversion. calculateCalories turns pace
 * into a MET and multiplies it by the fixed weight and the hours. calculateStrengthCalories
 * chooses between the strength MET and that swim formula from a Workout's totals. calculateSwolf
 * adds time to a stroke count, doubled or not, and scales the sum to 25 m.
 */
package com.aldatra.data;

import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.Workout;

/**
 * Calorie, stroke count and SWOLF estimates. Calories use MET values for a body weight of 70 kg,
 * since the app does not know the swimmer's weight.
 */
public class HealthUtils {

    private static final double BODY_WEIGHT_KG = 70;
    private static final double STRENGTH_MET = 5.0;

    /**
     * Swim calories from distance and time: MET 5.8 below 45 m per minute, 8.3 up to 70 and 10
     * above, times 70 kg and the hours swum. With meters false the distance is in yards. No time
     * gives 0.
     */
    public static int calculateCalories(int distance, int timeSeconds, boolean meters) {
        // Guards the division below; zero seconds would make the pace infinite.
        if (timeSeconds <= 0) {
            return 0;
        }
        double distanceMeters = meters ? distance : DistanceUtils.yardsToMeters(distance);
        // Example: 1000 m in 1200 s is 1000 / 20 = 50 m per minute, which selects MET 8.3.
        double metersPerMinute = distanceMeters / (timeSeconds / 60.0);
        double met = metersPerMinute < 45 ? 5.8 : metersPerMinute <= 70 ? 8.3 : 10.0;
        // Continuing the example: 8.3 × 70 × 1200 / 3600 = 193.67, rounded to 194.
        return (int) Math.round(met * BODY_WEIGHT_KG * timeSeconds / 3600.0);
    }

    /**
     * An all-strength workout burns MET 5 for its total time; any other workout is estimated as a
     * swim of its total distance in its total time. A null workout gives 0.
     */
    public static int calculateStrengthCalories(Workout workout) {
        if (workout == null) {
            return 0;
        }
        if (workout.isAllStrength()) {
            // One hour of strength work: 5 × 70 × 3600 / 3600 = 350.
            return (int) Math.round(STRENGTH_MET * BODY_WEIGHT_KG * workout.getTotalTime() / 3600.0);
        }
        // Only short course yards counts as yards; every other course is treated as meters, and
        // the distance is truncated to an int.
        return calculateCalories((int) workout.getTotalDistance(), workout.getTotalTime(),
                workout.getPoolCourse() != PoolCourse.SCY);
    }

    /**
     * Watches count one stroke per arm cycle; freestyle and backstroke take two arm strokes a
     * cycle, so their counts are doubled. Other strokes are counted as they are.
     */
    public static float getAdjustedStrokeCount(int strokeCount, Stroke stroke) {
        // A null stroke falls through to the plain count.
        if (stroke == Stroke.FREE || stroke == Stroke.BACK) {
            return strokeCount * 2f;
        }
        return strokeCount;
    }

    /**
     * SWOLF of one lap: seconds plus adjusted strokes, scaled to a 25 m length so laps of different
     * pools compare (a 50 m lap counts half). With yards true the lap length is in yards. A lap
     * without a length is not scaled.
     */
    public static double calculateSwolf(int strokeCount, double swimTime, double lapLength,
                                        Stroke stroke, boolean yards) {
        // Example: 30 s and 10 freestyle strokes give 30 + 20 = 50; in a 50 m lap that scales to
        // 50 × 25 / 50 = 25.
        double swolf = swimTime + getAdjustedStrokeCount(strokeCount, stroke);
        double lapMeters = yards ? DistanceUtils.yardsToMeters(lapLength) : lapLength;
        // A zero or negative length would divide to infinity or flip the sign, so it is left
        // unscaled.
        return lapMeters > 0 ? swolf * 25 / lapMeters : swolf;
    }
}
