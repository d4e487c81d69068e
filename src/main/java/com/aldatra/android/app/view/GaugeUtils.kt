package com.aldatra.android.app.view

object GaugeUtils {

    /**
     * Returns the total number of laps
     */
    fun getNumLaps(gaugeItemList: List<GaugeItem>): Int =
        gaugeItemList.sumOf { it.laps }

    /**
     * Totals above 2000 count as large; exactly 2000 does not.
     */
    fun isLargeDistance(totalDistance: Int): Boolean = totalDistance > 2000

}
