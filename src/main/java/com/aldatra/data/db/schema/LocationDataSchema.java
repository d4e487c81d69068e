/*
 * Stores location samples for CompletedWorkoutSchema's location list, each holding a timestamp,
 * latitude, longitude, altitude and horizontal accuracy, all as DOUBLE columns. The row key is the
 * timestamp alone, turned into text by getUniqueId and written through the locationId branch of
 * getFieldObject, and createItem does not read it back.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.LocationData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationDataSchema extends DatabaseSchemaObject<LocationData, Void> {

    private static final String LOCATION_ID = "locationId";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ALTITUDE = "altitude";
    private static final String HORIZONTAL_ACCURACY = "horizontalAccuracy";
    /**
     * The constant DATE holds the column name "locationDate", so lookups must use the constant
     * rather than a literal such as "date".
     */
    private static final String DATE = "locationDate";

    @Override
    public List<Data> getDataColumns() {
        List<Data> dataColumns = new ArrayList<>();
        dataColumns.add(new Data(DATE, Data.DataType.DOUBLE, null));
        dataColumns.add(new Data(LATITUDE, Data.DataType.DOUBLE, null));
        dataColumns.add(new Data(LONGITUDE, Data.DataType.DOUBLE, null));
        dataColumns.add(new Data(ALTITUDE, Data.DataType.DOUBLE, null));
        dataColumns.add(new Data(HORIZONTAL_ACCURACY, Data.DataType.DOUBLE, null));
        return dataColumns;
    }

    @Override
    protected String getDatabaseName() {
        return "LocationData";
    }

    @Override
    protected String getUniqueId(LocationData item) {
        // String.valueOf on a double uses Java's double formatting, so a date of 1500000000.0
        // gives the key "1.5E9"; samples with equal timestamps share a key.
        return String.valueOf(item.getDate());
    }

    @Override
    protected Object getFieldObject(Data data, LocationData item) {
        if (LOCATION_ID.equals(data.name)) {
            return getUniqueId(item);
        } else if (DATE.equals(data.name)) {
            return item.getDate();
        } else if (LATITUDE.equals(data.name)) {
            return item.getLatitude();
        } else if (LONGITUDE.equals(data.name)) {
            return item.getLongitude();
        } else if (ALTITUDE.equals(data.name)) {
            return item.getAltitude();
        } else if (HORIZONTAL_ACCURACY.equals(data.name)) {
            return item.getHorizontalAccuracy();
        }

        return null;
    }

    @Override
    protected LocationData createItem(Map<Data, Object> mapData) {
        // Restores the five measured fields; absent columns keep the entity's defaults, and each
        // present value must be a non-null Double.
        LocationData item = new LocationData();
        for (Map.Entry<Data, Object> entry : mapData.entrySet()) {
            Data data = entry.getKey();
            Object object = entry.getValue();
            if (DATE.equals(data.name)) {
                item.setDate((Double) object);
            } else if (LATITUDE.equals(data.name)) {
                item.setLatitude((Double) object);
            } else if (LONGITUDE.equals(data.name)) {
                item.setLongitude((Double) object);
            } else if (ALTITUDE.equals(data.name)) {
                item.setAltitude((Double) object);
            } else if (HORIZONTAL_ACCURACY.equals(data.name)) {
                item.setHorizontalAccuracy((Double) object);
            }
        }
        return item;
    }

    @Override
    public String getPrimaryKeyColumn() {
        return LOCATION_ID;
    }
}
