/*
 * Reads or updates the current Parse user's info through cloud functions, blocking the calling
 * thread. When the query holds a UserInfo, it sends the first name, last name, and optionally the
 * bio and trial start to updateUserInfo, then re-reads the record with getUserInfo. Without a
 * UserInfo it only reads. Both paths convert the returned map with the cloud transformer and
 * return a one-item list, or null when no user is logged in.
 */
package com.aldatra.data.repository.user_info;

import android.content.Context;

import androidx.core.util.Pair;

import com.aldatra.data.Transformer;
import com.aldatra.data.db.DataStore;
import com.aldatra.data.entity.user_info.CloudUserInfoTransformer;
import com.aldatra.data.entity.user_info.UserInfoCloudTransformer;
import com.aldatra.data.repository.Repository;
import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoRepository extends Repository<UserInfo, UserInfoQuery>{

    private final Transformer<Map<String, Object>, UserInfo> cloudUserInfoTransformer;
    private final Transformer<Pair<UserInfo, ParseUser>, ParseObject> userInfoCloudTransformer;


    public UserInfoRepository(Context ctx, DataStore<List<UserInfo>, UserInfoQuery> dataStore, CachePolicy policy) {
        super(ctx, dataStore, policy);
        this.cloudUserInfoTransformer = new CloudUserInfoTransformer();
        this.userInfoCloudTransformer = new UserInfoCloudTransformer();
    }

    @Override
    protected List<UserInfo> fetchLiveBlocking(UserInfoQuery query) throws Exception {
        // The id is looked up before the login check, so it may be null here. Both branches return
        // before it is sent when no user is logged in.
        String userId = ParseUser.getCurrentUser() != null ? ParseUser.getCurrentUser().getObjectId() : null;
        Map<String, String> userInfoToGet = new HashMap<>();
        userInfoToGet.put("userId", userId);
        List<UserInfo> results;
        if (query.toUpdate != null) { // update user info
            if(ParseUser.getCurrentUser() == null) {
                return null; // no current parse user
            }
            Map<String, Object> updateInfo = new HashMap<>();
            Map<String, Object> rawData = new HashMap<>();
            // First and last name are always sent, even when they are null.
            rawData.put("firstName", query.toUpdate.getFirstName());
            rawData.put("lastName", query.toUpdate.getLastName());
            // An empty bio is left out just like a null one, so this path cannot set the bio to an
            // empty string.
            if(query.toUpdate.getBio() != null && !query.toUpdate.getBio().isEmpty())  // bio is not completely required. can exist or not
                rawData.put("bio", query.toUpdate.getBio());
            if(query.toUpdate.getWodTrialStart() != null) {
                rawData.put("wodTrialStart", query.toUpdate.getWodTrialStart());
            }
            updateInfo.put("userInfo", rawData);
            ParseCloud.callFunction("updateUserInfo", updateInfo);
            Map<String, Object> cloudData = ParseCloud.callFunction("getUserInfo", userInfoToGet);
            UserInfo userInfo = this.cloudUserInfoTransformer.transformFrom(cloudData);
            // Marks the freshly read info as not new. The read-only branch leaves isNew however
            // the transformer set it.
            userInfo.setNew(false);
            results = new ArrayList<>();
            results.add(userInfo);
        }
        else { // get user info
            if(ParseUser.getCurrentUser() == null) {
                return null; // no current parse user
            }
            Map<String, Object> cloudData = ParseCloud.callFunction("getUserInfo", userInfoToGet);
            UserInfo userInfo = this.cloudUserInfoTransformer.transformFrom(cloudData);
            results = new ArrayList<>();
            results.add(userInfo);
        }
        return results;
    }
}
