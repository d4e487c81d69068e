/*
 * Stores UserSearchResult rows: each result's public fields map to string columns plus a followed
 * flag held as 1 or 0. createItem gathers column values into locals and passes them to the
 * constructor, so absent columns become empty strings or false. The schema also answers true to
 * canReplicateForDifferentParent, which the other schema classes alongside it leave to the base
 * class.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.UserSearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSearchResultSchema extends DatabaseSchemaObject<UserSearchResult, Void> {

    private static final String USER_INFO_ID = "userInfoId";
    private static final String DISPLAY_NAME = "displayName";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String PROFILE_IMAGE_URL = "profileImageUrl";
    private static final String FACEBOOK_NAME = "facebookName";
    private static final String FOLLOWED = "followed";

    @Override
    public List<Data> getDataColumns() {
        List<Data> dataList = new ArrayList<>();
        dataList.add(new Data(DISPLAY_NAME, Data.DataType.STRING, null));
        dataList.add(new Data(FIRST_NAME, Data.DataType.STRING, null));
        dataList.add(new Data(LAST_NAME, Data.DataType.STRING, null));
        dataList.add(new Data(PROFILE_IMAGE_URL, Data.DataType.STRING, null));
        dataList.add(new Data(FACEBOOK_NAME, Data.DataType.STRING, null));
        dataList.add(new Data(FOLLOWED, Data.DataType.INTEGER, null));
        return dataList;
    }

    @Override
    protected Object getFieldObject(Data field, UserSearchResult source) {
        if(USER_INFO_ID.equals(field.name)) {
            return getUniqueId(source);
        } else if(DISPLAY_NAME.equals(field.name)) {
            return source.displayName;
        } else if(FIRST_NAME.equals(field.name)) {
            return source.firstName;
        } else if(LAST_NAME.equals(field.name)) {
            return source.lastName;
        } else if(PROFILE_IMAGE_URL.equals(field.name)) {
            return source.profileImageUrl;
        } else if(FACEBOOK_NAME.equals(field.name)) {
            return source.facebookName;
        } else if(FOLLOWED.equals(field.name)) {
            // Flattens the boolean to 1 or 0 for the INTEGER column.
            return source.followed ? 1 : 0;
        }

        return null;
    }

    @Override
    protected UserSearchResult createItem(Map<Data, Object> fields) {
        // Defaults for columns absent from the map: empty strings and not followed.
        String displayName = "";
        String firstName = "";
        String lastName = "";
        String profileImageUrl = "";
        String userInfoId = "";
        String facebookName = "";
        boolean followed = false;
        for(Map.Entry<Data, Object> mapEntry : fields.entrySet()) {
            Data field = mapEntry.getKey();
            Object object = mapEntry.getValue();

            if(USER_INFO_ID.equals(field.name)) {
                userInfoId = (String)object;
            } else if(DISPLAY_NAME.equals(field.name)) {
                displayName = (String)object;
            } else if(FIRST_NAME.equals(field.name)) {
                firstName = (String)object;
            } else if(LAST_NAME.equals(field.name)) {
                lastName = (String)object;
            } else if(PROFILE_IMAGE_URL.equals(field.name)) {
                profileImageUrl = (String)object;
            } else if(FACEBOOK_NAME.equals(field.name)) {
                facebookName = (String)object;
            } else if(FOLLOWED.equals(field.name)) {
                // Only exactly 1 counts as followed; 0 or any other number reads as false.
                followed = (Integer)object == 1;
            }
        }

        // Constructor argument order differs from the column order: userInfoId goes fifth, after
        // profileImageUrl, and since the first six arguments are all strings a swap here would
        // still compile but misplace values.
        return new UserSearchResult(displayName, firstName, lastName, profileImageUrl, userInfoId, facebookName, followed);
    }

    @Override
    protected String getUniqueId(UserSearchResult object) { return object.userInfoId; }

    @Override
    public boolean canReplicateForDifferentParent() { return true; }

    @Override
    protected String getDatabaseName() { return "UserSearchResult"; }

    @Override
    public String getPrimaryKeyColumn() { return USER_INFO_ID; }
}
