/*
 * Maps WorkoutOfTheDay entities to and from column-value data, using Void as its query type. Most
 * columns hold plain text or numbers, but the workout column is typed DATABASE_OBJECT with a
 * WorkoutSchema, so a nested Workout is handed over as an object and comes back as one in
 * createItem. The date is kept as epoch milliseconds in a LONG column. The wodId column, returned
 * as the primary key, takes the entity's id.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.WorkoutOfTheDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WodSchema extends DatabaseSchemaObject<WorkoutOfTheDay, Void> {

    private static final String WOD_ID = "wodId";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String WORKOUT = "workout";
    private static final String DATE = "date";
    private static final String NUM_SWIMMERS = "numSwimmers";
    private static final String IMAGE_URL = "imageUrl";

    @Override
    public List<Data> getDataColumns() {
        List<Data> fields = new ArrayList<>();
        fields.add(new Data(IMAGE_URL, Data.DataType.STRING, null));
        fields.add(new Data(TITLE, Data.DataType.STRING, null));
        fields.add(new Data(DESCRIPTION, Data.DataType.STRING, null));
        // The nested WorkoutSchema describes how the Workout held in this column is stored.
        fields.add(new Data(WORKOUT, Data.DataType.DATABASE_OBJECT, new WorkoutSchema()));
        fields.add(new Data(DATE, Data.DataType.LONG, null));
        fields.add(new Data(NUM_SWIMMERS, Data.DataType.INTEGER, null));
        return fields;
    }

    @Override
    protected Object getFieldObject(Data field, WorkoutOfTheDay object) {
        if (WOD_ID.equals(field.name)) {
            // Uses the same value as getUniqueId, so the key column and the unique id cannot
            // differ.
            return getUniqueId(object);
        } else if (TITLE.equals(field.name)) {
            return object.title;
        } else if (DESCRIPTION.equals(field.name)) {
            return object.description;
        } else if (WORKOUT.equals(field.name)) {
            return object.getWorkout();
        } else if (DATE.equals(field.name)) {
            // Converts the Date to milliseconds since the epoch for the LONG column, and a null
            // date throws here.
            return object.date.getTime();
        } else if (NUM_SWIMMERS.equals(field.name)) {
            return object.numSwimmers;
        } else if (IMAGE_URL.equals(field.name)) {
            return object.imageUrl;
        }
        return null;
    }

    @Override
    protected WorkoutOfTheDay createItem(Map<Data, Object> data) {
        // Columns missing from the map leave these at null or zero, and the WorkoutOfTheDay is
        // built with those values unchanged.
        String wodId = null,title = null, description = null, imageUrl = null;
        Workout workout = null;
        Date date = null;
        int numSwimmers = 0;
        for (Map.Entry<Data, Object> entry : data.entrySet()) {
            Data field = entry.getKey();
            Object obj = entry.getValue();

            if (WOD_ID.equals(field.name)) {
                wodId = (String) obj;
            }  else if (TITLE.equals(field.name)) {
                title = (String) obj;
            } else if (DESCRIPTION.equals(field.name)) {
                description = (String) obj;
            } else if (WORKOUT.equals(field.name)) {
                workout = (Workout) obj;
            } else if (DATE.equals(field.name)) {
                // Reverses the getTime conversion, so a stored 86400000 becomes a Date one day
                // after the epoch. The value must be a Long, and a null throws when unboxed.
                date = new Date((long) obj);
            } else if (NUM_SWIMMERS.equals(field.name)) {
                numSwimmers = (int) obj;
            } else if (IMAGE_URL.equals(field.name)) {
                imageUrl = (String) obj;
            }
        }
        // The constructor order is id, workout, date, title, description, imageUrl, then swimmer
        // count.
        return new WorkoutOfTheDay(wodId, workout, date, title, description, imageUrl, numSwimmers);
    }

    @Override
    protected String getUniqueId(WorkoutOfTheDay item) {
        return item.id;
    }

    @Override
    protected String getDatabaseName() {
        return "WorkoutOfTheDay";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return WOD_ID;
    }
}
