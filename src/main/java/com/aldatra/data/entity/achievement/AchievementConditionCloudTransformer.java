/*
 * Turns one cloud map describing an achievement condition into an AchievementCondition, giving
 * each absent field a default of an empty string, zero or false.
 */
package com.aldatra.data.entity.achievement;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.AchievementCondition;

import java.util.Map;

public class AchievementConditionCloudTransformer extends Transformer<Map<String, Object>, AchievementCondition> {
    @Override
    public AchievementCondition transformFrom(Map<String, Object> obj) {
        if (obj == null || obj.isEmpty()) {
            return null;
        }

        // Any exception while reading fields or building the condition makes this map yield null
        // instead of propagating to the caller.
        try {
            String metricType = MapUtils.safeGet(obj, "metric_type", "");
            // metric_value may arrive as any Number and is widened to double, while repetition is
            // truncated to int, so 3.9 becomes 3.
            double metricValue = MapUtils.safeGetNumber(obj, "metric_value", 0).doubleValue();
            String metricUnit = MapUtils.safeGet(obj, "metric_unit", "");
            String conditionType = MapUtils.safeGet(obj, "condition_type", "");
            int repetition = MapUtils.safeGetNumber(obj, "repetition", 0).intValue();
            boolean isOpenWater = MapUtils.safeGet(obj, "is_open_water", false);

            return new AchievementCondition(metricType, metricValue, metricUnit, conditionType, repetition, isOpenWater);
        } catch (Exception e) {
            return null;
        }
    }
}
