/*
 * Shows one bar chart page per stroke type in a ViewPager, each built from an AnalyticsGraph
 * supplied through addData. Graphs live in an insertion-ordered map, and page count, positions and
 * titles are all read from that order, so page N shows the Nth stroke added. instantiateItem
 * inflates the page layout, applies the shared styling in setupBarChart, then fills bars and
 * x-axis labels in populateBarChart. Y-axis labels depend on the dataType and poolCourse given at
 * construction, x-axis labels on groupBy.
 */
package com.aldatra.android.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.aldatra.android.app.R
import com.aldatra.data.StringUtils
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.analytics.AnalyticsGraph
import com.aldatra.data.entity.historical_data.PointData.StrokeType
import com.aldatra.data.repository.historical_data.HistoricalDataQuery.DataType
import com.aldatra.data.repository.historical_data.HistoricalDataQuery.GroupBy
import java.text.SimpleDateFormat

class StrokeChartAdapter(
    private val context: Context,
    private val dataType: DataType,
    private val groupBy: GroupBy,
    private val poolCourse: PoolCourse
) : PagerAdapter() {

    /**
     * A linked map keeps the order in which each stroke was first added; adding the same stroke
     * again replaces its graph but leaves its page position unchanged.
     */
    private val strokeMap = linkedMapOf<StrokeType, AnalyticsGraph>()

    /**
     * Only stores the graph; the pager is not notified here, so a new page count reaches it only
     * after the caller calls notifyDataSetChanged.
     */
    fun addData(strokeType: StrokeType, data: AnalyticsGraph) {
        strokeMap[strokeType] = data
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Position indexes the map's insertion order, the same order getPageTitle uses, so a page
        // and its tab title always refer to the same stroke.
        val data = strokeMap.entries.toList()[position].value
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_analytics_details_bar_graph, container, false)
        val chart = view.findViewById<BarChart>(R.id.bar_chart)
        setupBarChart(chart)
        populateBarChart(chart, data)
        // The inflated view itself is returned as the page key, which is why isViewFromObject
        // compares by equality and destroyItem casts the key back to a View.
        container.addView(view)
        return view
    }

    inner class BarGraphViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return strokeMap.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return StringUtils.getShortStrokeDisplayText(
            context, strokeMap.entries.toList()[position].key
        )
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun setupBarChart(barChart: BarChart) {
        // Set the chart properties
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)
        barChart.setTouchEnabled(false)
        val description = Description()
        description.text = ""
        barChart.description = description
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)

        // Legend setup
        val legend = barChart.legend
        legend.isEnabled = false

        // X-axis setup
        val xAxis = barChart.xAxis

        xAxis.setDrawGridLines(false)
        xAxis.textColor = context.getColor(R.color.msp_grey)
        xAxis.textSize = 12f
        xAxis.isEnabled = true
        xAxis.position = XAxis.XAxisPosition.BOTTOM


        // Y-axis (left) setup
        val leftAxis = barChart.axisLeft
        leftAxis.setDrawGridLines(true)
        leftAxis.isEnabled = true
        leftAxis.setDrawAxisLine(false)
        // Labels are chosen by dataType: under DISTANCE, 1250.7 is truncated to 1250 before
        // formatting, then followed by the yards string for SCY pools and the meters string
        // otherwise. Types other than DURATION and DISTANCE show the raw float, such as "3.0".
        leftAxis.valueFormatter = IAxisValueFormatter { f, axis ->
            when (dataType) {
                DataType.DURATION -> return@IAxisValueFormatter TimeUtils.getTimeDisplayHourMinute(
                    f.toInt()
                )

                DataType.DISTANCE -> return@IAxisValueFormatter StringUtils.getWorkoutDistanceDisplay(f.toInt().toDouble())
                    .toString() + " " + if (PoolCourse.SCY == poolCourse) context.getString(R.string.yards) else context.getString(
                    R.string.meters
                )

                else -> return@IAxisValueFormatter f.toString()
            }
        }
        leftAxis.setDrawLabels(true)

        // Y-axis (right) setup
        val rightAxis = barChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.isEnabled = false


        // Disable interaction with the chart
        barChart.isClickable = false
        barChart.noDataText = ""
    }

    private fun populateBarChart(barChart: BarChart, data: AnalyticsGraph) {
        // One bar per graph data point
        val entries: MutableList<BarEntry> = ArrayList()
        // Each point's list index becomes its x value, so bars sit at 0, 1, 2 and the x-axis
        // formatter can map a label value back to the same point.
        for (d in data.dataList.withIndex()) {
            entries.add(
                BarEntry(
                    d.index.toFloat(),
                    d.value.value.toFloat()
                )
            )
        }

        // Configure x-axis labels
        val xAxis = barChart.xAxis
        // Label values outside the point indices give an empty label: with 3 points, 3.0 or -1.0
        // yield "", while 1.6 truncates to index 1 and shows that point's end date.
        xAxis.valueFormatter = IAxisValueFormatter { f, axis ->
            if (data.dataList.size <= f) return@IAxisValueFormatter ""
            return@IAxisValueFormatter if (f < 0F) return@IAxisValueFormatter ""
            else {
                val date = data.dataList[f.toInt()]!!.endDate
                // DAY and WEEK both label by month and day, MONTH by abbreviated month name.
                when (groupBy) {
                    GroupBy.DAY -> {
                        SimpleDateFormat("MM/dd").format(date)
                    }

                    GroupBy.WEEK -> {
                        SimpleDateFormat("MM/dd").format(date)
                    }

                    GroupBy.MONTH -> {
                        SimpleDateFormat("MMM").format(date)
                    }
                }
            }
        }

        // Create a dataset
        val dataSet = BarDataSet(entries, "Entries")
        dataSet.color = context.getColor(R.color.msp_blue_light)
        // Per-bar value text is always blank, so no numbers are drawn on the bars.
        dataSet.valueFormatter = IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
            return@IValueFormatter ""
        }

        // Create BarData object
        val barData = BarData(dataSet)

        // Set BarData to the chart
        barChart.data = barData

        // Animate the chart
        barChart.animateX(1500)
    }


}
