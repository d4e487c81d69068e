/*
 * Converts UserInfo profile statistics to and from a flat row of typed columns. getDataColumns
 * lists twenty data columns, and getFieldObject and createItem translate each one by comparing the
 * column name against the same constants, so a column added to one method has to be added to the
 * others to round-trip. The userInfoId key is named by getPrimaryKeyColumn and handled in both
 * conversions but is not listed as a data column. The privacy flag is flattened to an integer and
 * the trial start date to epoch milliseconds.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.repository.user_info.UserInfo;
import com.aldatra.data.repository.user_info.UserInfoQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UserInfoSchema extends DatabaseSchemaObject<UserInfo, UserInfoQuery> {

    /**
     * Primary key column name; it is absent from getDataColumns and reaches the object only
     * through getFieldObject, createItem and getPrimaryKeyColumn.
     */
    private static final String USER_INFO_ID = "userInfoId";
    private static final String DISPLAY_NAME = "displayName";
    private static final String TOTAL_DISTANCE = "totalDistance";
    private static final String TOTAL_TIME = "totalTime";
    private static final String BIO = "bio";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String FREE_DISTANCE = "freeDistance";
    private static final String BACK_DISTANCE = "backDistance";
    private static final String BREAST_DISTANCE = "breastDistance";
    private static final String FLY_DISTANCE = "flyDistance";
    private static final String IM_DISTANCE = "imDistance";
    private static final String KICK_DISTANCE = "kickDistance";
    private static final String PULL_DISTANCE = "pullDistance";
    private static final String DRILL_DISTANCE = "drillDistance";
    private static final String TOTAL_WORKOUTS_COMPLETED = "totalWorkoutsCompleted";
    private static final String NUM_FOLLOWERS = "numFollowers";
    private static final String NUM_FOLLOWING = "numFollowing";
    /**
     * Stored in an INTEGER column as 1 for private and 0 otherwise.
     */
    private static final String IS_PRIVATE = "isPrivate";
    private static final String IMAGE_URL = "imageUrl";
    /**
     * Stored in a LONG column as milliseconds since the epoch, or null when no trial start is set.
     */
    private static final String WOD_TRIAL_START = "wodTrialStart";

    @Override
    public List<Data> getDataColumns() {
        List<Data> dataList = new ArrayList<>();
        dataList.add(new Data(DISPLAY_NAME, Data.DataType.STRING, null));
        // Distances use DOUBLE columns while time and counts use INTEGER; createItem casts back to
        // Double and Integer, so changing a type here means changing the matching cast there.
        dataList.add(new Data(TOTAL_DISTANCE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(TOTAL_TIME, Data.DataType.INTEGER, null));
        dataList.add(new Data(BIO, Data.DataType.STRING, null));
        dataList.add(new Data(FIRST_NAME, Data.DataType.STRING, null));
        dataList.add(new Data(LAST_NAME, Data.DataType.STRING, null));
        dataList.add(new Data(FREE_DISTANCE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(BACK_DISTANCE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(BREAST_DISTANCE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(FLY_DISTANCE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(IM_DISTANCE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(KICK_DISTANCE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(PULL_DISTANCE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(DRILL_DISTANCE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(TOTAL_WORKOUTS_COMPLETED, Data.DataType.INTEGER, null));
        dataList.add(new Data(NUM_FOLLOWERS, Data.DataType.INTEGER, null));
        dataList.add(new Data(NUM_FOLLOWING, Data.DataType.INTEGER, null));
        dataList.add(new Data(IS_PRIVATE, Data.DataType.INTEGER, null));
        dataList.add(new Data(IMAGE_URL, Data.DataType.STRING, null));
        dataList.add(new Data(WOD_TRIAL_START, Data.DataType.LONG, null));
        return dataList;
    }

    @Override
    protected Object getFieldObject(Data field, UserInfo source) {
        // Each branch matches the column name exactly; a name with no branch falls through to the
        // final null.
        if(USER_INFO_ID.equals(field.name)) {
            return getUniqueId(source);
        } else if(DISPLAY_NAME.equals(field.name)) {
            return source.getDisplayName();
        } else if(TOTAL_DISTANCE.equals(field.name)) {
            return source.getTotalDistance();
        } else if(TOTAL_TIME.equals(field.name)) {
            return source.getTotalTime();
        } else if(BIO.equals(field.name)) {
            return source.getBio();
        } else if(FIRST_NAME.equals(field.name)) {
            return source.getFirstName();
        } else if(LAST_NAME.equals(field.name)) {
            return source.getLastName();
        } else if(FREE_DISTANCE.equals(field.name)) {
            return source.getFreeDistance();
        } else if(BACK_DISTANCE.equals(field.name)) {
            return source.getBackDistance();
        } else if(BREAST_DISTANCE.equals(field.name)) {
            return source.getBreastDistance();
        } else if(FLY_DISTANCE.equals(field.name)) {
            return source.getFlyDistance();
        } else if(IM_DISTANCE.equals(field.name)) {
            return source.getImDistance();
        } else if(KICK_DISTANCE.equals(field.name)) {
            return source.getKickDistance();
        } else if(PULL_DISTANCE.equals(field.name)) {
            return source.getPullDistance();
        } else if(DRILL_DISTANCE.equals(field.name)) {
            return source.getDrillDistance();
        } else if(TOTAL_WORKOUTS_COMPLETED.equals(field.name)) {
            return source.getTotalWorkoutsCompleted();
        } else if(NUM_FOLLOWERS.equals(field.name)) {
            return source.getNumFollowers();
        } else if(NUM_FOLLOWING.equals(field.name)) {
            return source.getNumFollowing();
        } else if(IS_PRIVATE.equals(field.name)) {
            // Converts the boolean to 1 or 0 to fit the INTEGER column; createItem reads back true
            // only for exactly 1.
            return source.isPrivate() ? 1 : 0;
        } else if(IMAGE_URL.equals(field.name)) {
            return source.getImageUrl();
        } else if(WOD_TRIAL_START.equals(field.name)) {
            // A null trial start skips this return and falls through to the null below; otherwise
            // a Date one second after the epoch yields 1000L.
            if(source.getWodTrialStart() != null) return source.getWodTrialStart().getTime();
        }

        // Reached for unknown column names and for a null trial start.
        return null;
    }

    @Override
    protected UserInfo createItem(Map<Data, Object> fields) {
        // Starts from a default UserInfo and applies only the columns present in the map, so
        // absent columns keep what the no-argument constructor set. Map iteration order does not
        // matter because each column calls its own setter.
        UserInfo userInfo = new UserInfo();
        for(Map.Entry<Data, Object> mapEntry : fields.entrySet()) {
            Data field = mapEntry.getKey();
            Object object = mapEntry.getValue();

            if(USER_INFO_ID.equals(field.name)) {
                // Each cast assumes the value type declared in getDataColumns; a value of another
                // type throws ClassCastException here.
                userInfo.setObjectId((String)object);
            } else if(DISPLAY_NAME.equals(field.name)) {
                userInfo.setDisplayName((String)object);
            } else if(TOTAL_DISTANCE.equals(field.name)) {
                userInfo.setTotalDistance((Double)object);
            } else if(TOTAL_TIME.equals(field.name)) {
                userInfo.setTotalTime((Integer)object);
            } else if(BIO.equals(field.name)) {
                userInfo.setBio((String)object);
            } else if(FIRST_NAME.equals(field.name)) {
                userInfo.setFirstName((String)object);
            } else if(LAST_NAME.equals(field.name)) {
                userInfo.setLastName((String)object);
            } else if(FREE_DISTANCE.equals(field.name)) {
                userInfo.setFreeDistance((Double)object);
            } else if(BACK_DISTANCE.equals(field.name)) {
                userInfo.setBackDistance((Double)object);
            } else if(BREAST_DISTANCE.equals(field.name)) {
                userInfo.setBreastDistance((Double)object);
            } else if(FLY_DISTANCE.equals(field.name)) {
                userInfo.setFlyDistance((Double)object);
            } else if(IM_DISTANCE.equals(field.name)) {
                userInfo.setImDistance((Double)object);
            } else if(KICK_DISTANCE.equals(field.name)) {
                userInfo.setKickDistance((Double)object);
            } else if(PULL_DISTANCE.equals(field.name)) {
                userInfo.setPullDistance((Double)object);
            } else if(DRILL_DISTANCE.equals(field.name)) {
                userInfo.setDrillDistance((Double)object);
            } else if(TOTAL_WORKOUTS_COMPLETED.equals(field.name)) {
                userInfo.setTotalWorkoutsCompleted((Integer)object);
            } else if(NUM_FOLLOWERS.equals(field.name)) {
                userInfo.setNumFollowers((Integer)object);
            } else if(NUM_FOLLOWING.equals(field.name)) {
                userInfo.setNumFollowing((Integer)object);
            } else if(IS_PRIVATE.equals(field.name)) {
                // Any stored value other than 1, such as 0 or 2, reads back as not private.
                userInfo.setPrivate((Integer)object == 1);
            } else if(IMAGE_URL.equals(field.name)) {
                userInfo.setImageUrl((String)object);
            } else if(WOD_TRIAL_START.equals(field.name)) {
                // A null stored value clears the trial start; otherwise, for example, 1000L
                // becomes a Date one second after the epoch.
                if(object == null) userInfo.setWodTrialStart(null);
                else userInfo.setWodTrialStart(new Date((Long)object));
            }
        }
        return userInfo;
    }

    @Override
    protected String getUniqueId(UserInfo object) { return object.getObjectId(); }

    @Override
    protected String getDatabaseName() { return "UserInfo"; }

    @Override
    public String getPrimaryKeyColumn() { return USER_INFO_ID; }
}
