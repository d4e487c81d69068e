/*
 * Turns one cloud location sample map into a LocationData, reading each coordinate, the accuracy
 * and the date as numbers with 0.0 defaults.
 */
package com.aldatra.data.entity.completed_workout;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.LocationData;

import java.util.Map;

public class LocationDataCloudTransformer extends Transformer<Map<String, Object>, LocationData> {
    @Override
    public LocationData transformFrom(Map<String, Object> obj) {
        // A sample counts only if it has a date key; an empty map, or one without date, gives
        // null.
        if (obj.isEmpty() || !obj.containsKey("date")) {
            return null;
        }
        try {
            LocationData locationData = new LocationData();
            // Each Number is widened to double and boxed, so an integer latitude such as 52
            // becomes 52.0.
            Double latitude = MapUtils.safeGetNumber(obj, "latitude", 0.0).doubleValue();
            Double longitude = MapUtils.safeGetNumber(obj, "longitude", 0.0).doubleValue();
            Double altitude = MapUtils.safeGetNumber(obj, "altitude", 0.0).doubleValue();
            Double horizontalAccuracy = MapUtils.safeGetNumber(obj, "horizontalAccuracy", 0.0).doubleValue();
            Double date = MapUtils.safeGetNumber(obj, "date", 0.0).doubleValue();

            locationData.setLatitude(latitude);
            locationData.setLongitude(longitude);
            locationData.setAltitude(altitude);
            locationData.setHorizontalAccuracy(horizontalAccuracy);
            locationData.setDate(date);
            return locationData;
        } catch (Exception e) {
            return null;
        }
    }
}
