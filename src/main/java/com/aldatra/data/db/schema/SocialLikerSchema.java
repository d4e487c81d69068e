/*
 * Maps SocialLiker entities to and from the generic row format of DatabaseSchemaObject.
 * getDataColumns declares the stored columns, getFieldObject reads one column's value off an
 * entity when writing, and createItem rebuilds an entity from a map of column to value when
 * reading. Both directions dispatch on the same name constants, so a new column needs a matching
 * branch in each. Rows are keyed by userInfoId, which getPrimaryKeyColumn names and getUniqueId
 * supplies.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.db.DatabaseSchemaObject.Data.DataType;
import com.aldatra.data.entity.SocialLiker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class to communicate with the SocialLiker objects in the database
 */
public class SocialLikerSchema extends DatabaseSchemaObject<SocialLiker, Void> {

    // FIELD NAMES
    private final static String USER_INFO_ID = "userInfoId";
    private final static String DISPLAY_NAME = "displayName";
    private final static String FIRST_NAME = "firstName";
    private final static String LAST_NAME = "lastName";
    private final static String IMAGE_URL = "imageUrl";

    /**
     * Only the four string columns are listed here; the userInfoId key column is named separately
     * through getPrimaryKeyColumn.
     */
    @Override
    public List<Data> getDataColumns() {
        List<Data> data = new ArrayList<>();
        data.add(new Data(DISPLAY_NAME, DataType.STRING, null));
        data.add(new Data(FIRST_NAME, DataType.STRING, null));
        data.add(new Data(LAST_NAME, DataType.STRING, null));
        data.add(new Data(IMAGE_URL, DataType.STRING, null));
        return data;
    }

    @Override
    protected Object getFieldObject(Data data, SocialLiker object) {
        Object item = null;
        // The key column goes through getUniqueId, so the written key always equals the id that
        // identifies the entity; a name with no branch yields null.
        if (USER_INFO_ID.equals(data.name))
            item = getUniqueId(object);
        else if (DISPLAY_NAME.equals(data.name))
            item = object.displayName;
        else if (FIRST_NAME.equals(data.name))
            item = object.firstName;
        else if (LAST_NAME.equals(data.name))
            item = object.lastName;
        else if (IMAGE_URL.equals(data.name))
            item = object.imageUrl;

        return item;
    }

    @Override
    protected SocialLiker createItem(Map<Data, Object> dataMap) {
        String displayName = null;
        String firstName = null;
        String lastName = null;
        // Every field starts as null, so a column missing from the map reaches the SocialLiker
        // constructor as null rather than as an empty string.
        String userInfoId = null;
        String imageUrl = null;

        // Load the data
        for (Map.Entry<Data, Object> entry : dataMap.entrySet()) {
            Data data = entry.getKey();
            Object object = entry.getValue();
            if (USER_INFO_ID.equals(data.name))
                userInfoId = (String) object;
            else if (DISPLAY_NAME.equals(data.name))
                displayName = (String) object;
            else if (FIRST_NAME.equals(data.name))
                firstName = (String) object;
            else if (LAST_NAME.equals(data.name))
                lastName = (String) object;
            else if (IMAGE_URL.equals(data.name))
                imageUrl = (String) object;
        }

        // The constructor order differs from the column order: userInfoId is passed fourth, after
        // lastName.
        return new SocialLiker(displayName, firstName, lastName, userInfoId, imageUrl);
    }

    @Override
    protected String getUniqueId(SocialLiker object) {
        return object.userInfoId;
    }

    @Override
    protected String getDatabaseName() {
        return "SocialLiker";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return USER_INFO_ID;
    }
}
