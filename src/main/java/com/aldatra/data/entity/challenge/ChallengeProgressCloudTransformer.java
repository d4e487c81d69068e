/*
 * Builds a ChallengeProgress entry from a cloud map whose user details sit in a nested userObject
 * map while the progress value sits at the top level.
 */
package com.aldatra.data.entity.challenge;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.ChallengeProgress;

import java.util.HashMap;
import java.util.Map;

public class ChallengeProgressCloudTransformer extends Transformer<Map<String, Object>, ChallengeProgress> {
    @Override
    public ChallengeProgress transformFrom(Map<String, Object> obj) {
        if (obj == null || obj.isEmpty()) {
            return null;
        }

        Map<String, Object> userObject = MapUtils.safeGet(obj, "userObject", new HashMap<>());
        // An absent or empty userObject gives null, so every returned entry comes from a non-empty
        // user map.
        if (userObject.isEmpty()) {
            return null;
        }
        String firstName = MapUtils.safeGet(userObject, "firstName", "");
        String lastName = MapUtils.safeGet(userObject, "lastName", "");
        String userId = MapUtils.safeGet(userObject, "id", "");
        // Progress is read from the outer map, not from userObject, and defaults to -1 when
        // missing.
        int progress = MapUtils.safeGetNumber(obj, "progress", -1).intValue();
        boolean isCurrentUser = MapUtils.safeGet(userObject, "isCurrentUser", false);

        return new ChallengeProgress(firstName, lastName, userId, progress, isCurrentUser);
    }
}
