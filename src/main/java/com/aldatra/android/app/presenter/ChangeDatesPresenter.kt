/*
 * Lets the user edit a HistoricalDataQuery's date range and grouping before returning. Every
 * handler changes the query passed in, and navigateBack hands that same object back with the
 * unchanged dataType and the pool course read at creation. Preset handlers compute rolling ranges
 * from the current time, write start, end and grouping, and redisplay all three through showQuery.
 * Date pickers and grouping buttons each change one field.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.presentation.ChangeDatesPresentation
import com.aldatra.data.Api.HistoricalDataApi
import com.aldatra.data.Api.UserApi
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.repository.historical_data.HistoricalDataQuery

import java.util.Calendar
import java.util.Date

class ChangeDatesPresenter(private val historicalDataApi: HistoricalDataApi,
                           private val userApi: UserApi,
                           private val query: HistoricalDataQuery,
                           private val dataType: HistoricalDataQuery.DataType)
    : LifecyclePresenter<ChangeDatesPresentation>() {

    /**
     * Stays SCM until afterCreateView reads the current user, and stays SCM if none is stored.
     */
    private var poolCourse = PoolCourse.SCM

    override fun afterCreateView() {
        historicalDataApi.flush()
        view?.showStartDate(query.startDate)
        view?.showEndDate(query.endDate)
        view?.showGroupBy(query.groupBy)
        val user = userApi.loadCurrentUserLocalBlocking()
        poolCourse = if (user?.user == null) {
            PoolCourse.SCM
        } else {
            user.user.poolCourse
        }
    }

    fun onStartDateClick() {
        view?.showStartDateDialog(query.startDate)
    }

    fun onEndDateClick() {
        view?.showEndDateDialog(query.endDate)
    }

    fun onThisWeekClick() {
        val calendar = Calendar.getInstance()
        // "This week" is the seven days ending now, not a calendar week.
        val endDate = calendar.time
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        val startDate = calendar.time
        query.apply {
            this.startDate = startDate
            this.endDate = endDate
            groupBy = HistoricalDataQuery.GroupBy.DAY
        }

        showQuery()
    }

    private fun showQuery() {
        view?.showStartDate(query.startDate)
        view?.showEndDate(query.endDate)
        view?.showGroupBy(query.groupBy)
    }

    fun onLastWeekClick() {
        val calendar = Calendar.getInstance()
        // The window just before that: run on the 20th, end becomes the 13th and start the 6th, at
        // the current time of day.
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        val endDate = calendar.time
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        val startDate = calendar.time
        query.apply {
            this.startDate = startDate
            this.endDate = endDate
            groupBy = HistoricalDataQuery.GroupBy.DAY
        }

        showQuery()
    }

    fun onThisMonthClick() {
        val calendar = Calendar.getInstance()
        val endDate = calendar.time
        // A rolling month, grouped into weeks, starting the same day one month earlier.
        calendar.add(Calendar.MONTH, -1)
        val startDate = calendar.time
        query.apply {
            this.startDate = startDate
            this.endDate = endDate
            groupBy = HistoricalDataQuery.GroupBy.WEEK
        }

        showQuery()
    }

    fun onLastMonthClick() {
        val calendar = Calendar.getInstance()
        // Both ends are stepped back one month, giving the rolling month before the current one.
        calendar.add(Calendar.MONTH, -1)
        val endDate = calendar.time
        calendar.add(Calendar.MONTH, -1)
        val startDate = calendar.time
        query.apply {
            this.startDate = startDate
            this.endDate = endDate
            groupBy = HistoricalDataQuery.GroupBy.WEEK
        }

        showQuery()
    }

    fun onThisYearClick() {
        val calendar = Calendar.getInstance()
        val endDate = calendar.time
        // A rolling year ending now, grouped by month; last year steps both ends back one more
        // year.
        calendar.add(Calendar.YEAR, -1)
        val startDate = calendar.time
        query.apply {
            this.startDate = startDate
            this.endDate = endDate
            groupBy = HistoricalDataQuery.GroupBy.MONTH
        }

        showQuery()
    }

    fun onLastYearClick() {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -1)
        val endDate = calendar.time
        calendar.add(Calendar.YEAR, -1)
        val startDate = calendar.time
        query.apply {
            this.startDate = startDate
            this.endDate = endDate
            groupBy = HistoricalDataQuery.GroupBy.MONTH
        }

        showQuery()
    }

    fun onGroupByDayClick() {
        // Only the field changes; showQuery is not called, so the view gets no showGroupBy from
        // here.
        query.groupBy = HistoricalDataQuery.GroupBy.DAY
    }

    fun onGroupByWeekClick() {
        query.groupBy = HistoricalDataQuery.GroupBy.WEEK
    }

    fun onGroupByMonthClick() {
        query.groupBy = HistoricalDataQuery.GroupBy.MONTH
    }

    fun onStartDateUpdated(date: Date) {
        // Stored as given, without comparing it to endDate.
        query.startDate = date
        view?.showStartDate(date)
    }

    fun onEndDateUpdated(date: Date) {
        query.endDate = date
        view?.showEndDate(date)
    }

    fun onBackPressed() {
        // Back returns the same edits as Apply, because both pass the query that has already been
        // changed.
        view?.navigateBack(query, dataType, poolCourse)
    }

    fun onApplyClick() {
        view?.navigateBack(query, dataType, poolCourse)
    }
}
