/*
 * Converts one cloud map for an achievement into an Achievement. Plain fields are read through
 * MapUtils with empty or false defaults, and the two condition lists are turned into
 * AchievementCondition objects by a shared condition transformer. Every converted condition gets a
 * database id built from the achievement id plus a prefix that marks which list it came from.
 */
package com.aldatra.data.entity.achievement;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.AchievementCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AchievementCloudTransformer extends Transformer<Map<String, Object>, Achievement> {

    private final AchievementConditionCloudTransformer achievementCloudTransformer = new AchievementConditionCloudTransformer();

    @Override
    public Achievement transformFrom(Map<String, Object> obj) {
        if (obj == null || obj.isEmpty()) {
            return null;
        }

        String id = MapUtils.safeGet(obj, "id", "");
        String name = MapUtils.safeGet(obj, "name", "");
        String description = MapUtils.safeGet(obj, "description", "");

        // A missing conditions key falls back to an empty list, so the tagging loop below runs
        // zero times and the achievement gets no conditions.
        List<Map<String, Object>> conditionsCloud = MapUtils.safeGetList(obj, "conditions", new ArrayList<>());
        List<AchievementCondition> conditions = achievementCloudTransformer.transformFromList(conditionsCloud, false);
        for (AchievementCondition condition : conditions) {
            // Conditions are tagged "c_" plus the achievement id, so id "a1" gives "c_a1".
            // Remaining conditions get "r_" below, so the two groups stay distinguishable by their
            // db id under one achievement.
            condition.setDbId("c_" + id);
        }

        List<Map<String, Object>> remainingConditionCloud = MapUtils.safeGetList(obj, "remaining_conditions", new ArrayList<>());
        List<AchievementCondition> remainingConditions = achievementCloudTransformer.transformFromList(remainingConditionCloud, false);
        for (AchievementCondition condition : remainingConditions) {
            condition.setDbId("r_" + id);
        }

        // Icon Urls
        String iconUrl = MapUtils.safeGet(obj, "icon_url", "");
        String iconUrlLocked = MapUtils.safeGet(obj, "iconUrlLocked", "");
        String iconUrlUnlocked = MapUtils.safeGet(obj, "iconUrlUnlocked", "");
        // The unlock fields use camelCase keys while the earlier fields use snake_case keys. A
        // missing flag reads as locked.
        boolean isUnlocked = MapUtils.safeGet(obj, "isUnlocked", false);
        String unlockedId = MapUtils.safeGet(obj, "unlockedAchievementId", "");

        return new Achievement(id, name, description, conditions, remainingConditions, iconUrl, iconUrlLocked, iconUrlUnlocked, isUnlocked, unlockedId);
    }
}
