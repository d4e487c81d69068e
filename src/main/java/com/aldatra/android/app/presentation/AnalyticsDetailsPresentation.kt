/*
 * Contract for the analytics detail screen: it shows items, date range, grouping and a summary for
 * one data type.
 */
package com.aldatra.android.app.presentation

import com.aldatra.android.app.entity.AnalyticsItem
import com.aldatra.data.entity.historical_data.Summary
import com.aldatra.data.repository.historical_data.HistoricalDataQuery

import java.util.Date

interface AnalyticsDetailsPresentation {
    fun showProgress(show: Boolean)
    fun showAnalyticsItems(analyticsItems: List<AnalyticsItem>?)
    fun showDateRange(startDate: Date, endDate: Date)
    fun showGroupBy(groupBy: HistoricalDataQuery.GroupBy)
    /**
     * Passes the current query, possibly null, so the date-change screen can start from it.
     */
    fun navigateToChangeDates(
        dataType: HistoricalDataQuery.DataType,
        query: HistoricalDataQuery?
    )

    fun showSummary(dataType: HistoricalDataQuery.DataType, summary: Summary?)
}
