/*
 * Drives an analytics screen that charts distance, duration and workout counts over a rolling
 * week, month or year. One field holds the current HistoricalDataQuery, and each range switch
 * replaces it with a new object, shows its dates and starts a live load. Loads run on a new thread
 * and reach the view on the Android main thread as up to three bar items. On creation the stored
 * year data is shown first and live data then replaces it; a live result is dropped if the query
 * was replaced while it was pending.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.entity.AnalyticsItem
import com.aldatra.android.app.presentation.AnalyticsPresentation
import com.aldatra.data.Api
import com.aldatra.data.Api.HistoricalDataApi
import com.aldatra.data.Api.SubscriptionApi
import com.aldatra.data.Api.UserApi
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.repository.historical_data.HistoricalDataQuery
import com.aldatra.data.repository.subscription.SubscriptionQuery

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class AnalyticsPresenter(private val userApi : UserApi,
                         private val historicalDataApi : HistoricalDataApi,
                         private val api : Api? = null)
    : LifecyclePresenter<AnalyticsPresentation>() {

    /**
     * Null until afterCreateView sets it, so onDetailsClick must not run before then. Each range
     * change assigns a new object, and fetchLiveData's identity check relies on that.
     */
    private var query: HistoricalDataQuery? = null

    override fun afterCreateView() {
        query = createYearQuery()
        view?.showDateRange(query!!.startDate, query!!.endDate)
        fetchCachedData()

        // The view hears the premium status only when both api and its subscriptionApi are
        // present; otherwise isAccPremiumStatus is never called.
        api?.subscriptionApi?.let { view?.isAccPremiumStatus(hasAnyAccess(it)) }
    }

    private fun hasAnyAccess(subscriptionApi: SubscriptionApi): Boolean {
        // A missing local status counts as no access.
        return subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status())?.hasAnyAccess() ?: false
    }

    /**
     * Builds a rolling range that ends now: run on 15 March, it starts 15 March of the previous
     * year and is grouped into monthly bars. The month and week builders differ only in the step
     * subtracted and in grouping by WEEK or DAY.
     */
    private fun createYearQuery(): HistoricalDataQuery {
        val calendar = Calendar.getInstance()
        val endDate = calendar.time
        calendar.add(Calendar.YEAR, -1)
        val startDate = calendar.time
        return HistoricalDataQuery(
                dataType = HistoricalDataQuery.DataType.DISTANCE,
                startDate = startDate,
                endDate = endDate,
                groupBy = HistoricalDataQuery.GroupBy.MONTH,
                startOfWeek = HistoricalDataQuery.StartOfWeek.SUNDAY)
    }

    private fun createMonthQuery(): HistoricalDataQuery {
        val calendar = Calendar.getInstance()
        val endDate = calendar.time
        // Calendar clamps days that do not exist, so one month back from 31 March gives the last
        // day of February.
        calendar.add(Calendar.MONTH, -1)
        val startDate = calendar.time
        return HistoricalDataQuery(
                dataType = HistoricalDataQuery.DataType.DISTANCE,
                startDate = startDate,
                endDate = endDate,
                groupBy = HistoricalDataQuery.GroupBy.WEEK,
                startOfWeek = HistoricalDataQuery.StartOfWeek.SUNDAY)
    }

    private fun createWeekQuery(): HistoricalDataQuery {
        val calendar = Calendar.getInstance()
        val endDate = calendar.time
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        val startDate = calendar.time
        return HistoricalDataQuery(
                dataType = HistoricalDataQuery.DataType.DISTANCE,
                startDate = startDate,
                endDate = endDate,
                groupBy = HistoricalDataQuery.GroupBy.DAY,
                startOfWeek = HistoricalDataQuery.StartOfWeek.SUNDAY)
    }

    private fun fetchCachedData() {
        view?.showProgress(true)
        Single.fromCallable {
            val historicalData = historicalDataApi.loadHistoricalDataLocalBlocking(query)
            val analyticsItems = ArrayList<AnalyticsItem>()

            // Each series is added only when present, so the list holds zero to three items in the
            // fixed order distance, duration, workouts; quantity data is labelled WORKOUTS.
            historicalData.distanceData?.let { AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DISTANCE, it) }?.let { analyticsItems.add(it) }
            historicalData.durationData?.let { AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DURATION, it) }?.let { analyticsItems.add(it) }
            historicalData.quantityData?.let { AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.WORKOUTS, it) }?.let { analyticsItems.add(it) }

            analyticsItems
        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<AnalyticsItem>> {
                    override fun onSuccess(result: List<AnalyticsItem>) {
                        view?.showProgress(false)
                        view?.showAnalyticsItems(result, query?.groupBy)
                        // Both the success and the error path start a live load, so a failed local
                        // read still leads to a live attempt.
                        fetchLiveData()
                    }

                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {
                        fetchLiveData()
                    }
                })
        // This call is made right after subscribing, so the live load does not wait for the cached
        // one. Together with the callbacks, a live load starts more than once per creation.
        fetchLiveData()
    }

    private fun fetchLiveData() {
        val requestedQuery = query
        historicalDataApi.loadHistoricalDataBlocking(requestedQuery)
                .map{ historicalData ->
                    val analyticsItems = ArrayList<AnalyticsItem>()

                    historicalData.distanceData?.let { AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DISTANCE, it) }?.let { analyticsItems.add(it) }
                    historicalData.durationData?.let { AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DURATION, it) }?.let { analyticsItems.add(it) }
                    historicalData.quantityData?.let { AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.WORKOUTS, it) }?.let { analyticsItems.add(it) }

                    analyticsItems
                }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Collection<AnalyticsItem>> {
                    override fun onSuccess(result: Collection<AnalyticsItem>) {
                        // This is a reference comparison. After a Week tap followed quickly by a
                        // Month tap, the Week response arrives when query already points to the
                        // Month object, and it is ignored.
                        if (requestedQuery !== query) return
                        view?.showProgress(false)
                        view?.showAnalyticsItems(result.toList(), query?.groupBy)
                    }

                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {
                        // A failure only hides progress; the last shown items stay.
                        view?.showProgress(false)
                    }
                })
    }

    fun onDetailsClick(dataType: HistoricalDataQuery.DataType) {
        val user = userApi.loadCurrentUserLocalBlocking()
        // Falls back to SCM when there is no stored user or its inner user is null.
        val poolCourse = if (user?.user == null) PoolCourse.SCM else user.user.poolCourse
        view?.navigateToDetails(dataType, query!!, poolCourse)
    }

    fun onWeekClick() {
        view?.showProgress(true)
        // A new object rather than a mutation, so responses to the previous query fail the
        // identity check.
        query = createWeekQuery()
        view?.showDateRange(query!!.startDate, query!!.endDate)
        fetchLiveData()
    }

    fun onMonthClick() {
        view?.showProgress(true)
        query = createMonthQuery()
        view?.showDateRange(query!!.startDate, query!!.endDate)
        fetchLiveData()
    }

    fun onYearClick() {
        view?.showProgress(true)
        query = createYearQuery()
        view?.showDateRange(query!!.startDate, query!!.endDate)
        fetchLiveData()
    }
}
