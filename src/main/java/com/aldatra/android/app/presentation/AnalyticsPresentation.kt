/*
 * Contract for the analytics overview screen: it shows items with their grouping and the date
 * range, reports premium access, and opens details for a data type.
 */
package com.aldatra.android.app.presentation

import com.aldatra.android.app.entity.AnalyticsItem
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.repository.historical_data.HistoricalDataQuery

import java.util.Date

interface AnalyticsPresentation {
    fun showProgress(show: Boolean)
    fun showAnalyticsItems(
        analyticsItems: List<AnalyticsItem>?,
        groupBy: HistoricalDataQuery.GroupBy?
    )

    /**
     * The flag says whether the account has any premium access.
     */
    fun isAccPremiumStatus(hasAnyAccess: Boolean)
    fun showDateRange(startDate: Date, endDate: Date)
    fun navigateToDetails(
        dataType: HistoricalDataQuery.DataType,
        query: HistoricalDataQuery?,
        poolCourse: PoolCourse?
    )
}
