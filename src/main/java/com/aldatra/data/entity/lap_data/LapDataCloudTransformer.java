/*
 * Converts a cloud lap sample into LapSampleData. startDate and endDate are required. lapLength,
 * strokeCount, strokeType, lapDistanceUnit and totalSwimTime are set only when their keys are
 * present, and otherwise the object keeps its own defaults. Any exception while reading, such as a
 * value that is not a Number, makes the whole sample null.
 */
package com.aldatra.data.entity.lap_data;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.LapSampleData;

import java.util.Map;

public class LapDataCloudTransformer extends Transformer<Map<String, Object>, LapSampleData> {

  @Override public LapSampleData transformFrom(final Map<String, Object> data) {
    if (data.isEmpty()) return null;
    // Empty maps and maps missing either date are rejected before any casting happens.
    if (!data.containsKey("startDate") || !data.containsKey("endDate")) return null;
    try {
      final LapSampleData lapSampleData = new LapSampleData();
      final Number startDate = (Number) data.get("startDate");
      final Number endDate = (Number) data.get("endDate");
      lapSampleData.setStartDate(startDate.doubleValue());
      lapSampleData.setEndDate(endDate.doubleValue());
      if (data.containsKey("lapLength")) {
        final Number lapLength = (Number) data.get("lapLength");
        lapSampleData.setLapLength(lapLength.doubleValue());
      }
      if (data.containsKey("strokeCount")) {
        final Number strokeCount = (Number) data.get("strokeCount");
        lapSampleData.setStrokeCount(strokeCount.intValue());
      }
      if (data.containsKey("strokeType")) {
        final Number strokeType = (Number) data.get("strokeType");
        lapSampleData.setStrokeType(strokeType.intValue());
      }
      if (data.containsKey("lapDistanceUnit")) {
        final Number lapDistanceUnit = (Number) data.get("lapDistanceUnit");
        lapSampleData.setLapDistanceUnit(lapDistanceUnit.intValue());
      }
      if (data.containsKey("totalSwimTime")) {
        final Number totalSwimTime = (Number) data.get("totalSwimTime");
        lapSampleData.setTotalSwimTime(totalSwimTime.doubleValue());
      }
      return lapSampleData;
    } catch (final Exception e) {
      return null;
    }
  }
}
