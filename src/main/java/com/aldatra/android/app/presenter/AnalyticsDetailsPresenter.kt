/*
 * Loads historical training data for one query and one data type, then turns it into per-stroke
 * summary items for an analytics details view. Once the view is created, the presenter shows the
 * query's date range and grouping. It then requests data through the historical data API on a new
 * thread and delivers the built items on the Android main thread. The matching section of the
 * loaded data is kept in a field, so later page selections can show a stroke's summary from it
 * without loading again. Date changes go back to the view together with the current data type and
 * query.
 */
package com.aldatra.android.app.presenter

import com.aldatra.android.app.entity.AnalyticsItem
import com.aldatra.android.app.presentation.AnalyticsDetailsPresentation
import com.aldatra.data.Api
import com.aldatra.data.entity.historical_data.HistoricalData
import com.aldatra.data.entity.historical_data.PointData
import com.aldatra.data.repository.historical_data.HistoricalDataQuery
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * query holds the requested date range and grouping, and dataType picks which section of the
 * response is summarised: distance, duration or workout count. PACE maps to no section here, so it
 * produces no items and no stored data.
 */
class AnalyticsDetailsPresenter(private var query: HistoricalDataQuery,
                                private val dataType: HistoricalDataQuery.DataType,
                                private val historicalDataApi:Api.HistoricalDataApi) : LifecyclePresenter<AnalyticsDetailsPresentation>() {

    /**
     * Section of the latest response that matches dataType. It stays null until a load succeeds,
     * after a load for PACE, or when the response lacks that section. It is written inside the
     * mapping step, which runs on the worker thread.
     */
    private var historicalData: HistoricalData? = null

    /**
     * The header values come straight from the query and are shown before the request starts; the
     * items arrive later through the observer.
     */
    override fun afterCreateView() {
        view?.showDateRange(query.startDate, query.endDate)
        view?.showGroupBy(query.groupBy)
        fetchLiveData()
    }

    /**
     * The mapping lambda runs on the thread chosen by subscribeOn. Only onSuccess and onError
     * touch the view, and both run on the main thread.
     */
    private fun fetchLiveData(){
        return historicalDataApi
                .loadHistoricalDataBlocking(query)
                .map {

                    // Local helper that stores the matching section before the summary items are
                    // built, so onPageSelected can read it once the list is shown.
                    fun mapData() {
                        historicalData = when (dataType) {
                            HistoricalDataQuery.DataType.DISTANCE -> it.distanceData
                            HistoricalDataQuery.DataType.DURATION -> it.durationData
                            HistoricalDataQuery.DataType.WORKOUTS -> it.quantityData
                            HistoricalDataQuery.DataType.PACE -> null
                        }
                    }

                    mapData()
                    // Only the block whose section matches dataType adds items. The list therefore
                    // holds either seven items, in the order ALL, FREE, BACK, BREAST, FLY, IM,
                    // KICK, or none. For example, dataType DURATION with a null durationData
                    // yields an empty list.
                    val summaryItems = mutableListOf<AnalyticsItem>()
                    // Each guard needs both a non-null section and a matching dataType. With
                    // dataType DISTANCE, the duration and workout sections are ignored even when
                    // they are present.
                    it.distanceData?.let {
                        if (dataType == HistoricalDataQuery.DataType.DISTANCE) {
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DISTANCE,it, PointData.StrokeType.ALL))
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DISTANCE,it, PointData.StrokeType.FREE))
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DISTANCE,it, PointData.StrokeType.BACK))
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DISTANCE,it, PointData.StrokeType.BREAST))
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DISTANCE,it, PointData.StrokeType.FLY))
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DISTANCE,it, PointData.StrokeType.IM))
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DISTANCE,it, PointData.StrokeType.KICK))
                        }
                    }
                    it.durationData?.let {
                        if (dataType == HistoricalDataQuery.DataType.DURATION) {
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DURATION,it, PointData.StrokeType.ALL))
                            summaryItems.add( AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DURATION,it, PointData.StrokeType.FREE))
                            summaryItems.add( AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DURATION,it, PointData.StrokeType.BACK))
                            summaryItems.add( AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DURATION,it, PointData.StrokeType.BREAST))
                            summaryItems.add( AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DURATION,it, PointData.StrokeType.FLY))
                            summaryItems.add( AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DURATION,it, PointData.StrokeType.IM))
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.DURATION,it, PointData.StrokeType.KICK))
                        }
                    }
                    it.quantityData?.let {
                        if (dataType == HistoricalDataQuery.DataType.WORKOUTS) {
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.WORKOUTS,it, PointData.StrokeType.ALL))
                            summaryItems.add( AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.WORKOUTS,it, PointData.StrokeType.FREE))
                            summaryItems.add( AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.WORKOUTS,it, PointData.StrokeType.BACK))
                            summaryItems.add( AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.WORKOUTS,it, PointData.StrokeType.BREAST))
                            summaryItems.add( AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.WORKOUTS,it, PointData.StrokeType.FLY))
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.WORKOUTS,it, PointData.StrokeType.IM))
                            summaryItems.add(AnalyticsItem.transformBarHistoricalData(HistoricalDataQuery.DataType.WORKOUTS,it, PointData.StrokeType.KICK))
                        }
                    }
                    // The lambda's last expression becomes the mapped value, so this list is what
                    // onSuccess receives.
                    summaryItems
                }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<AnalyticsItem>> {
                    // Both outcomes clear the progress indicator. On success, the view receives
                    // the items in the order they were added above.
                    override fun onSuccess(it: List<AnalyticsItem>) {
                        view?.showProgress(false)
                        view?.showAnalyticsItems(it.toList())
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // On error, only the progress indicator is cleared; the items already shown
                    // and the stored section stay as they were.
                    override fun onError(e: Throwable) {
                        view?.showProgress(false)
                    }
                })
    }

    private fun fetchCachedData() {
        view?.showProgress(true)
        Single.fromCallable {
            historicalDataApi
                    .loadHistoricalDataLocalBlocking(query).
                            let {
                                historicalData = when (dataType) {
                                    HistoricalDataQuery.DataType.DISTANCE -> {
                                        it.distanceData
                                    }
                                    HistoricalDataQuery.DataType.DURATION -> {
                                        it.durationData
                                    }
                                    HistoricalDataQuery.DataType.WORKOUTS -> {
                                        it.quantityData
                                    }
                                    HistoricalDataQuery.DataType.PACE -> {
                                        null
                                    }
                                }
                                historicalData
                            }!!
        }
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: SingleObserver<HistoricalData>{
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(historicalData: HistoricalData) {
                      val allSummary= AnalyticsItem.transformBarHistoricalData(dataType,historicalData,PointData.StrokeType.ALL)
                        val freeSummary= AnalyticsItem.transformBarHistoricalData(dataType,historicalData,PointData.StrokeType.FREE)
                        val backSummary= AnalyticsItem.transformBarHistoricalData(dataType,historicalData,PointData.StrokeType.BACK)
                        val breastSummary= AnalyticsItem.transformBarHistoricalData(dataType,historicalData, PointData.StrokeType.BREAST)
                        val flySummary= AnalyticsItem.transformBarHistoricalData(dataType,historicalData,PointData.StrokeType.FLY)
                        val imSummary= AnalyticsItem.transformBarHistoricalData(dataType,historicalData,PointData.StrokeType.IM)
                        val kickSummary= AnalyticsItem.transformBarHistoricalData(dataType,historicalData,PointData.StrokeType.KICK)

                        view?.showProgress(false)
                        view?.showAnalyticsItems(listOfNotNull(allSummary,freeSummary,backSummary,breastSummary,flySummary,imSummary,kickSummary))
                    }

                    override fun onError(e: Throwable) {
                        view?.showProgress(false)
                    }
                })
    }

    /**
     * Passes the current data type and query so the date-change screen can start from the range
     * now shown.
     */
    fun onChangeDatesClick() {
        view?.navigateToChangeDates(dataType, query)

    }

    /**
     * Maps a page position to the stroke type with the same index in the enum's declaration order;
     * for example, position 0 gives the first declared stroke type. That stroke is then looked up
     * in the stored section's summaryMap. Nothing is shown when no section is stored yet, when the
     * map has no entry for that stroke, or when the position falls outside the enum, because the
     * index error is caught.
     */
    fun onPageSelected(position: Int) {
        try {
            val swimType = PointData.StrokeType.values()[position]
            historicalData?.apply {
                summaryMap[swimType]?.let {
                    view?.showSummary(dataType, it)
                }
            }
        } catch (e: Exception) {
        }
    }
}
