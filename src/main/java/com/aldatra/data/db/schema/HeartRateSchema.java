/*
 * Stores single heart-rate readings, a value with a start and end time, which
 * CompletedWorkoutSchema uses as the elements of its heart-rate list. The row key is derived from
 * the two times rather than kept in the entity: getUniqueId builds it and the heartRateId branch
 * of getFieldObject writes it, while createItem never reads it back.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.HeartRateData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeartRateSchema extends DatabaseSchemaObject<HeartRateData, Void> {

    private static final String HEART_RATE_ID = "heartRateId";
    private static final String VALUE = "value";
    private static final String START_DATE = "startDate";
    private static final String END_DATE = "endDate";

    @Override
    public List<Data> getDataColumns() {
        List<Data> dataColumns = new ArrayList<>();
        dataColumns.add(new Data(VALUE, Data.DataType.INTEGER, null));
        // Start and end times are DOUBLE columns and are carried back as Double in createItem.
        dataColumns.add(new Data(START_DATE, Data.DataType.DOUBLE, null));
        dataColumns.add(new Data(END_DATE, Data.DataType.DOUBLE, null));
        return dataColumns;
    }

    @Override
    protected String getDatabaseName() {
        return "HeartRateData";
    }

    @Override
    protected String getUniqueId(HeartRateData item) {
        // With start 100.0 and end 160.5 the key is "100.0-160.5"; two readings with the same
        // start and end times get the same key.
        return item.getStartDate() + "-" + item.getEndDate();
    }

    @Override
    protected Object getFieldObject(Data data, HeartRateData item) {
        if (HEART_RATE_ID.equals(data.name)) {
            return getUniqueId(item);
        } else if (VALUE.equals(data.name)) {
            return item.getValue();
        } else if (START_DATE.equals(data.name)) {
            return item.getStartDate();
        } else if (END_DATE.equals(data.name)) {
            return item.getEndDate();
        }

        return null;
    }

    @Override
    protected HeartRateData createItem(Map<Data, Object> mapData) {
        // Only the value and the two times are restored; absent columns keep the entity's
        // defaults, and each present value must be non-null to unbox.
        HeartRateData item = new HeartRateData();
        for (Map.Entry<Data, Object> entry : mapData.entrySet()) {
            Data data = entry.getKey();
            Object object = entry.getValue();
            if (VALUE.equals(data.name)) {
                item.setValue((Integer) object);
            } else if (START_DATE.equals(data.name)) {
                item.setStartDate((Double) object);
            } else if (END_DATE.equals(data.name)) {
                item.setEndDate((Double) object);
            }
        }
        return item;
    }

    @Override
    public String getPrimaryKeyColumn() {
        return HEART_RATE_ID;
    }
}
