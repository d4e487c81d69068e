/*
 * Maps a cloud heart-rate sample into a HeartRateData, keeping startDate and endDate as doubles
 * and value as an int. An empty map, or one missing any of the three keys, yields null.
 */
package com.aldatra.data.entity.heart_rate;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.HeartRateData;

import java.util.Map;

public class HeartRateCloudTransformer extends Transformer<Map<String, Object>, HeartRateData> {

  @Override public HeartRateData transformFrom(final Map<String, Object> data) {
    if (data.isEmpty()) return null;
    if (!data.containsKey("startDate") || !data.containsKey("endDate") || 
        !data.containsKey("value")) return null;
    final Number startDate = (Number) data.get("startDate");
    final Number endDate = (Number) data.get("endDate");
    final Number value = (Number) data.get("value");
    final HeartRateData heartRateData = new HeartRateData();
    heartRateData.setStartDate(startDate.doubleValue());
    heartRateData.setEndDate(endDate.doubleValue());
    // intValue truncates, so a stored 72.9 becomes 72.
    heartRateData.setValue(value.intValue());
    return heartRateData;
  }
}
