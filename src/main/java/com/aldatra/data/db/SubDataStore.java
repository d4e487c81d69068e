/*
 * Memory store of subscription lists that also saves the first subscription's SKU in the "sub_sku"
 * string preference. On a memory miss, query rebuilds a one-element list from that saved SKU, so a
 * reduced form of the subscription outlives the memory map. Null or empty writes are dropped,
 * which leaves the earlier data in place. Refresh and clear also wipe the preference file, while
 * hardFlush empties only memory.
 */
package com.aldatra.data.db;

import android.content.Context;

import com.aldatra.data.entity.Subscription;
import com.aldatra.data.repository.subscription.SubscriptionQuery;

import java.util.ArrayList;
import java.util.List;

public class SubDataStore extends InMemoryDataStore<List<Subscription>, SubscriptionQuery> {

    private SharedPrefDataStore sharedPrefDataStore;

    public SubDataStore(Context context) {
        super(context);
        sharedPrefDataStore = new SharedPrefDataStore(context);
    }

    @Override
    public void storeData(SubscriptionQuery query, List<Subscription> data) {
        // Returns before either tier is touched.
        if (data == null || data.isEmpty()) return;
        // Only the first element's SKU is saved.
        sharedPrefDataStore.storeData(new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.STRING,"sub_sku"),
                new SharedPrefDataStore.StoredData(SharedPrefDataStore.Type.STRING, data.get(0).getSku()));
        super.storeData(query, data);
    }

    @Override
    public long getPreviousTimeForQuery(SubscriptionQuery subscriptionQuery) {
        return super.getPreviousTimeForQuery(subscriptionQuery);
    }

    @Override
    public void hardFlush() {
        super.hardFlush();
    }

    @Override
    public void setNeedsRefresh() {
        // This wipes all of "app_prefs" through SharedPrefDataStore.hardFlush. Memory keeps its
        // lists and loses only its times.
        sharedPrefDataStore.clear(new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.STRING,"sub_sku"));
        super.setNeedsRefresh();
    }

    @Override
    public void clear(SubscriptionQuery subscriptionQuery) {
        sharedPrefDataStore.clear(new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.STRING,"sub_sku"));
        super.clear(subscriptionQuery);
    }

    @Override
    public List<Subscription> query(SubscriptionQuery query) {
        List<Subscription> list = super.query(query);
        if (list!=null) return list;
        SharedPrefDataStore.StoredData storedData = sharedPrefDataStore.query(new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.STRING,"sub_sku"));
        if (storedData == null) return null;
        String sku = (String) storedData.value;
        // An unset preference reads as "", which yields null. A saved "abc" yields a list with one
        // Subscription("abc").
        if (sku.isEmpty()) return null;
        list = new ArrayList<>();
        list.add(new Subscription(sku));
        // The rebuilt list is not cached, so the query's previous time stays -1.
        return list;
    }

    @Override
    public List<Subscription> queryInMemory(SubscriptionQuery query) {
        return super.queryInMemory(query);
    }
}
