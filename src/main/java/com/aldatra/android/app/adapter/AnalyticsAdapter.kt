/*
 * Feeds a RecyclerView with analytics cards, each showing either a bar chart or a line chart drawn
 * with MPAndroidChart. setItemList replaces the backing list. getItemViewType picks a layout from
 * whichever graph the item carries. onBindViewHolder then fills in the title, total and average
 * text, styles the chart and loads its points, in that order. Only bar cards report taps, sending
 * their data type to the Listener. groupBy is read each time a bar chart is populated, so changing
 * it affects date labels only on cards bound afterwards; poolCourse picks the unit word in
 * bar-chart distance labels.
 */
package com.aldatra.android.app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.aldatra.android.app.R
import com.aldatra.android.app.entity.AnalyticsItem
import com.aldatra.data.DistanceUtils
import com.aldatra.data.StringUtils
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.analytics.AnalyticsGraph
import com.aldatra.data.repository.historical_data.HistoricalDataQuery.DataType
import com.aldatra.data.repository.historical_data.HistoricalDataQuery.DataType.DISTANCE
import com.aldatra.data.repository.historical_data.HistoricalDataQuery.DataType.DURATION
import com.aldatra.data.repository.historical_data.HistoricalDataQuery.DataType.PACE
import com.aldatra.data.repository.historical_data.HistoricalDataQuery.DataType.WORKOUTS
import com.aldatra.data.repository.historical_data.HistoricalDataQuery.GroupBy

class AnalyticsAdapter(
    val context: Context,
    private val poolCourse: PoolCourse,
    val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list. setItemList copies the caller's items into it and calls no notify method, so
     * the RecyclerView sees new items only after the caller notifies the adapter.
     */
    private val itemList: MutableList<AnalyticsItem> = arrayListOf()
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private val viewTypeBar = 1
    private val viewTypeLine = 2
    /**
     * Passed to AnalyticsDateFormatter in populateBarChart; the MONTH default labels bars with
     * short month names.
     */
    var groupBy = GroupBy.MONTH

    /**
     * Called when a bar-chart card is tapped; line-chart cards set no click listener.
     */
    interface Listener {
        fun onDetailsClick(dataType: DataType)
    }

    /**
     * Any type other than viewTypeBar, including the -1 from getItemViewType, inflates the
     * line-chart layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewTypeBar == viewType) {
            BarGraphViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_analytics_bar_graph, parent, false)
            )
        } else {
            LineGraphViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_analytics_line_chart, parent, false)
            )
        }
    }

    /**
     * When an item has both graphs, the bar graph wins; an item with neither gives -1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = itemList[position]
        return if (item.barGraph != null) viewTypeBar
        else
            if (item.lineGraph != null) viewTypeLine
            else -1
    }


    fun setItemList(itemList: List<AnalyticsItem>) {
        this.itemList.clear()
        this.itemList.addAll(itemList)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The label is followed directly by the amount, e.g. WORKOUTS with total 12 gives the total
     * label, then "12 " and the workouts word. A null total or PACE leaves only the label.
     */
    private fun getTotalString(total: Int?, type: DataType): String {

        val totalAmount = when (type) {
            DISTANCE -> if (total != null) "${DistanceUtils.getRoundedDistanceDisplay(total)} km" else ""
            DURATION -> if (total != null) "${TimeUtils.getTimeDisplayHourMinute(total)} ${
                context.getString(R.string.hours)
            }" else ""
            WORKOUTS -> if (total != null) "$total ${context.getString(R.string.workouts)}" else ""
            else -> ""
        }

        return "${context.getString(R.string.total)}${totalAmount}"
    }

    /**
     * Works like getTotalString but puts ": " after the label, so a null average or PACE leaves
     * the label, a colon and a trailing space.
     */
    private fun getAverageString(average: Int?, type: DataType): String {

        val averageAmount = when (type) {
            DISTANCE -> if (average != null) "${DistanceUtils.getRoundedDistanceDisplay(average)} km" else ""
            DURATION -> if (average != null) "${TimeUtils.getTimeDisplayHourMinute(average)} ${
                context.getString(R.string.hours)
            }" else ""
            WORKOUTS -> if (average != null) "$average ${context.getString(R.string.workouts)}" else ""
            else -> ""
        }
        return "${context.getString(R.string.average_abr)}: $averageAmount"

    }

    /**
     * PACE has no title text, so a PACE card shows an empty title.
     */
    private fun getDataTypeString(type: DataType): String {

        return when (type) {
            DISTANCE -> context.getString(R.string.swimming_distance)
            DURATION -> context.getString(R.string.swimming_duration)
            WORKOUTS -> context.getString(R.string.number_of_workouts)
            PACE -> ""
        }
    }

    private fun getDataTypeDrawable(type: DataType): Int {

        return when (type) {
            DISTANCE -> R.drawable.feed_distance
            DURATION -> R.drawable.feed_time
            WORKOUTS -> R.drawable.ic_action_pool
            PACE -> R.drawable.feed_pace
        }
    }

    /**
     * The branch follows the item's graph, not the holder type. The cast holds because
     * getItemViewType gave this position the matching holder. Holders keep no view references, so
     * every bind looks views up again and reapplies chart styling before loading data.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = itemList[position]

        if (item.barGraph != null) {
            val barGraphHolder = holder as BarGraphViewHolder
            barGraphHolder.itemView.findViewById<TextView>(R.id.tvTitle).text =
                getDataTypeString(item.barGraph.dataType)
            barGraphHolder.itemView.findViewById<TextView>(R.id.tvSubtitle1).text =
                getTotalString(item.barGraph.total, item.barGraph.dataType)
            barGraphHolder.itemView.findViewById<TextView>(R.id.tvSubtitle2).text =
                getAverageString(item.barGraph.average, item.barGraph.dataType)
            setupBarChart(
                barGraphHolder.itemView.findViewById(R.id.barChart),
                item.barGraph.dataType
            )
            populateBarChart(
                barGraphHolder.itemView.findViewById(R.id.barChart),
                item.barGraph
            )
            // Captures this item's data type; rebinding the holder replaces the listener.
            barGraphHolder.itemView.setOnClickListener {
                listener.onDetailsClick(item.barGraph.dataType)
            }
            barGraphHolder.itemView.findViewById<ImageView>(R.id.ivHeaderBg)
                .setImageResource(getDataTypeDrawable(item.barGraph.dataType))
        } else if (item.lineGraph != null) {
            val lineGraphHolder = holder as LineGraphViewHolder
            // Shows the enum name through the string template, not a localized string resource.
            lineGraphHolder.itemView.findViewById<TextView>(R.id.tvLineTitle).text =
                "${item.lineGraph.dataType}"
            lineGraphHolder.itemView.findViewById<TextView>(R.id.tvSubtitle1).text =
                getTotalString(item.lineGraph.total, item.lineGraph.dataType)
            lineGraphHolder.itemView.findViewById<TextView>(R.id.tvSubtitle2).text =
                getAverageString(item.lineGraph.average, item.lineGraph.dataType)

            setupLineChart(lineGraphHolder.itemView.findViewById(R.id.lineChart))
            populateLineChart(lineGraphHolder.itemView.findViewById(R.id.lineChart), item.lineGraph)

        }

    }

    /**
     * Styles line cards: touch off, x axis hidden with no labels, left axis starting at 0 with
     * labels inside the chart and no grid, no legend and no right axis. The animation here runs on
     * every bind.
     */
    private fun setupLineChart(lineChart: LineChart) {
        lineChart.apply {
            setTouchEnabled(false)
            // no description text
            description = Description().apply { text = "" }

            // scaling can now only be done on x- and y-axis separately
            setPinchZoom(false)

            setDrawGridBackground(false)


            xAxis.apply {
                setTextColor(this@AnalyticsAdapter.context.getColor(R.color.msp_grey))
                position = XAxis.XAxisPosition.BOTTOM
                textSize =
                    10f
                textColor =
                    Color.RED
                setDrawAxisLine(
                    true
                )
                setDrawGridLines(
                    false
                )
                isEnabled =
                    false
                setDrawLabels(
                    false
                )
            }

            axisLeft.apply {
                axisMinimum =
                    0f
                // force 3 labels on y axis
                setLabelCount(
                    3,
                    false
                )
                setTextColor(
                    this@AnalyticsAdapter.context.getColor(R.color.msp_grey)
                )
                position =
                    YAxis.YAxisLabelPosition.INSIDE_CHART
                setDrawGridLines(
                    false
                )
            }
            legend.isEnabled = false


            axisRight.isEnabled =
                false // no right axis
            animateXY(2000, 2000)
            invalidate()
        }
    }

    /**
     * Each value is plotted at its index in dataList, so values [5, 8] become points (0, 5) and
     * (1, 8). An empty dataList gives a data set with no entries.
     */
    private fun populateLineChart(lineChart: LineChart, graph: AnalyticsGraph) {

        val entries = arrayListOf<Entry>()
        var i = 0
        graph.dataList.forEach { data ->
            entries.add(
                Entry(
                    i++.toFloat(),
                    data.value.toFloat()
                )
            )
        }

        // The "Entries" label never shows because the legend is disabled in setupLineChart.
        val dataSet = LineDataSet(entries, "Entries").apply {
            setDrawFilled(true)
            setDrawCircles(false)
            fillColor = context.getColor(R.color.msp_blue_light)
            color = Color.BLACK
            setDrawValues(false)
            // Horizontal bezier smooths the line between points; 0.2 sets how far curves bend.
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            cubicIntensity = 0.2f
        }

        lineChart.data = LineData(dataSet)
        // Notifies before invalidating so the chart recomputes its ranges from the new data before
        // redrawing.
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()

    }

    /**
     * Styles bar cards: touch off, x labels at the bottom, left-axis grid lines but no axis line,
     * and left-axis labels formatted for the card's data type. The formatter closes over dataType,
     * so each bind installs a fresh one.
     */
    private fun setupBarChart(
        barChart: BarChart,
        dataType: DataType
    ) {
        barChart.apply {
            setDrawBarShadow(false)

            setDrawValueAboveBar(true)
            setTouchEnabled(false)

            // no description text
            description = Description().apply { text = "" }

            // scaling can now only be done on x- and y-axis separately
            setPinchZoom(false)

            setDrawGridBackground(false)

            legend.isEnabled = false


            xAxis.setDrawGridLines(false)
            xAxis.setTextColor(this@AnalyticsAdapter.context.getColor(R.color.msp_grey))
            xAxis.textSize = 8f
            xAxis.isEnabled = true
            xAxis.position = XAxis.XAxisPosition.BOTTOM

            axisLeft.setDrawGridLines(true)
            axisLeft.isEnabled = true
            axisLeft.setDrawAxisLine(false)
            axisLeft.setDrawLabels(false)


            axisRight.setDrawGridLines(false)
            axisRight.isEnabled = false


            axisLeft.valueFormatter =
                IAxisValueFormatter { value, _ ->

                    when (dataType) {
                        // Distance labels round to the nearest ten before formatting: 1234 gives
                        // rint(123.4) = 123, then 1230. rint rounds halves to even, so 125 gives
                        // 120. The unit is yards for SCY and meters for any other course.
                        DISTANCE -> {
                            val distanceType =
                                if (PoolCourse.SCY == poolCourse) this@AnalyticsAdapter.context.getString(R.string.yards)
                                else this@AnalyticsAdapter.context
                                    .getString(R.string.meters)

                            val valueRounded =
                                StringUtils.getWorkoutDistanceDisplay(
                                    Math.rint(
                                        value / 10.toDouble()
                                    ) * 10
                                )

                            "$valueRounded $distanceType"
                        }
                        // The float axis value is truncated to Int before formatting, so 90.9 is
                        // formatted as 90.
                        DURATION -> {

                            TimeUtils.getTimeDisplayHourMinute(
                                value.toInt()
                            )
                        }
                        WORKOUTS -> {
                            value.toString()
                        }
                        else -> value.toString()
                    }
                }


            axisLeft.setDrawLabels(true)
            axisLeft.isEnabled = true
            isClickable = false
            // An empty string means a chart with no data draws no placeholder text.
            setNoDataText("")

        }

    }

    /**
     * Bars take the same index-based x positions as line points. The x-axis formatter maps each
     * position back to its dataList entry using groupBy as it stands at this moment. The value
     * formatter returns "" so no numbers are drawn above the bars.
     */
    private fun populateBarChart(barChart: BarChart, graph: AnalyticsGraph) {

        val entries = arrayListOf<BarEntry>()
        var i = 0
        graph.dataList.forEach { data ->
            entries.add(
                BarEntry(
                    i++.toFloat(),
                    data.value.toFloat()
                )
            )
        }

        val dataSet = BarDataSet(entries, "Entries").apply {
            color = context.getColor(R.color.msp_blue_light)
            setValueFormatter { _, _, _, _ -> "" }
        }

        barChart.data = BarData(dataSet)
        barChart.xAxis.valueFormatter =
            AnalyticsDateFormatter(
                graph,
                groupBy
            )
        // Starting the animation also makes the chart redraw with the new data.
        barChart.animateX(1500)
    }


    /**
     * Holds no fields; binding finds views through itemView each time.
     */
    inner class BarGraphViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    inner class LineGraphViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
