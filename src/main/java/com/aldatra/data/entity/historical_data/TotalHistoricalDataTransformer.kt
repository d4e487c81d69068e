/*
 * Splits a raw map into its "duration", "quantity" and "distance" sub-maps. It converts each one
 * with a single HistoricalDataTransformer and wraps the three results in a TotalHistoricalData.
 */
package com.aldatra.data.entity.historical_data

import com.aldatra.data.MapUtils
import com.aldatra.data.Transformer

class TotalHistoricalDataTransformer : Transformer<Map<String, Any>, TotalHistoricalData>() {
    /**
     * One instance serves all three sub-maps; its own code declares no fields that carry over
     * between calls.
     */
    private val transformer = HistoricalDataTransformer()

    override fun transformFrom(from: Map<String, Any>?): TotalHistoricalData? {
        if (from == null) return null

        val durationData = MapUtils.safeGet(from, "duration", mutableMapOf<String, Any>())
        val quantityData = MapUtils.safeGet(from, "quantity", mutableMapOf<String, Any>())
        val distanceData = MapUtils.safeGet(from, "distance", mutableMapOf<String, Any>())

        return TotalHistoricalData(transformer.transformFrom(durationData), transformer.transformFrom(quantityData), transformer.transformFrom(distanceData))
    }
}
