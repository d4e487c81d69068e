/*
 * Stores swim lap samples, used by CompletedWorkoutSchema as the elements of its lap list: start
 * and end times, swim time, lap length, stroke count, stroke type and distance unit. As in
 * HeartRateSchema, the row key is built from the start and end times and is not restored by
 * createItem. Stroke type and distance unit pass through as plain integers with no enum conversion
 * in this class.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.LapSampleData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LapSampleSchema extends DatabaseSchemaObject<LapSampleData, Void> {

    private static final String LAP_SAMPLE_ID = "lapSampleId";
    private static final String START_DATE = "startDate";
    private static final String END_DATE = "endDate";
    private static final String TOTAL_SWIM_TIME = "totalSwimTime";
    private static final String LAP_LENGTH = "lapLength";
    private static final String STROKE_COUNT = "strokeCount";
    private static final String STROKE_TYPE = "strokeType";
    private static final String LAP_DISTANCE_UNIT = "lapDistanceUnit";

    @Override
    public List<Data> getDataColumns() {
        // Times and lengths are DOUBLE columns and counts and codes are INTEGER columns, and
        // createItem casts each back to the matching boxed type.
        List<Data> dataColumns = new ArrayList<>();
        dataColumns.add(new Data(START_DATE, Data.DataType.DOUBLE, null));
        dataColumns.add(new Data(END_DATE, Data.DataType.DOUBLE, null));
        dataColumns.add(new Data(TOTAL_SWIM_TIME, Data.DataType.DOUBLE, null));
        dataColumns.add(new Data(LAP_LENGTH, Data.DataType.DOUBLE, null));
        dataColumns.add(new Data(STROKE_COUNT, Data.DataType.INTEGER, null));
        dataColumns.add(new Data(STROKE_TYPE, Data.DataType.INTEGER, null));
        dataColumns.add(new Data(LAP_DISTANCE_UNIT, Data.DataType.INTEGER, null));
        return dataColumns;
    }

    @Override
    protected String getDatabaseName() {
        return "LapSampleData";
    }

    @Override
    protected String getUniqueId(LapSampleData item) {
        // With start 10.0 and end 45.5 the key is "10.0-45.5"; two laps with identical start and
        // end times get the same key.
        return item.getStartDate() + "-" + item.getEndDate();
    }

    @Override
    protected Object getFieldObject(Data data, LapSampleData item) {
        if (LAP_SAMPLE_ID.equals(data.name)) {
            return getUniqueId(item);
        } else if (START_DATE.equals(data.name)) {
            return item.getStartDate();
        } else if (END_DATE.equals(data.name)) {
            return item.getEndDate();
        } else if (TOTAL_SWIM_TIME.equals(data.name)) {
            return item.getTotalSwimTime();
        } else if (LAP_LENGTH.equals(data.name)) {
            return item.getLapLength();
        } else if (STROKE_COUNT.equals(data.name)) {
            return item.getStrokeCount();
        } else if (STROKE_TYPE.equals(data.name)) {
            // Stroke type and distance unit are stored as the raw integers the entity holds.
            return item.getStrokeType();
        } else if (LAP_DISTANCE_UNIT.equals(data.name)) {
            return item.getLapDistanceUnit();
        }

        return null;
    }

    @Override
    protected LapSampleData createItem(Map<Data, Object> mapData) {
        // Absent columns keep the entity's defaults; a present value must be non-null and of the
        // boxed type declared in getDataColumns, or the cast or unboxing fails.
        LapSampleData item = new LapSampleData();
        for (Map.Entry<Data, Object> entry : mapData.entrySet()) {
            Data data = entry.getKey();
            Object object = entry.getValue();
            if (START_DATE.equals(data.name)) {
                item.setStartDate((Double) object);
            } else if (END_DATE.equals(data.name)) {
                item.setEndDate((Double) object);
            } else if (TOTAL_SWIM_TIME.equals(data.name)) {
                item.setTotalSwimTime((Double) object);
            } else if (LAP_LENGTH.equals(data.name)) {
                item.setLapLength((Double) object);
            } else if (STROKE_COUNT.equals(data.name)) {
                item.setStrokeCount((Integer) object);
            } else if (STROKE_TYPE.equals(data.name)) {
                item.setStrokeType((Integer) object);
            } else if (LAP_DISTANCE_UNIT.equals(data.name)) {
                item.setLapDistanceUnit((Integer) object);
            }
        }
        return item;
    }

    @Override
    public String getPrimaryKeyColumn() {
        return LAP_SAMPLE_ID;
    }
}
