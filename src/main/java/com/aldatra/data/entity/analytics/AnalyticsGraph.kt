/*
 * Holds one analytics graph: its data type, total, average and the plotted points.
 */
package com.aldatra.data.entity.analytics

import com.aldatra.data.repository.historical_data.HistoricalDataQuery

data class AnalyticsGraph(val dataType: HistoricalDataQuery.DataType, val total: Int, val average: Int, val dataList: List<GraphData>)
