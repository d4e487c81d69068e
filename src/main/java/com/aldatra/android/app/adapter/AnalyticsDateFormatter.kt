/*
 * Turns bar-chart x positions into date labels. Each position is an index into the graph's
 * dataList, and that entry's endDate is formatted as "M/dd" for day or week grouping or "MMM" for
 * month.
 */
package com.aldatra.android.app.adapter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.aldatra.data.entity.analytics.AnalyticsGraph
import com.aldatra.data.repository.historical_data.HistoricalDataQuery.GroupBy

import java.text.SimpleDateFormat

class AnalyticsDateFormatter(
    private val analyticsGraph: AnalyticsGraph,
    val groupBy: GroupBy
) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // Positions outside the list, including negatives, give an empty label. Inside the range
        // the float is truncated, so 2.7 reads index 2.
        if (analyticsGraph.dataList.size > value && value >= 0) {

            val date = analyticsGraph.dataList[value.toInt()].endDate
            return when (groupBy) {
                GroupBy.DAY,
                GroupBy.WEEK -> {
                    // A new formatter is built on each call and uses the default locale.
                    val sdf = SimpleDateFormat("M/dd")
                    sdf.format(date)
                }
                GroupBy.MONTH -> {
                    val sdf = SimpleDateFormat("MMM")
                    sdf.format(date)
                }
            }
        } else {
            return ""
        }
    }
}
