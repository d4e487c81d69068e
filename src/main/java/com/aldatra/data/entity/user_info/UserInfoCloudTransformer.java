/*
 * Builds the Parse object that is sent to save a user's profile, from a UserInfo paired with the
 * ParseUser that owns it. Only eight fields are written. Follower counts, privacy, image URL,
 * trial start and stroke distances, which CloudUserInfoTransformer reads, are not sent back.
 */
package com.aldatra.data.entity.user_info;

import androidx.core.util.Pair;

import com.aldatra.data.ParseUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.repository.user_info.UserInfo;
import com.parse.ParseObject;
import com.parse.ParseUser;

public class UserInfoCloudTransformer extends Transformer<Pair<UserInfo,ParseUser>, ParseObject> {
    public UserInfoCloudTransformer() {}

    @Override
    public ParseObject transformFrom(Pair<UserInfo,ParseUser> userInfoParseUserPair) {
        UserInfo userInfo = userInfoParseUserPair.first;
        ParseUser parentUser = userInfoParseUserPair.second;
        // createWithoutData makes a reference to the UserInfo_v3 row that has this object id,
        // without fetching it, so only the fields put below are set on it.
        ParseObject cloudUserInfo = ParseObject.createWithoutData("UserInfo_v3", userInfo.getObjectId());
        ParseUtils.put(cloudUserInfo, "displayName", userInfo.getDisplayName());
        ParseUtils.put(cloudUserInfo, "totalDistance", userInfo.getTotalDistance());
        ParseUtils.put(cloudUserInfo, "totalTime", userInfo.getTotalTime());
        // The owning ParseUser from the pair's second element is stored as a pointer, not copied
        // into name fields.
        ParseUtils.put(cloudUserInfo, "parentUser", parentUser);
        ParseUtils.put(cloudUserInfo, "firstName", userInfo.getFirstName());
        ParseUtils.put(cloudUserInfo, "lastName", userInfo.getLastName());
        ParseUtils.put(cloudUserInfo, "totalWorkoutsCompleted",userInfo.getTotalWorkoutsCompleted());
        ParseUtils.put(cloudUserInfo, "bio",userInfo.getBio());

        return cloudUserInfo;
    }
}
