/*
 * Contract for the date-range picker screen: it shows start, end and grouping, opens a date dialog
 * for each bound, and returns the edited query.
 */
package com.aldatra.android.app.presentation

import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.repository.historical_data.HistoricalDataQuery

import java.util.Date

interface ChangeDatesPresentation {
    fun showStartDate(startDate: Date)
    fun showEndDate(endDate: Date)
    fun showGroupBy(groupBy: HistoricalDataQuery.GroupBy)
    fun showStartDateDialog(date: Date?)
    fun showEndDateDialog(date: Date?)
    fun navigateBack(
        query: HistoricalDataQuery?,
        dataType: HistoricalDataQuery.DataType,
        poolCourse: PoolCourse?
    )
}
