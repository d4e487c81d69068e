/*
 * Fetches historical totals live by calling the cloud function getUserHistoricalData with
 * parameters built from a HistoricalDataQuery. It converts the reply into at most one
 * TotalHistoricalData. The data store and cache policy are passed unchanged to the Repository base
 * class.
 */
package com.aldatra.data.repository.historical_data

import android.content.Context
import com.aldatra.data.DeviceUtils
import com.aldatra.data.TimeUtils
import com.aldatra.data.db.DataStore
import com.aldatra.data.entity.historical_data.TotalHistoricalData
import com.aldatra.data.entity.historical_data.TotalHistoricalDataTransformer
import com.aldatra.data.repository.Repository
import com.aldatra.data.repository.Repository.CachePolicy
import com.parse.ParseException

class HistoricalDataRepository(
	context: Context,
	dataStore: DataStore<List<TotalHistoricalData>, HistoricalDataQuery>,
	cachePolicy: CachePolicy) : Repository<TotalHistoricalData, HistoricalDataQuery>(context, dataStore, cachePolicy) {

	val transformer = TotalHistoricalDataTransformer()

	@Throws(ParseException::class)
	override fun fetchLiveBlocking(query: HistoricalDataQuery): List<TotalHistoricalData> {
		// Each enum becomes the lowercase string sent to the function, and the exhaustive when
		// stops compiling if a constant is added.
		val groupBy = when (query.groupBy) {
			HistoricalDataQuery.GroupBy.DAY -> "day"
			HistoricalDataQuery.GroupBy.WEEK -> "week"
			HistoricalDataQuery.GroupBy.MONTH -> "month"
		}
		val startOfWeek = when (query.startOfWeek) {
			HistoricalDataQuery.StartOfWeek.SUNDAY -> "sunday"
			HistoricalDataQuery.StartOfWeek.MONDAY -> "monday"
		}
		// dataType is always sent as all, so query.dataType does not narrow the request.
		var params = mapOf(
			"dataType" to "all",
			"startDate" to query.startDate,
			"endDate" to query.endDate,
			"groupBy" to groupBy,
			"startOfWeek" to startOfWeek,
			"secondsFromGMT" to TimeUtils.secondsFromGmt())
		// The cast is unchecked, and a null reply is passed on to the transformer.
		val response = DeviceUtils.callParseFunction<Any?>("getUserHistoricalData", params) as Map<String, Any>?
		val historicalData = transformer.transformFrom(response)
		// A non-null result becomes a one-element list, and null gives an empty list.
		return historicalData?.let { mutableListOf(it) } ?: mutableListOf()
	}

}
