/*
 * Maps Challenge objects to and from column values. getDataColumns declares ten value columns,
 * getFieldObject turns each field into a storable value, and createItem turns a column-to-value
 * map back into a Challenge. Dates are stored as LONG millisecond counts and rebuilt with new
 * Date, so a round trip keeps millisecond precision. The key column challengeId comes from the
 * challengeId field through getUniqueId and is named by getPrimaryKeyColumn. The second type
 * argument is ChallengeQuery rather than Void, and no method here uses it.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.Challenge;
import com.aldatra.data.repository.challenge.ChallengeQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChallengeSchema extends DatabaseSchemaObject<Challenge, ChallengeQuery> {
    private static final String CHALLENGE_ID = "challengeId";
    private static final String NAME = "name";
    private static final String DESCRIPTION = "description";
    private static final String METRIC_TYPE = "metricType";
    private static final String GOAL = "goal";
    private static final String METRIC_UNIT = "metricUnit";
    private static final String START_DATE = "startDate";
    private static final String END_DATE = "endDate";
    private static final String ICON_URL = "iconUrl";
    private static final String IMAGE_URL = "imageUrl";
    private static final String PROGRESS = "progress";

    @Override
    public List<Data> getDataColumns() {
        final List<Data> dataList = new ArrayList<>();
        dataList.add(new Data(NAME, Data.DataType.STRING, null));
        dataList.add(new Data(DESCRIPTION, Data.DataType.STRING, null));
        dataList.add(new Data(METRIC_TYPE, Data.DataType.STRING, null));
        dataList.add(new Data(GOAL, Data.DataType.INTEGER, null));
        dataList.add(new Data(METRIC_UNIT, Data.DataType.STRING, null));
        // The start and end dates use LONG columns: getFieldObject writes getTime() and createItem
        // rebuilds each date with new Date.
        dataList.add(new Data(START_DATE, Data.DataType.LONG, null));
        dataList.add(new Data(END_DATE, Data.DataType.LONG, null));
        dataList.add(new Data(ICON_URL, Data.DataType.STRING, null));
        dataList.add(new Data(IMAGE_URL, Data.DataType.STRING, null));
        dataList.add(new Data(PROGRESS, Data.DataType.INTEGER, null));

        return dataList;
    }

    @Override
    protected Object getFieldObject(Data data, Challenge item) {
        if (CHALLENGE_ID.equals(data.name)) {
            return getUniqueId(item);
        }
        if (NAME.equals(data.name)) {
            return item.name;
        }
        if (DESCRIPTION.equals(data.name)) {
            return item.description;
        }
        if (METRIC_TYPE.equals(data.name)) {
            return item.metricType;
        }
        if (GOAL.equals(data.name)) {
            return item.goal;
        }
        if (METRIC_UNIT.equals(data.name)) {
            return item.metricUnit;
        }
        if (START_DATE.equals(data.name)) {
            // Date.getTime gives milliseconds since the epoch, so a date 1000 ms after the epoch
            // stores 1000L; startDate and endDate must be non-null, or this throws
            // NullPointerException.
            return item.startDate.getTime();
        }
        if (END_DATE.equals(data.name)) {
            return item.endDate.getTime();
        }
        if (ICON_URL.equals(data.name)) {
            return item.iconUrl;
        }
        if (IMAGE_URL.equals(data.name)) {
            return item.imageUrl;
        }
        if (PROGRESS.equals(data.name)) {
            return item.progress;
        }

        return null;
    }

    @Override
    protected Challenge createItem(final Map<Data, Object> values) {
        String id = "";
        String name = "";
        String description = "";
        String metricType = "";
        int goal = 0;
        String metricUnit = "";
        // Missing date columns default to the time createItem runs, not to the epoch.
        Date startDate = new Date();
        Date endDate = new Date();
        String iconUrl = "";
        String imageUrl = "";
        // progress defaults to -1, not 0, when the map has no progress entry, so a missing value
        // stays distinct from zero progress.
        int progress = -1;

        for (Map.Entry<Data, Object> entry: values.entrySet()) {
            final Data data = entry.getKey();
            final Object value = entry.getValue();
            if (CHALLENGE_ID.equals(data.name)) {
                id = (String) value;
            }
            else if (NAME.equals(data.name)) {
                name = (String) value;
            }
            else if (DESCRIPTION.equals(data.name)) {
                description = (String) value;
            }
            else if (METRIC_TYPE.equals(data.name)) {
                metricType = (String) value;
            }
            else if (GOAL.equals(data.name)) {
                // The value must be a boxed Integer; a Long or a null throws at the cast or the
                // unboxing.
                goal = (Integer) value;
            }
            else if (METRIC_UNIT.equals(data.name)) {
                metricUnit = (String) value;
            }
            else if (START_DATE.equals(data.name)) {
                // Reverses getTime, so a stored 1000L becomes a Date 1000 ms after the epoch; the
                // value must be a Long, not an Integer.
                startDate = new Date((Long) value);
            }
            else if (END_DATE.equals(data.name)) {
                endDate = new Date((Long) value);
            }
            else if (ICON_URL.equals(data.name)) {
                iconUrl = (String) value;
            }
            else if (IMAGE_URL.equals(data.name)) {
                imageUrl = (String) value;
            }
            else if (PROGRESS.equals(data.name)) {
                progress = (Integer) value;
            }
        }

        return new Challenge(id, name, description, metricType, goal, metricUnit, startDate, endDate, iconUrl, imageUrl, progress);
    }

    @Override
    protected String getUniqueId(final Challenge object) {
        return object.challengeId;
    }

    @Override
    protected String getDatabaseName() {
        return "Challenge";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return CHALLENGE_ID;
    }
}
