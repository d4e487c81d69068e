/*
 * Pairs a Summary per StrokeType with a point series per StrokeType. The query field is mutable
 * and starts out null.
 */
package com.aldatra.data.entity.historical_data

import com.aldatra.data.entity.historical_data.PointData.StrokeType
import com.aldatra.data.repository.historical_data.HistoricalDataQuery

class HistoricalData(val summaryMap: Map<StrokeType, Summary>, val pointDataMap: Map<StrokeType, List<PointData>>) {
    var query: HistoricalDataQuery? = null
}
