/*
 * Maps a completed workout to a flat set of named columns and back, for the database layer built
 * on DatabaseSchemaObject. getDataColumns declares each column's name and storage type, and for
 * nested objects or lists it also gives the schema that handles them. getFieldObject reads one
 * column's value from an entity when writing. createItem rebuilds an entity from a map of column
 * to value when reading. All three methods match on the same name constants, so a column added to
 * only one of them is silently ignored by the others, and the enum and date fields are turned into
 * plain numbers on write and back on read.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.SocialObjectOverview;
import com.aldatra.data.entity.UserSearchResult;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutType;
import com.aldatra.data.repository.workout.CompletedWorkoutQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CompletedWorkoutSchema extends DatabaseSchemaObject<CompletedWorkout, CompletedWorkoutQuery> {

    /**
     * Each constant is the key that all three mapping methods match on; the primary key constant
     * is the only one not listed in getDataColumns and is exposed through getPrimaryKeyColumn
     * instead.
     */
    private static final String COMPLETED_WORKOUT_ID = "completedWorkoutId";
    private static final String COMMENTS = "comments";
    private static final String TOTAL_DISTANCE = "totalDistance";
    private static final String TOTAL_TIME = "totalTime";
    private static final String WORKOUT = "workout";
    private static final String WORKOUT_TYPE = "workoutType";
    private static final String TITLE = "title";
    private static final String USER_ID = "userId";
    private static final String DATE_COMPLETED = "dateCompleted";
    private static final String CALORIES = "calories";
    private static final String IMAGE_URL = "imageUrl";
    private static final String USER_SEARCH_RESULT = "userSearchResult";
    private static final String SOCIAL_OBJECT_OVERVIEW = "socialObjectOverview";
    private static final String HEART_RATE_DATA = "heartRateData";
    private static final String LOCATION_SAMPLES = "locationSamples";
    private static final String LAP_SAMPLES_DATA = "lapSamplesData";

    @Override
    public List<Data> getDataColumns() {
        // A new list is built on every call; DATABASE_OBJECT columns carry the schema of the
        // nested entity, LIST_DATABASE_OBJECT columns carry the schema of each list element, and
        // scalar columns pass null.
        List<Data> dataColumns = new ArrayList<>();
        dataColumns.add(new Data(COMMENTS, Data.DataType.STRING, null));
        dataColumns.add(new Data(TOTAL_DISTANCE, Data.DataType.INTEGER, null));
        dataColumns.add(new Data(TOTAL_TIME, Data.DataType.INTEGER, null));
        dataColumns.add(new Data(WORKOUT, Data.DataType.DATABASE_OBJECT, new WorkoutSchema()));
        dataColumns.add(new Data(WORKOUT_TYPE, Data.DataType.INTEGER, null));
        dataColumns.add(new Data(TITLE, Data.DataType.STRING, null));
        dataColumns.add(new Data(USER_ID, Data.DataType.STRING, null));
        dataColumns.add(new Data(DATE_COMPLETED, Data.DataType.LONG, null));
        dataColumns.add(new Data(CALORIES, Data.DataType.INTEGER, null));
        dataColumns.add(new Data(IMAGE_URL, Data.DataType.STRING, null));
        dataColumns.add(new Data(USER_SEARCH_RESULT, Data.DataType.DATABASE_OBJECT, new UserSearchResultSchema()));
        dataColumns.add(new Data(SOCIAL_OBJECT_OVERVIEW, Data.DataType.DATABASE_OBJECT, new SocialObjectOverviewSchema()));
        // The three sample lists each use their own element schema, and those schemas key their
        // rows by sample timestamps rather than by this workout's id.
        dataColumns.add(new Data(HEART_RATE_DATA, Data.DataType.LIST_DATABASE_OBJECT, new HeartRateSchema()));
        dataColumns.add(new Data(LAP_SAMPLES_DATA, Data.DataType.LIST_DATABASE_OBJECT, new LapSampleSchema()));
        dataColumns.add(new Data(LOCATION_SAMPLES, Data.DataType.LIST_DATABASE_OBJECT, new LocationDataSchema()));
        return dataColumns;
    }

    @Override
    protected String getDatabaseName() {
        return "CompletedWorkout";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return COMPLETED_WORKOUT_ID;
    }

    @Override
    protected String getUniqueId(CompletedWorkout item) {
        // The primary key value is the entity's object id, which createItem restores through
        // setObjectId.
        return item.getObjectId();
    }

    @Override
    protected Object getFieldObject(Data data, CompletedWorkout item) {
        // Returns the value to store for one column, already in the type declared in
        // getDataColumns; a name that matches no constant yields null.
        if (COMPLETED_WORKOUT_ID.equals(data.name)) {
            return getUniqueId(item);
        } else if (COMMENTS.equals(data.name)) {
            return item.getComments();
        } else if (TOTAL_DISTANCE.equals(data.name)) {
            return item.getTotalDistance();
        } else if (TOTAL_TIME.equals(data.name)) {
            return item.getTotalTime();
        } else if (WORKOUT.equals(data.name)) {
            return item.getWorkout();
        } else if (WORKOUT_TYPE.equals(data.name)) {
            // Stored as the enum ordinal to fit the INTEGER column, so the third constant is
            // stored as 2; reordering or inserting WorkoutType constants changes what existing
            // stored numbers mean.
            return item.getWorkoutType().ordinal();
        } else if (TITLE.equals(data.name)) {
            return item.getTitle();
        } else if (USER_ID.equals(data.name)) {
            return item.getUserId();
        } else if (DATE_COMPLETED.equals(data.name)) {
            // Stored as milliseconds since the epoch to fit the LONG column.
            return item.getDateCompleted().getTime();
        } else if (CALORIES.equals(data.name)) {
            return item.getCalories();
        } else if (IMAGE_URL.equals(data.name)) {
            return item.getImageUrl();
        } else if (USER_SEARCH_RESULT.equals(data.name)) {
            // Nested entities and lists are returned as entities, not flattened here; the column's
            // declared schema is what travels with them.
            return item.getUserSearchResult();
        } else if (SOCIAL_OBJECT_OVERVIEW.equals(data.name)) {
            return item.getSocialObjectOverview();
        } else if (HEART_RATE_DATA.equals(data.name)) {
            return item.getHeartRateDataList();
        } else if (LAP_SAMPLES_DATA.equals(data.name)) {
            return item.getLapSampleDataList();
        } else if (LOCATION_SAMPLES.equals(data.name)) {
            return item.getLocationDataList();
        }
        return null;
    }

    /**
     * Suppression covers the raw List casts for the three sample lists below.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected CompletedWorkout createItem(Map<Data, Object> mapData) {
        // Starts from a fresh entity and sets only fields whose columns appear in the map, so
        // absent columns keep the entity's defaults; the order of map entries does not matter.
        CompletedWorkout item = new CompletedWorkout();
        for (Map.Entry<Data, Object> entry : mapData.entrySet()) {
            Data data = entry.getKey();
            Object object = entry.getValue();
            if (COMPLETED_WORKOUT_ID.equals(data.name)) {
                item.setObjectId((String) object);
            } else if (COMMENTS.equals(data.name)) {
                item.setComments((String) object);
            } else if (TOTAL_DISTANCE.equals(data.name)) {
                item.setTotalDistance((Integer) object);
            } else if (TOTAL_TIME.equals(data.name)) {
                item.setTotalTime((Integer) object);
            } else if (WORKOUT.equals(data.name)) {
                item.setWorkout((Workout) object);
            } else if (WORKOUT_TYPE.equals(data.name)) {
                // Reverses the ordinal mapping: a stored 2 becomes WorkoutType.values()[2], and a
                // number outside the enum's range throws ArrayIndexOutOfBoundsException.
                item.setWorkoutType(WorkoutType.values()[(Integer) object]);
            } else if (TITLE.equals(data.name)) {
                item.setTitle((String) object);
            } else if (USER_ID.equals(data.name)) {
                item.setUserId((String) object);
            } else if (DATE_COMPLETED.equals(data.name)) {
                // Rebuilds the Date from stored milliseconds; the value must be a non-null Long
                // for the unboxing to succeed.
                item.setDateCompleted(new Date((Long) object));
            } else if (CALORIES.equals(data.name)) {
                item.setCalories((Integer) object);
            } else if (IMAGE_URL.equals(data.name)) {
                item.setImageUrl((String) object);
            } else if (USER_SEARCH_RESULT.equals(data.name)) {
                item.setUserSearchResult((UserSearchResult) object);
            } else if (SOCIAL_OBJECT_OVERVIEW.equals(data.name)) {
                item.setSocialObjectOverview((SocialObjectOverview) object);
            } else if (HEART_RATE_DATA.equals(data.name)) {
                // The raw casts do not check element types, so each list must hold the entity type
                // its column's schema produced.
                item.setHeartRateDataList((List) object);
            } else if (LAP_SAMPLES_DATA.equals(data.name)) {
                item.setLapSampleDataList((List) object);
            } else if (LOCATION_SAMPLES.equals(data.name)) {
                item.setLocationDataList((List) object);
            }
        }
        return item;
    }
}
