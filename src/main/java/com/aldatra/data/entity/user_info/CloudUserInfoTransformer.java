/*
 * Reads a user-profile record, given as a key/value map, into a UserInfo. Every field is pulled
 * through MapUtils with a fallback value, so a missing key leaves its default rather than stopping
 * the read. Follower and following lists are reduced to their sizes. Per-stroke distances come
 * from a positional list and are read only when that list is long enough.
 */
package com.aldatra.data.entity.user_info;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.repository.user_info.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudUserInfoTransformer extends Transformer<Map<String, Object>, UserInfo> {
    @Override
    public UserInfo transformFrom(Map<String, Object> map) {
        UserInfo userInfo = new UserInfo();
        userInfo.setObjectId(MapUtils.safeGet(map,"userInfoId",""));
        userInfo.setTotalDistance(MapUtils.safeGetNumber(map,"totalDistance",0.0).doubleValue());
        userInfo.setTotalTime(MapUtils.safeGetNumber(map,"totalTime",0).intValue());
        userInfo.setPrivate(MapUtils.safeGet(map,"private",false));
        userInfo.setFirstName(MapUtils.safeGet(map,"firstName",""));
        userInfo.setLastName(MapUtils.safeGet(map,"lastName",""));
        // Only the list length is kept, so the follower entries themselves are dropped; a missing
        // list falls back to an empty one and gives a count of 0.
        userInfo.setNumFollowers(MapUtils.safeGetList(map,"followers",new ArrayList<>()).size());
        userInfo.setNumFollowing(MapUtils.safeGetList(map,"following",new ArrayList<>()).size());
        // The fallback here is null rather than a value, so a profile without a trial start passes
        // null to setWodTrialStart.
        userInfo.setWodTrialStart(MapUtils.safeGet(map,"wodTrialStart",null));
        userInfo.setBio(MapUtils.safeGet(map,"bio",""));
        userInfo.setTotalWorkoutsCompleted(MapUtils.safeGetNumber(map,"totalWorkoutsCompleted",0).intValue());
        userInfo.setImageUrl(MapUtils.safeGet(map,"profilePictureUrl",""));

        // The stroke distances are positional: index 0 is free, 1 back, 2 breast, 3 fly, 4 IM, 5
        // kick, 6 drill and 7 pull.
        List totalDistancesByStroke = MapUtils.safeGetList(map,"totalDistanceByStroke",new ArrayList<>());
        // The list needs at least eight entries (size greater than 7). A seven-entry list sets
        // none of the stroke distances, not even the first seven, so they all keep UserInfo's own
        // defaults.
        if (totalDistancesByStroke != null && totalDistancesByStroke.size() > 7) {
            // Each index has its own try, so an entry that is not a Number (ClassCastException) or
            // is null (NullPointerException) skips only that stroke. The strokes on either side of
            // it are still set.
            try {
                userInfo.setFreeDistance(((Number)totalDistancesByStroke.get(0)).doubleValue());
            } catch (Exception e) {}
            try {
                userInfo.setBackDistance(((Number)totalDistancesByStroke.get(1)).doubleValue());
            } catch (Exception e) {}
            try {
                userInfo.setBreastDistance(((Number)totalDistancesByStroke.get(2)).doubleValue());
            } catch (Exception e) {}
            try {
                userInfo.setFlyDistance(((Number)totalDistancesByStroke.get(3)).doubleValue());
            } catch (Exception e) {}
            try {
                userInfo.setImDistance(((Number)totalDistancesByStroke.get(4)).doubleValue());
            } catch (Exception e) {}
            try {
                userInfo.setKickDistance(((Number)totalDistancesByStroke.get(5)).doubleValue());
            } catch (Exception e) {}
            try {
                userInfo.setDrillDistance(((Number)totalDistancesByStroke.get(6)).doubleValue());
            } catch (Exception e) {}
            try {
                userInfo.setPullDistance(((Number)totalDistancesByStroke.get(7)).doubleValue());
            } catch (Exception e) {}
        }

        return userInfo;
    }
}
