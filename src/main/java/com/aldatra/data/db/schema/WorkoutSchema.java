/*
 * Maps Workout entities to and from column-value data. Level, workout type and pool course enums
 * are stored as their ordinal integers, booleans as 1 or 0, distance and pool length as doubles,
 * and set groups as a nested list described by SetGroupSchema. createItem starts from a new
 * Workout and applies each map entry through a setter, so any column absent from the map keeps
 * whatever the no-argument constructor set. The workoutId column, returned as the primary key
 * column, holds getWorkoutId.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutType;
import com.aldatra.data.repository.workout.WorkoutQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkoutSchema extends DatabaseSchemaObject<Workout,WorkoutQuery> {
    /**
     * Writing and reading share these column names, and createItem skips any entry whose name
     * matches none of them.
     */
    private static final String WORKOUT_ID = "workoutId";
    private static final String ORIGINAL_WORKOUT_ID = "originalWorkoutId";
    private static final String LEVEL = "level";
    private static final String WORKOUT_TYPE = "workoutType";
    private static final String POOL_COURSE = "poolCourse";
    private static final String TOTAL_TIME = "totalTime";
    private static final String IS_ADMIN_WORKOUT = "isAdminWorkout";
    private static final String IS_PREMIUM = "isPremium";
    private static final String COMMENTS = "comments";
    private static final String SET_GROUPS = "setGroups";
    private static final String IMAGE_ID = "imageId";
    private static final String TOTAL_DISTANCE = "totalDistance";
    private static final String POOL_LENGTH = "poolLength";
    private static final String TITLE = "title";
    private static final String IS_ALL_STRENGTH = "isAllStrength";
    private static final String SET_REST = "setRest";
    private static final String SET_GROUP_REST = "setGroupRest";


    @Override
    public List<DatabaseSchemaObject.Data> getDataColumns() {
        List<Data> fields = new ArrayList<>();
        fields.add(new Data(LEVEL, Data.DataType.INTEGER, null));
        fields.add(new Data(WORKOUT_TYPE, Data.DataType.INTEGER, null));
        fields.add(new Data(POOL_COURSE, Data.DataType.INTEGER, null));
        fields.add(new Data(TOTAL_TIME, Data.DataType.INTEGER, null));
        fields.add(new Data(IS_ADMIN_WORKOUT, Data.DataType.INTEGER, null));
        fields.add(new Data(IS_PREMIUM, Data.DataType.INTEGER, null));
        fields.add(new Data(COMMENTS, Data.DataType.STRING, null));
        fields.add(new Data(ORIGINAL_WORKOUT_ID, Data.DataType.STRING, null));
        fields.add(new Data(IMAGE_ID, Data.DataType.STRING, null));
        // Each set group is stored through SetGroupSchema rather than as a flat value.
        fields.add(new Data(SET_GROUPS, Data.DataType.LIST_DATABASE_OBJECT, new SetGroupSchema()));
        // Distance and pool length are DOUBLE columns, so createItem casts them back with
        // (double), which requires a Double value.
        fields.add(new Data(TOTAL_DISTANCE, Data.DataType.DOUBLE, null));
        fields.add(new Data(POOL_LENGTH, Data.DataType.DOUBLE, null));
        fields.add(new Data(TITLE, Data.DataType.STRING, null));
        fields.add(new Data(IS_ALL_STRENGTH, Data.DataType.INTEGER, null));
        fields.add(new Data(SET_REST, Data.DataType.INTEGER, null));
        fields.add(new Data(SET_GROUP_REST, Data.DataType.INTEGER, null));
        return fields;
    }

    @Override
    protected Object getFieldObject(Data field, Workout object){
        if (WORKOUT_ID.equals(field.name)) {
            // The key column value comes from getUniqueId, which keeps the two in step.
            return getUniqueId(object);
        } else  if (ORIGINAL_WORKOUT_ID.equals(field.name)) {
            return object.getOriginalId();
        } else if (LEVEL.equals(field.name)) {
            // Writes the position of the enum constant, so the third constant is stored as 2;
            // createItem reads it back through setLevelInt.
            return object.getLevel().ordinal();
        } else if (WORKOUT_TYPE.equals(field.name)) {
            return object.getWorkoutType().ordinal();
        } else if (POOL_COURSE.equals(field.name)) {
            return object.getPoolCourse().ordinal();
        } else if (TOTAL_TIME.equals(field.name)) {
            return object.getTotalTime();
        } else if (IS_ADMIN_WORKOUT.equals(field.name)) {
            // Booleans become 1 or 0 to fit the INTEGER columns.
            return object.isAdminWorkout() ? 1 : 0;
        } else if (IS_PREMIUM.equals(field.name)) {
            return object.isPremium() ? 1 : 0;
        } else if (COMMENTS.equals(field.name)) {
            return object.getComments();
        } else if (IMAGE_ID.equals(field.name)) {
            return object.getImageId();
        } else if (SET_GROUPS.equals(field.name)) {
            return object.getSetGroups();
        } else if (TOTAL_DISTANCE.equals(field.name)) {
            return object.getTotalDistance();
        } else if (POOL_LENGTH.equals(field.name)) {
            return object.getPoolLength();
        } else if (TITLE.equals(field.name)) {
            return object.getTitle();
        } else if (IS_ALL_STRENGTH.equals(field.name)) {
            return object.isAllStrength() ? 1 : 0;
        } else if (SET_REST.equals(field.name)) {
            // The setRest column holds getRestBetweenSets and the setGroupRest column holds
            // getRestBetweenGroups, so column names and getter names differ.
            return object.getRestBetweenSets();
        } else if (SET_GROUP_REST.equals(field.name)) {
            return object.getRestBetweenGroups();
        }

        return null;
    }

    /**
     * Create the first matching type of object with the given data. This data is generally from the database.
     * Ordinals for the enums must be consistent, eg we cannot add/remove enum values internally
     * @param data
     * @return the Entity
     */
    @Override
    protected Workout createItem(Map<Data, Object> data) {
        // This Workout has no id until the map supplies a workoutId entry.
        Workout workout = new Workout();

        for (Map.Entry<Data, Object> entry : data.entrySet()) {
            Data field = entry.getKey();
            Object obj = entry.getValue();

            if (WORKOUT_ID.equals(field.name)) {
                workout.setWorkoutId((String) obj);
            } else if (ORIGINAL_WORKOUT_ID.equals(field.name)) {
                workout.setOriginalId((String) obj);
            } else if (LEVEL.equals(field.name)) {
                workout.setLevelInt((int) obj);
            } else if (WORKOUT_TYPE.equals(field.name)) {
                // values()[n] turns the stored ordinal back into a constant, so a stored 2 gives
                // the third WorkoutType. A number equal to or beyond the count of constants throws
                // ArrayIndexOutOfBoundsException.
                workout.setWorkoutType(WorkoutType.values()[(int) obj]);
            } else if (POOL_COURSE.equals(field.name)) {
                workout.setPoolCourse(PoolCourse.values()[(int) obj]);
            } else if (POOL_LENGTH.equals(field.name)) {
                workout.setPoolLength((double) obj);
            } else if (TOTAL_DISTANCE.equals(field.name)) {
                workout.setTotalDistance((double) obj);
            } else if (TOTAL_TIME.equals(field.name)) {
                workout.setTotalTime((int) obj);
            } else if (IS_ADMIN_WORKOUT.equals(field.name)) {
                // Only the value 1 maps to true; 0 or any other integer gives false.
                workout.setIsAdminWorkout(((int) obj) == 1);
            } else if (IS_PREMIUM.equals(field.name)) {
                workout.setIsPremium(((int) obj) == 1);
            } else if (COMMENTS.equals(field.name)) {
                workout.setComments((String) obj);
            } else if (SET_GROUPS.equals(field.name)) {
                // The list is taken from the SET_GROUPS entry as stored for the nested schema and
                // passed on without a type check.
                workout.setSetGroups((List) obj);
            } else if (IMAGE_ID.equals(field.name)) {
                workout.setImageId((String) obj);
            } else if (TITLE.equals(field.name)) {
                workout.setTitle((String) obj);
            } else if (IS_ALL_STRENGTH.equals(field.name)) {
                workout.setAllStrength(((int) obj) == 1);

            } else if (SET_REST.equals(field.name)) {
                workout.setRestBetweenSets((int) obj);
            } else if (SET_GROUP_REST.equals(field.name)) {
                workout.setRestBetweenGroups((int) obj);
            }
        }
        return workout;
    }

    @Override
    protected String getUniqueId(Workout item) {
        // The workout's own id serves as its unique id.
        return item.getWorkoutId();
    }

    @Override
    protected String getDatabaseName() {
        return "Workout";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return WORKOUT_ID;
    }
}
