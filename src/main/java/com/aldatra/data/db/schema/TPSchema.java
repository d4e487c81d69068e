/*
 * Persists TrainingPlan rows with their text fields, start and completion dates, two boolean flags
 * and a nested list of weeks. Writing goes through getFieldObject and reading through createItem,
 * and both match on the same name constants. Dates travel as epoch milliseconds with -1 meaning no
 * date, flags travel as 1 or 0, and the weeks travel as a list column handled by TPWeekSchema.
 * Rows are keyed by objectId, while originalTrainingPlanId is stored as an ordinary column.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.db.DatabaseSchemaObject.Data.DataType;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.repository.training_plan.TrainingPlanQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Class to communicate with the TP objects in the database
 */
public class TPSchema extends DatabaseSchemaObject<TrainingPlan, TrainingPlanQuery> {
    /**
     * objectId is the primary key and is left out of getDataColumns; it is named through
     * getPrimaryKeyColumn instead.
     */
    private static final String ID = "objectId";
    private static final String ORIGINAL_TRAINING_PLAN_ID = "originalTrainingPlanId";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String DESCRIPTION_SECONDARY = "descriptionSecondary";
    private static final String DESCRIPTION_TERTIARY = "descriptionTertiary";
    private static final String START_DATE = "startDate";
    private static final String COMPLETION_DATE = "completionDate";
    private static final String IMAGE_URL = "imageUrl";
    private static final String TRAINING_PLAN_WEEKS = "trainingPlanWeeks";
    private static final String IS_ALL_STRENGTH = "isAllStrength";
    private static final String IS_FREE = "isFree";

    @Override
    public List<Data> getDataColumns() {
        List<Data> data = new ArrayList<>();
        // This column order need not match the constructor order, because createItem matches
        // entries by name, not by position.
        data.add(new Data(ORIGINAL_TRAINING_PLAN_ID, DataType.STRING, null));
        data.add(new Data(TITLE, DataType.STRING, null));
        data.add(new Data(DESCRIPTION, DataType.STRING, null));
        data.add(new Data(DESCRIPTION_SECONDARY, DataType.STRING, null));
        data.add(new Data(DESCRIPTION_TERTIARY, DataType.STRING, null));
        data.add(new Data(START_DATE, DataType.LONG, null));
        data.add(new Data(COMPLETION_DATE, DataType.LONG, null));
        data.add(new Data(IMAGE_URL, DataType.STRING, null));
        // The weeks column is a list of nested objects, each one described by a TPWeekSchema.
        data.add(new Data(TRAINING_PLAN_WEEKS, DataType.LIST_DATABASE_OBJECT, new TPWeekSchema()));
        data.add(new Data(IS_ALL_STRENGTH, DataType.INTEGER, null));
        data.add(new Data(IS_FREE, DataType.INTEGER, null));
        return data;
    }

    @Override
    protected Object getFieldObject(Data data, TrainingPlan object) {
        // Each branch maps one column name to one entity value, and an unmatched name yields null.
        // Dates are flattened to longs: a start date 86400000 ms past the epoch is written as
        // 86400000, and a null date as -1.
        Object item = null;
        if (ID.equals(data.name))
            item = getUniqueId(object);
        else if (ORIGINAL_TRAINING_PLAN_ID.equals(data.name))
            item = object.getOriginalTrainingPlanId();
        else if (TITLE.equals(data.name))
            item = object.getTitle();
        else if (DESCRIPTION.equals(data.name))
            item = object.getDescription();
        else if (DESCRIPTION_SECONDARY.equals(data.name))
            item = object.getDescriptionSecondary();
        else if (DESCRIPTION_TERTIARY.equals(data.name))
            item = object.getDescriptionTertiary();
        else if (START_DATE.equals(data.name))
            item = (object.getStartDate() != null) ? object.getStartDate().getTime() : -1;
        else if (COMPLETION_DATE.equals(data.name))
            item = (object.getCompletionDate() != null) ? object.getCompletionDate().getTime() : -1;
        else if (IMAGE_URL.equals(data.name))
            item = object.getImageUrl();
        else if (TRAINING_PLAN_WEEKS.equals(data.name))
            item = object.getTrainingPlanWeeks();
        else if (IS_ALL_STRENGTH.equals(data.name))
            item = object.isAllStrength() ? 1 : 0;
        else if (IS_FREE.equals(data.name))
            item = object.isFree() ? 1 : 0;

        return item;
    }

    @Override
    protected TrainingPlan createItem(Map<Data, Object> dataMap) {
        // These defaults cover columns absent from the map: strings become empty, dates the
        // current time, weeks an empty list and flags false.
        String objectId = "";
        String originalTrainingPlanId = "";
        String title = "";
        String description = "";
        String descriptionSecondary = "";
        String descriptionTertiary = "";
        Date startDate = new Date();
        Date completionDate = new Date();
        String imageUrl = "";
        // The list is a raw type because its element type is not checked here; whatever list the
        // map holds is passed through as it is.
        List trainingPlanWeeks = new ArrayList<>();
        boolean isAllStrength = false;
        boolean isFree = false;

        // Load the data
        for (Map.Entry<Data, Object> entry : dataMap.entrySet()) {
            Data data = entry.getKey();
            Object object = entry.getValue();
            if (ID.equals(data.name))
                objectId = (String) object;
            else if (ORIGINAL_TRAINING_PLAN_ID.equals(data.name))
                originalTrainingPlanId = (String) object;
            else if (TITLE.equals(data.name))
                title = (String) object;
            else if (DESCRIPTION.equals(data.name))
                description = (String) object;
            else if (DESCRIPTION_SECONDARY.equals(data.name))
                descriptionSecondary = (String) object;
            else if (DESCRIPTION_TERTIARY.equals(data.name))
                descriptionTertiary = (String) object;
            else if (START_DATE.equals(data.name)) {
                // A stored -1 becomes a null start date; any other value, such as 0, becomes that
                // instant.
                long value = (Long) object;
                startDate = (value == -1) ? null : new Date(value);
            } else if (COMPLETION_DATE.equals(data.name)) {
                long value = (Long) object;
                completionDate = (value == -1) ? null : new Date(value);
            } else if (IMAGE_URL.equals(data.name))
                imageUrl = (String) object;
            else if (TRAINING_PLAN_WEEKS.equals(data.name))
                trainingPlanWeeks = (List) object;
            else if (IS_ALL_STRENGTH.equals(data.name))
                isAllStrength = ((Integer) object) == 1;
            else if (IS_FREE.equals(data.name))
                isFree = ((Integer) object) == 1;
        }

        // Flags were read as true only for a stored 1. The constructor takes twelve values in the
        // order shown, with trainingPlanWeeks tenth.
        return new TrainingPlan(objectId, originalTrainingPlanId, title, description, descriptionSecondary,
                descriptionTertiary, startDate, completionDate, imageUrl, trainingPlanWeeks, isAllStrength, isFree);
    }

    @Override
    protected String getUniqueId(TrainingPlan object) {
        // This objectId is the value that getFieldObject writes into the objectId key column.
        return object.getObjectId();
    }

    @Override
    protected String getDatabaseName() {
        return "TrainingPlan";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return ID;
    }
}
