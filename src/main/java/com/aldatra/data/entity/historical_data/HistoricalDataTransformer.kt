/*
 * Turns a raw key-value map into a HistoricalData that holds one Summary and one time-ordered
 * PointData list per StrokeType. transformFrom reads the "summary" sub-map and builds a Summary
 * for each of seven names. It then hands the "data" list to transformDataMap, which spreads every
 * entry across seven parallel series. The query field of the result is never set here.
 */
package com.aldatra.data.entity.historical_data

import com.aldatra.data.MapUtils
import com.aldatra.data.Transformer
import com.aldatra.data.entity.historical_data.PointData.StrokeType
import java.util.Date

class HistoricalDataTransformer : Transformer<Map<String, Any>, HistoricalData>() {

    /**
     * Returns null only for null input. Otherwise every StrokeType key is assigned in both result
     * maps, whatever the input holds.
     */
    override fun transformFrom(from: Map<String, Any>?): HistoricalData? {
        if (from == null) return null

        val summaryMap = MapUtils.safeGet(from, "summary", mutableMapOf<String, Any>())
        // The summary name "total" feeds StrokeType.ALL; each of the other names matches its
        // StrokeType one to one.
        val allSummary = transformSummary(summaryMap, name = "total")
        val freeSummary = transformSummary(summaryMap, name = "free")
        val backSummary = transformSummary(summaryMap, name = "back")
        val breastSummary = transformSummary(summaryMap, name = "breast")
        val flySummary = transformSummary(summaryMap, name = "fly")
        val imSummary = transformSummary(summaryMap, name = "im")
        val kickSummary = transformSummary(summaryMap, name = "kick")
        val strokeTypeSummaryMap = mutableMapOf<StrokeType, Summary>()
        strokeTypeSummaryMap[StrokeType.ALL] = allSummary
        strokeTypeSummaryMap[StrokeType.FREE] = freeSummary
        strokeTypeSummaryMap[StrokeType.BACK] = backSummary
        strokeTypeSummaryMap[StrokeType.BREAST] = breastSummary
        strokeTypeSummaryMap[StrokeType.FLY] = flySummary
        strokeTypeSummaryMap[StrokeType.IM] = imSummary
        strokeTypeSummaryMap[StrokeType.KICK] = kickSummary

        val pointDataMapData = MapUtils.safeGetList(from, "data", mutableListOf<Map<String, Any>>())
        val pointDataMap = transformDataMap(pointDataMapData)

        return HistoricalData(strokeTypeSummaryMap, pointDataMap)
    }

    /**
     * Reads four numbers from the named sub-map, with 0 given as the default for each, and
     * converts them to Int. A Double avg of 12.7 therefore becomes 12, and -0.5 becomes 0.
     */
    private fun transformSummary(summaryMap: Map<String, Any>, name: String): Summary {
        val map = MapUtils.safeGet(summaryMap, name, mutableMapOf<String, Any>())
        val total = MapUtils.safeGetNumber(map, "total", 0).toInt()
        val avg = MapUtils.safeGetNumber(map, "avg", 0).toInt()
        val min = MapUtils.safeGetNumber(map, "min", 0).toInt()
        val max = MapUtils.safeGetNumber(map, "max", 0).toInt()

        // Summary takes max before min, so this argument order must follow its constructor, not
        // the order in which the values are read above.
        return Summary(total, avg, max, min)
    }

    /**
     * Each input entry adds exactly one point to each of the seven lists. All lists therefore have
     * the same length and the same periods at each index, and an empty input yields seven empty
     * lists.
     */
    private fun transformDataMap(dataList: List<Map<String, Any>>): Map<StrokeType, List<PointData>> {
        val dataMap = mutableMapOf<StrokeType, List<PointData>>()

        val allData = mutableListOf<PointData>()
        val freeData = mutableListOf<PointData>()
        val backData = mutableListOf<PointData>()
        val breastData = mutableListOf<PointData>()
        val flyData = mutableListOf<PointData>()
        val imData = mutableListOf<PointData>()
        val kickData = mutableListOf<PointData>()
        for (data in dataList) {
            val period = MapUtils.safeGet(data, "period", mutableMapOf<String, Any>())
            // A date missing from the period is replaced by a new Date(), which is the current
            // time at the moment of the call.
            val startDate = MapUtils.safeGet(period, "startDate", Date())
            val endDate = MapUtils.safeGet(period, "endDate", Date())
            // The per-entry key "total" fills the ALL series, matching how the summary maps
            // "total".
            val total = MapUtils.safeGetNumber(data, "total", 0).toInt()
            val free = MapUtils.safeGetNumber(data, "free", 0).toInt()
            val back = MapUtils.safeGetNumber(data, "back", 0).toInt()
            val breast = MapUtils.safeGetNumber(data, "breast", 0).toInt()
            val fly = MapUtils.safeGetNumber(data, "fly", 0).toInt()
            val im = MapUtils.safeGetNumber(data, "im", 0).toInt()
            val kick = MapUtils.safeGetNumber(data, "kick", 0).toInt()
            allData.add(PointData(startDate, endDate, total))
            freeData.add(PointData(startDate, endDate, free))
            backData.add(PointData(startDate, endDate, back))
            breastData.add(PointData(startDate, endDate, breast))
            flyData.add(PointData(startDate, endDate, fly))
            imData.add(PointData(startDate, endDate, im))
            kickData.add(PointData(startDate, endDate, kick))
        }

        // Sorting by startDate puts each series in time order regardless of input order, so
        // entries starting at t3, t1, t2 end up as t1, t2, t3. sortBy is stable, so equal start
        // dates keep their input order, and using the same key on every list keeps the seven lists
        // aligned by index.
        if (allData.size > 1) allData.sortBy { it.startDate }
        if (freeData.size > 1) freeData.sortBy { it.startDate }
        if (backData.size > 1) backData.sortBy { it.startDate }
        if (breastData.size > 1) breastData.sortBy { it.startDate }
        if (flyData.size > 1) flyData.sortBy { it.startDate }
        if (imData.size > 1) imData.sortBy { it.startDate }
        if (kickData.size > 1) kickData.sortBy { it.startDate }

        dataMap[StrokeType.ALL] = allData
        dataMap[StrokeType.FREE] = freeData
        dataMap[StrokeType.BACK] = backData
        dataMap[StrokeType.BREAST] = breastData
        dataMap[StrokeType.FLY] = flyData
        dataMap[StrokeType.IM] = imData
        dataMap[StrokeType.KICK] = kickData

        return dataMap
    }
}
