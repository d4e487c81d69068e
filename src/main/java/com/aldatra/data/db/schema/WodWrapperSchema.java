/*
 * Maps WorkoutOfTheDayWrapper entities, which pair a WorkoutOfTheDay with a social liker list, to
 * and from column-value data. Both columns are nested: one uses WodSchema for a single object and
 * the other uses SocialLikerSchema for a list, so the wrapper stores no flat values of its own.
 * Its key is the id of the wrapped WorkoutOfTheDay, so the wrapper and the WOD share one id
 * string.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.WorkoutOfTheDay;
import com.aldatra.data.entity.WorkoutOfTheDayWrapper;
import com.aldatra.data.repository.workout.WorkoutOfTheDayQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WodWrapperSchema extends DatabaseSchemaObject<WorkoutOfTheDayWrapper, WorkoutOfTheDayQuery> {

    private static final String WOD_WRAPPER_ID = "wodWrapperId";
    private static final String WORKOUT_OF_THE_DAY = "workoutOfTheDay";
    private static final String SOCIAL_LIKER_LIST = "socialLikerList";



    @Override
    public List<Data> getDataColumns() {
        List<Data> fields = new ArrayList<>();
        fields.add(new Data(WORKOUT_OF_THE_DAY, Data.DataType.DATABASE_OBJECT, new WodSchema()));
        // LIST_DATABASE_OBJECT marks a list in which each element is described by the given
        // schema.
        fields.add(new Data(SOCIAL_LIKER_LIST, Data.DataType.LIST_DATABASE_OBJECT, new SocialLikerSchema()));
        return fields;
    }

    @Override
    protected Object getFieldObject(Data field, WorkoutOfTheDayWrapper object) {
        if (WOD_WRAPPER_ID.equals(field.name)) {
            return getUniqueId(object);
        } else if (WORKOUT_OF_THE_DAY.equals(field.name)) {
            return object.workoutOfTheDay;
        } else if (SOCIAL_LIKER_LIST.equals(field.name)) {
            return object.socialLikerList;
        }
        return null;
    }

    @Override
    protected WorkoutOfTheDayWrapper createItem(Map<Data, Object> data) {
        WorkoutOfTheDay workoutOfTheDay = null;
        // This is a raw List, so the element type is not checked here and the list is passed to
        // the wrapper unchanged.
        List socialLikerList = null;
        for (Map.Entry<Data, Object> entry : data.entrySet()) {
            Data field = entry.getKey();
            Object obj = entry.getValue();
            if (WORKOUT_OF_THE_DAY.equals(field.name)) {
                workoutOfTheDay = (WorkoutOfTheDay) obj;
            } else if (SOCIAL_LIKER_LIST.equals(field.name)) {
                socialLikerList = (List) obj;
            }
        }
        return new WorkoutOfTheDayWrapper(workoutOfTheDay, socialLikerList);
    }

    @Override
    protected String getUniqueId(WorkoutOfTheDayWrapper item) {
        // This needs a non-null workoutOfTheDay; a wrapper without one throws here, and also when
        // getFieldObject is asked for the key column.
        return item.workoutOfTheDay.id;
    }

    @Override
    protected String getDatabaseName() {
        return "WODWrapper";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return WOD_WRAPPER_ID;
    }
}
