/*
 * Converts a cloud map into StrokeChartData, passing its totals list, start and end dates and
 * label straight to the constructor; a null or empty map yields null.
 */
package com.aldatra.data.entity.stats;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.StrokeChartData;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class StrokeChartDataCloudTransformer extends Transformer<Map<String, Object>, StrokeChartData> {
  @SuppressWarnings("unchecked")
  @Override
  public StrokeChartData transformFrom(Map<String, Object> mapData) {
    if (mapData == null || mapData.isEmpty()) {
      return null;
    }

    // These casts are unchecked; a missing key gives null for that argument.
    ArrayList<Integer> totals = (ArrayList<Integer>) mapData.get("totals");
    Date startDate = (Date) mapData.get("startDate");
    Date endDate = (Date) mapData.get("endDate");
    String label = (String) mapData.get("label");
    return new StrokeChartData(totals, startDate, endDate, label);
  }
}
