/*
 * Caches subscriptions in memory through the parent store and also persists the sku of the first
 * subscription under the "sub_sku" key. A query checks memory first. If memory has nothing, it
 * rebuilds a one-element list from the persisted sku.
 */
package com.aldatra.data.db

import android.content.Context
import com.aldatra.data.db.SharedPrefDataStore.SharedPrefQuery
import com.aldatra.data.db.SharedPrefDataStore.StoredData
import com.aldatra.data.db.SharedPrefDataStore.Type
import com.aldatra.data.entity.Subscription
import com.aldatra.data.repository.subscription.SubscriptionQuery

class SubscriptionDataStore(context: Context) :
    InMemoryDataStore<List<Subscription>, SubscriptionQuery>(context) {
    private val sharedPrefDataStore = SharedPrefDataStore(context)

    override fun storeData(query: SubscriptionQuery?, data: List<Subscription>?) {
        // If data is null or empty, nothing is stored, either in memory or in preferences.
        if (data?.isNotEmpty() == true) {
            // Only the first subscription's sku is persisted. Any other entries are kept only in
            // memory.
            sharedPrefDataStore.storeData(
                SharedPrefQuery(
                    Type.STRING,
                    "sub_sku"
                ), StoredData(Type.STRING, data[0].sku)
            )
            super.storeData(query, data)
        }
    }

    override fun clear(query: SubscriptionQuery?) {
        sharedPrefDataStore.clear(
            SharedPrefQuery(
                Type.STRING,
                "sub_sku"
            )
        )
        // The persisted sku is removed before the in-memory clear, so a later query cannot fall
        // back to a stale value.
        super.clear(query)
    }

    override fun query(query: SubscriptionQuery?): List<Subscription> {
        // Try in memory first
        var res = super.query(query)
        if (res != null) {
            return res
        }
        // If no sku was persisted, the result is an empty list rather than null.
        val sub = sharedPrefDataStore.query(
            SharedPrefQuery(
                Type.STRING,
                "sub_sku"
            )
        ) ?: return emptyList()
        // Example: after storing [A, B] and losing the memory cache, the query returns
        // [Subscription(A.sku)].
        res = listOf(Subscription(sub.value as String))
        return res
    }

    /**
     * Unlike query, this never falls back to preferences.
     */
    override fun queryInMemory(query: SubscriptionQuery?): List<Subscription> {
        return super.queryInMemory(query)
    }

}
