/*
 * Loads historical totals through a repository backed by an in-memory store and a cache policy,
 * and returns the first element of the repository's list. The local blocking load gives null for
 * an empty list, and the callback load reports an error for it. A repository error or an empty
 * result reaches the receiver only as onError(null).
 */
package com.aldatra.data.api

import android.content.Context
import com.aldatra.data.Api
import com.aldatra.data.Receiver
import com.aldatra.data.db.InMemoryDataStore
import com.aldatra.data.entity.historical_data.TotalHistoricalData
import com.aldatra.data.repository.Repository
import com.aldatra.data.repository.historical_data.HistoricalDataQuery
import com.aldatra.data.repository.historical_data.HistoricalDataRepository
import io.reactivex.Single

internal class HistoricalDataApiDefault(val context: Context): Api.HistoricalDataApi {

  private val repository: HistoricalDataRepository

  init {
    // The cache time is in milliseconds: 60 * 1000 = one minute.
    repository = HistoricalDataRepository(
      context,
      InMemoryDataStore<List<TotalHistoricalData>, HistoricalDataQuery>(context),
      Repository.CachePolicy.Builder().cacheTime(60 * 1000L).build())
  }

  override fun loadHistoricalDataLocalBlocking(query: HistoricalDataQuery): TotalHistoricalData? {
    val list = repository.fetchBlockingLocal(query)

    return if (list != null && list.isNotEmpty()) {
      list[0]
    } else {
      null
    }
  }

  override fun flush() {
    repository.softFlush()
  }

  override fun loadHistoricalData(
    query: HistoricalDataQuery,
    receiver: Receiver<TotalHistoricalData, HistoricalDataQuery>
  ) {

    repository.fetch(query, object : Receiver<List<TotalHistoricalData>, Void> {
      override fun onSuccess(success: List<TotalHistoricalData>?) {
        if (success != null && success.isNotEmpty()) {
          receiver.onSuccess(success[0])
        } else {
          receiver.onError(null)
        }
      }

      // The repository error carries no detail, so the receiver gets null.
      override fun onError(error: Void?) {
        receiver.onError(null)
      }
    })
  }

  override fun loadHistoricalDataBlocking(query: HistoricalDataQuery): Single<TotalHistoricalData?> {

    // Unlike the callback version, an empty list emits a total with no data instead of an error.
    return repository.fetchBlocking(query).map { list ->
      if (list.isNotEmpty()) {
        list[0]
      } else {
        TotalHistoricalData(null, null, null)
      }
    }
  }
}
