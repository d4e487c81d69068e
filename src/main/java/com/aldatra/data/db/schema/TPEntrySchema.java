/*
 * Persists TrainingPlanEntry rows, each holding two Workout objects, one for SCY and one for LCM,
 * stored through nested WorkoutSchema columns. Completion dates are written as epoch milliseconds
 * with -1 standing for no date, and createItem turns -1 back into null. The skipped flag is stored
 * as 1 or 0. getFieldObject and createItem share the same name constants, so both must change
 * together when a column is added.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.db.DatabaseSchemaObject.Data.DataType;
import com.aldatra.data.entity.TrainingPlanEntry;
import com.aldatra.data.entity.Workout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Class to communicate with the TPEntry objects in the database
 */
public class TPEntrySchema extends DatabaseSchemaObject<TrainingPlanEntry, Void> {
    private static final String ID = "objectId";
    private static final String SCY_WORKOUT = "scyWorkout";
    private static final String LCM_WORKOUT = "lcmWorkout";
    private static final String INDEX = "entryIndex";
    private static final String SCY_DATE_COMPLETED = "scyDateCompleted";
    private static final String LCM_DATE_COMPLETED = "lcmDateCompleted";
    private static final String COMMENTS = "comments";
    private static final String SKIPPED = "skipped";

    @Override
    public List<Data> getDataColumns() {
        List<Data> data = new ArrayList<>();
        // Each workout column gets its own WorkoutSchema instance, which describes how the nested
        // object is stored.
        data.add(new Data(SCY_WORKOUT, DataType.DATABASE_OBJECT, new WorkoutSchema()));
        data.add(new Data(LCM_WORKOUT, DataType.DATABASE_OBJECT, new WorkoutSchema()));
        data.add(new Data(INDEX, DataType.INTEGER, null));
        // Dates are LONG columns holding getTime() values rather than a date type.
        data.add(new Data(SCY_DATE_COMPLETED, DataType.LONG, null));
        data.add(new Data(LCM_DATE_COMPLETED, DataType.LONG, null));
        data.add(new Data(COMMENTS, DataType.STRING, null));
        data.add(new Data(SKIPPED, DataType.INTEGER, null));
        return data;
    }

    @Override
    protected Object getFieldObject(Data data, TrainingPlanEntry object) {
        Object item = null;
        // Missing dates become -1: a date 1000 ms past the epoch is written as 1000, while a null
        // date is written as -1.
        if (ID.equals(data.name))
            item = getUniqueId(object);
        else if (SCY_WORKOUT.equals(data.name))
            item = object.getScyWorkout();
        else if (LCM_WORKOUT.equals(data.name))
            item = object.getLcmWorkout();
        else if (INDEX.equals(data.name))
            item = object.getIndex();
        else if (SCY_DATE_COMPLETED.equals(data.name))
            item = (object.getScyDateCompleted() != null) ? object.getScyDateCompleted().getTime() : -1;
        else if (LCM_DATE_COMPLETED.equals(data.name))
            item = (object.getLcmDateCompleted() != null) ? object.getLcmDateCompleted().getTime() : -1;
        else if (COMMENTS.equals(data.name))
            item = object.getComments();
        else if (SKIPPED.equals(data.name))
            item = object.isSkipped() ? 1 : 0;

        return item;
    }

    @Override
    protected TrainingPlanEntry createItem(Map<Data, Object> dataMap) {
        // These defaults apply only when a column is absent from the map; dates then start as the
        // current time, not null, unlike a stored -1.
        String objectId = "";
        Workout scyWorkout = null;
        Workout lcmWorkout = null;
        int index = 0;
        Date scyDateCompleted = new Date();
        Date lcmDateCompleted = new Date();
        String comments = "";
        boolean skipped = false;

        // Load the data
        for (Map.Entry<Data, Object> entry : dataMap.entrySet()) {
            Data data = entry.getKey();
            Object object = entry.getValue();
            // Workout values are cast directly, so the map is expected to hold Workout objects
            // already built through the nested schema, not raw rows.
            if (ID.equals(data.name))
                objectId = (String) object;
            else if (SCY_WORKOUT.equals(data.name))
                scyWorkout = (Workout) object;
            else if (LCM_WORKOUT.equals(data.name))
                lcmWorkout = (Workout) object;
            else if (INDEX.equals(data.name))
                index = (Integer) object;
            else if (SCY_DATE_COMPLETED.equals(data.name)) {
                // The stored long becomes a Date unless it equals -1: 1000 gives new Date(1000),
                // and -1 gives null.
                long value = (Long) object;
                scyDateCompleted = (value == -1) ? null : new Date(value);
            } else if (LCM_DATE_COMPLETED.equals(data.name)) {
                long value = (Long) object;
                lcmDateCompleted = (value == -1) ? null : new Date(value);
            } else if (COMMENTS.equals(data.name))
                comments = (String) object;
            else if (SKIPPED.equals(data.name))
                skipped = ((Integer) object) == 1;
        }

        // objectId comes from the map entry named objectId, the same column that
        // getPrimaryKeyColumn names.
        return new TrainingPlanEntry(objectId, scyWorkout, lcmWorkout, index, scyDateCompleted,
                lcmDateCompleted, comments, skipped);
    }

    @Override
    protected String getUniqueId(TrainingPlanEntry object) {
        return object.getObjectId();
    }

    @Override
    protected String getDatabaseName() {
        return "TrainingPlanEntry";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return ID;
    }
}
