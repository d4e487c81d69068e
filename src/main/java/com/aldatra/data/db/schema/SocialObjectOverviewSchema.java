/*
 * Converts SocialObjectOverview entities between object form and stored rows. getFieldObject
 * flattens counts and flags into integers on write, with booleans stored as 1 or 0. createItem
 * reads the same names back and turns a stored 1 into true. Rows are keyed by the entity's dbId
 * rather than its socialObjectOverviewId, so two overviews with the same id but different dbIds
 * are separate rows.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.db.DatabaseSchemaObject.Data.DataType;
import com.aldatra.data.entity.SocialObjectOverview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class to communicate with the SocialObjectOverview objects in the database
 */
public class SocialObjectOverviewSchema extends DatabaseSchemaObject<SocialObjectOverview, Void> {
    // FIELD NAMES
    private final static String DB_ID = "databaseId";
    private final static String SOCIAL_OBJECT_OVERVIEW_ID = "socialObjectOverviewId";
    private final static String NUM_COMMENTS = "numComments";
    private final static String NUM_LIKES = "numLikes";
    private final static String LIKED_BY_USER = "likedByUser";
    private final static String IS_USER_WORKOUT = "isUserWorkout";

    /**
     * databaseId is absent from this list; that name reaches the base class as the primary key
     * through getPrimaryKeyColumn.
     */
    @Override
    public List<Data> getDataColumns() {
        List<Data> data = new ArrayList<>();
        data.add(new Data(SOCIAL_OBJECT_OVERVIEW_ID, DataType.STRING, null));
        data.add(new Data(NUM_COMMENTS, DataType.INTEGER, null));
        data.add(new Data(NUM_LIKES, DataType.INTEGER, null));
        data.add(new Data(LIKED_BY_USER, DataType.INTEGER, null));
        data.add(new Data(IS_USER_WORKOUT, DataType.INTEGER, null));
        return data;
    }

    @Override
    protected SocialObjectOverview createItem(Map<Data, Object> dataMap) {
        // Strings default to empty and numbers to zero or false, so a column absent from the map
        // gives a blank value rather than null.
        String dbId = "";
        String socialObjectOverviewId = "";
        int numComments = 0;
        int numLikes = 0;
        boolean likedByUser = false;
        boolean isUserWorkout = false;

        // Load the data
        for (Map.Entry<Data, Object> entry : dataMap.entrySet()) {
            Data data = entry.getKey();
            Object object = entry.getValue();
            // Flags come back as integers: a stored 1 gives true, while 0 or any other value, such
            // as 2, gives false.
            if (DB_ID.equals(data.name))
                dbId = (String) object;
            else if (SOCIAL_OBJECT_OVERVIEW_ID.equals(data.name))
                socialObjectOverviewId = (String) object;
            else if (NUM_COMMENTS.equals(data.name))
                numComments = (Integer) object;
            else if (NUM_LIKES.equals(data.name))
                numLikes = (Integer) object;
            else if (LIKED_BY_USER.equals(data.name))
                likedByUser = ((Integer) object) == 1;
            else if (IS_USER_WORKOUT.equals(data.name))
                isUserWorkout = ((Integer) object) == 1;
        }

        SocialObjectOverview socialObjectOverview =  new SocialObjectOverview(
                numComments, numLikes, likedByUser, isUserWorkout, socialObjectOverviewId);
        // dbId is not a constructor parameter, so it is set afterwards; without this call the
        // rebuilt entity would lack the key that getUniqueId returns.
        socialObjectOverview.setDbId(dbId);

        return socialObjectOverview;
    }

    @Override
    protected Object getFieldObject(Data data, SocialObjectOverview object) {
        // Likes and the liked flag are read through getters, while comments and the workout flag
        // are read as fields; each flag is written as 1 for true and 0 for false to match
        // createItem.
        Object item = null;
        if (DB_ID.equals(data.name))
            item = object.getDbId();
        else if (SOCIAL_OBJECT_OVERVIEW_ID.equals(data.name))
            item = object.id;
        else if (NUM_COMMENTS.equals(data.name))
            item = object.numComments;
        else if (NUM_LIKES.equals(data.name))
            item = object.getNumLikes();
        else if (LIKED_BY_USER.equals(data.name))
            item = object.isLikedByUser() ? 1 : 0;
        else if (IS_USER_WORKOUT.equals(data.name))
            item = object.isUserWorkout ? 1 : 0;

        return item;
    }

    @Override
    protected String getUniqueId(SocialObjectOverview object) {
        // The dbId is both the entity's identity and the value of the databaseId key column.
        return object.getDbId();
    }

    @Override
    protected String getDatabaseName() {
        return "SocialObjectOverview";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return DB_ID;
    }
}
