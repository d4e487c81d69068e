/*
 * Maps AchievementCondition objects to and from named, typed column values for
 * DatabaseSchemaObject. getDataColumns declares six value columns. When writing, getFieldObject
 * supplies one field for each column name. When reading, createItem rebuilds a condition from a
 * column-to-value map. The key column conditionId is not in the column list, but
 * getPrimaryKeyColumn names it and getFieldObject answers it through getUniqueId, which takes the
 * entity's getDbId.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.AchievementCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AchievementConditionSchema extends DatabaseSchemaObject<AchievementCondition, Void> {
    private static final String CONDITION_ID = "conditionId";
    private static final String METRIC_TYPE = "metricType";
    private static final String METRIC_VALUE = "metricValue";
    private static final String METRIC_UNIT = "metricUnit";
    private static final String CONDITION_TYPE = "conditionType";
    private static final String REPETITION = "repetition";
    /**
     * No column type here is boolean, so this flag is kept in an INTEGER column as 1 or 0.
     */
    private static final String IS_OPEN_WATER = "isOpenWater";

    @Override
    public List<Data> getDataColumns() {
        final List<Data> dataList = new ArrayList<>();
        dataList.add(new Data(METRIC_TYPE, Data.DataType.STRING, null));
        dataList.add(new Data(METRIC_VALUE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(METRIC_UNIT, Data.DataType.STRING, null));
        dataList.add(new Data(CONDITION_TYPE, Data.DataType.STRING, null));
        dataList.add(new Data(REPETITION, Data.DataType.INTEGER, null));
        dataList.add(new Data(IS_OPEN_WATER, Data.DataType.INTEGER, null));

        return dataList;
    }

    @Override
    protected Object getFieldObject(Data data, AchievementCondition item) {
        if (CONDITION_ID.equals(data.name)) {
            return getUniqueId(item);
        }
        if (METRIC_TYPE.equals(data.name)) {
            return item.metricType;
        }
        if (METRIC_VALUE.equals(data.name)) {
            return item.metricValue;
        }
        if (METRIC_UNIT.equals(data.name)) {
            return item.metricUnit;
        }
        if (CONDITION_TYPE.equals(data.name)) {
            return item.conditionType;
        }
        if (REPETITION.equals(data.name)) {
            return item.repetition;
        }
        if (IS_OPEN_WATER.equals(data.name)) {
            // Encodes true as 1 and false as 0, and createItem decodes only 1 as true.
            return item.isOpenWater ? 1 : 0;
        }
        return null;
    }

    @Override
    protected AchievementCondition createItem(final Map<Data, Object> values) {
        // Each local keeps its default when the map has no entry for that column, so an empty map
        // gives a condition with empty strings, a zero value, zero repetitions and false.
        String metricType = "";
        double metricValue = 0;
        String metricUnit = "";
        String conditionType = "";
        int repetition = 0;
        boolean isOpenWater = false;
        for (Map.Entry<Data, Object> entry: values.entrySet()) {
            final Data data = entry.getKey();
            final Object value = entry.getValue();
            if (METRIC_TYPE.equals(data.name)) {
                metricType = (String) value;
            }
            else if (METRIC_VALUE.equals(data.name)) {
                // The Object must be a boxed Double: an Integer or a null here throws at the cast
                // or the unboxing.
                metricValue = (double) value;
            }
            else if (METRIC_UNIT.equals(data.name)) {
                metricUnit = (String) value;
            }
            else if (CONDITION_TYPE.equals(data.name)) {
                conditionType = (String) value;
            }
            else if (REPETITION.equals(data.name)) {
                repetition = (int) value;
            }
            else if (IS_OPEN_WATER.equals(data.name)) {
                // Any stored number other than 1 reads as false, so 1 gives true while 0 or 2
                // gives false; a null value throws on unboxing.
                isOpenWater = (int) value == 1;
            }
        }

        return new AchievementCondition(metricType, metricValue, metricUnit, conditionType, repetition, isOpenWater);
    }

    @Override
    protected String getUniqueId(final AchievementCondition object) {
        return object.getDbId();
    }

    @Override
    protected String getDatabaseName() {
        return "AchievementCondition";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return CONDITION_ID;
    }
}
