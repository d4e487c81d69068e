/*
 * Builds an AnalyticsItem that carries only a bar graph from HistoricalData, using the point list
 * and summary that match one stroke type. lineGraph is left null.
 */
package com.aldatra.android.app.entity

import com.aldatra.data.entity.analytics.AnalyticsGraph
import com.aldatra.data.entity.analytics.GraphData
import com.aldatra.data.entity.historical_data.HistoricalData
import com.aldatra.data.entity.historical_data.PointData
import com.aldatra.data.entity.historical_data.Summary
import com.aldatra.data.repository.historical_data.HistoricalDataQuery

class AnalyticsItem(val barGraph: AnalyticsGraph? = null,
                    val lineGraph: AnalyticsGraph? = null,
                    val strokeType: PointData.StrokeType = PointData.StrokeType.ALL) {
    companion object {
        fun transformBarHistoricalData(dataType: HistoricalDataQuery.DataType,
                                       historicalData: HistoricalData,
                                       strokeType: PointData.StrokeType = PointData.StrokeType.ALL): AnalyticsItem {
            val barGraphData: MutableList<GraphData> = mutableListOf()
            // Point data and summary are both keyed by strokeType, so a stroke type with no entry
            // gives an empty bar list.
            val pointData: List<PointData>? = historicalData.pointDataMap[strokeType]
            pointData?.forEach { data ->
                barGraphData.add(GraphData(data.startDate, data.endDate, data.value))
            }
            val summary: Summary? = historicalData.summaryMap[strokeType]
            // With no summary for the stroke type, total and average both fall back to 0 instead
            // of failing.
            val contextTotal = summary?.total ?: 0
            // The summary average is what AnalyticsGraph receives in its hovered position.
            val hovered = summary?.avg ?: 0

            val barGraph =
                AnalyticsGraph(dataType, contextTotal, hovered, barGraphData)
            return AnalyticsItem(barGraph = barGraph, strokeType = strokeType)
        }
    }
}
