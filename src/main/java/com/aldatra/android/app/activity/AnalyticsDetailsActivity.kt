/*
 * Shows a detail screen for one historical-data metric (workouts, distance, pace or duration),
 * with a chart page per stroke type in a tabbed pager and text for the summary, date range and
 * grouping. onCreate reads the query, data type and optional pool course from the launching
 * intent. It then builds the chart adapter and the presenter, and hands itself to the presenter as
 * its view. The presenter calls back into the show methods to fill the adapter and text views, and
 * page changes and the change-dates menu action go back to the presenter. Leaving the screen, by
 * back or by changing dates, starts another activity and finishes this one.
 */
package com.aldatra.android.app.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.astuetz.PagerSlidingTabStrip
import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.StrokeChartAdapter
import com.aldatra.android.app.entity.AnalyticsItem
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.AnalyticsDetailsPresentation
import com.aldatra.android.app.presenter.AnalyticsDetailsPresenter
import com.aldatra.data.DistanceUtils
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.entity.historical_data.Summary
import com.aldatra.data.repository.historical_data.HistoricalDataQuery

import java.util.Date

class AnalyticsDetailsActivity : TrackedAppCompatActivity(), AnalyticsDetailsPresentation,
        ViewPager.OnPageChangeListener {

    private var presenter: AnalyticsDetailsPresenter? = null

    private var adapter: StrokeChartAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analyitics_details)

        // The query extra is required, so a missing one throws here; the data type is also cast
        // with no null check.
        val query = intent.getParcelableExtra<HistoricalDataQuery>(AnalyticsKeys.KEY_QUERY)!!
        val type:HistoricalDataQuery.DataType = intent.getSerializableExtra(AnalyticsKeys.KEY_DATA_TYPE) as HistoricalDataQuery.DataType

        // Pool course defaults to SCM; if the extra is missing or has the wrong type, the cast
        // throws and the default is kept.
        var poolCourse = PoolCourse.SCM
        try {
            poolCourse = intent.getSerializableExtra(AnalyticsKeys.KEY_POOL_COURSE) as PoolCourse
        } catch (e:Exception){
            //do nothing
        }

        // The data type from its own extra overrides whatever the parceled query held, before the
        // adapter and presenter see the query.
        query.dataType = type

        // Set up the toolbar.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getDataTypeString(type)

        adapter = StrokeChartAdapter(this@AnalyticsDetailsActivity, type, query.groupBy,
                poolCourse)

        findViewById<ViewPager>(R.id.pager).adapter = adapter
        // Keeps up to three pages on each side of the current one alive, so switching between
        // stroke tabs within that range does not recreate them.
        findViewById<ViewPager>(R.id.pager).offscreenPageLimit = 3
        findViewById<PagerSlidingTabStrip>(R.id.tab_strip).setViewPager(findViewById<ViewPager>(R.id.pager))

        // Initialize view pager, and pager dots.
        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(this)

        // The presenter is created only after the adapter is set, because showAnalyticsItems
        // writes into that adapter through a null-safe call and would silently drop data
        // otherwise.
        presenter = PresenterFactory.createAnalyticsDetailsPresenter(query, type)
        presenter?.onCreateView(this)
    }

    private fun getDataTypeString(type: HistoricalDataQuery.DataType) : String {
        when(type){
            HistoricalDataQuery.DataType.WORKOUTS -> return getString(R.string.number_of_workouts)
            HistoricalDataQuery.DataType.DISTANCE -> return getString(R.string.swimming_distance)
            // PACE has no title string, so the toolbar title is left empty.
            HistoricalDataQuery.DataType.PACE -> return ""
            HistoricalDataQuery.DataType.DURATION -> return getString(R.string.swimming_duration)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.analytics_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when {
            item.itemId == android.R.id.home -> onBackPressed()
            item.itemId == R.id.action_change_dates -> presenter?.onChangeDatesClick()
            else -> {
                // Do nothing
            }
        }

        // Super is still called for handled items, so its return value is reported rather than a
        // fixed true.
        return super.onOptionsItemSelected(item)
    }

    override fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showAnalyticsItems(analyticsItems: List<AnalyticsItem>?) {
        // A null list counts as empty, and items without a bar graph are skipped and never passed
        // to the adapter.
        for (analyticsItem in analyticsItems.orEmpty()) {
            val graph = analyticsItem.barGraph ?: continue
            adapter?.addData(analyticsItem.strokeType, graph)
        }

        adapter?.notifyDataSetChanged() // Notify the adapter that the data set changed.
        // Points the summary at position 0 after loading; the pager's own current page is not
        // changed here.
        presenter?.onPageSelected(0) // Show the first item stats.
    }

    override fun navigateToChangeDates(dataType: HistoricalDataQuery.DataType, query: HistoricalDataQuery?) {
        val intent = Intent(this@AnalyticsDetailsActivity, ChangeDatesActivity::class.java)
        intent.putExtra(AnalyticsKeys.KEY_QUERY, query)
        intent.putExtra(AnalyticsKeys.KEY_DATA_TYPE, dataType)
        // Opens ChangeDatesActivity with the current query and data type and a scene transition,
        // then finishes so this screen is not kept on the back stack.
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())

        finish()
    }

    override fun showSummary(dataType: HistoricalDataQuery.DataType, summary: Summary?) {
        findViewById<TextView>(R.id.tvAverage).text = getValueString(summary?.avg,dataType)
        findViewById<TextView>(R.id.tvTotal).text = getValueString(summary?.total, dataType)
        findViewById<TextView>(R.id.tvMaximum).text = getValueString(summary?.max,dataType)
        findViewById<TextView>(R.id.tvMinimum).text = getValueString(summary?.min,dataType)
    }

    override fun onPageSelected(position: Int) {
        presenter?.onPageSelected(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Do nothing.
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Do nothing.
    }

    override fun showDateRange(startDate: Date, endDate: Date) {
        findViewById<TextView>(R.id.tvDateRange).text = TimeUtils.simpleDateWithYear(startDate) + " - " +
                TimeUtils.simpleDateWithYear(endDate)
    }

    override fun onBackPressed() {
        val intent = Intent(this, AnalyticsActivity::class.java)
        // Clears the task and starts AnalyticsActivity as its new root, so back always lands on
        // that screen instead of whichever screen launched this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)

        finish()
    }

    override fun showGroupBy(groupBy: HistoricalDataQuery.GroupBy) {
        // The label is the group_by string, a space, then the unit word for day, month or week.
        var groupByString = getString(R.string.group_by) + " "
        when(groupBy){
            HistoricalDataQuery.GroupBy.DAY -> groupByString+=getString(R.string.day)
            HistoricalDataQuery.GroupBy.MONTH -> groupByString+=getString(R.string.month)
            HistoricalDataQuery.GroupBy.WEEK -> groupByString+=getString(R.string.week)
        }
        findViewById<TextView>(R.id.tvGroupedBy).text = groupByString
    }

    /**
     * Formats one summary figure by data type, and a null value or PACE gives an empty string. For
     * example, a WORKOUTS value of 12 gives "12 " followed by the workouts string. Distance gets a
     * literal " km" suffix, and duration gets the hours string.
     */
    private fun getValueString(total: Int?, type: HistoricalDataQuery.DataType): String {
        when(type){
            HistoricalDataQuery.DataType.WORKOUTS -> {
                if(total!=null) return total.toString() + " " + getString(R.string.workouts)
                return ""
            }
            HistoricalDataQuery.DataType.DISTANCE -> {
                if(total!=null) return DistanceUtils.getRoundedDistanceDisplay(total) + " km"
                return ""
            }
            HistoricalDataQuery.DataType.PACE -> return ""
            HistoricalDataQuery.DataType.DURATION -> {
                if(total!=null) return TimeUtils.getTimeDisplayHourMinute(total) + " " + getString(R.string.hours)
                return ""
            }
        }
        // Only a fallback, since each branch of the when above already returns.
        return ""
    }

}
