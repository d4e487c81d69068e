/*
 * Shows training analytics through a presenter. The activity passes period taps and chart taps to
 * AnalyticsPresenter, and the presenter calls back to show progress, items, the date range and the
 * subscription state. Access is checked here: a chart tap reaches the presenter only after it has
 * reported a subscription, and otherwise opens the upsell that UpsellProvider picks. The presenter
 * is attached at the end of onCreate, once the adapter and the segment exist, and detached in
 * onDestroy.
 */
package com.aldatra.android.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.UpsellProvider
import com.aldatra.android.app.adapter.AnalyticsAdapter
import com.aldatra.android.app.entity.AnalyticsItem
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.AnalyticsPresentation
import com.aldatra.android.app.presenter.AnalyticsPresenter
import com.aldatra.android.app.view.MSPSegmentView
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.repository.historical_data.HistoricalDataQuery

import java.util.Date

/**
 * Training history overview: distance, duration and workout charts for the past week, month or
 * year. The charts are for premium users; others see an upgrade panel over them. A chart opens
 * AnalyticsDetailsActivity.
 */
class AnalyticsActivity : TrackedAppCompatActivity(), AnalyticsPresentation, AnalyticsAdapter.Listener {

    /**
     * Null until the end of onCreate. Every call through it uses ?., so nothing is sent to a
     * presenter that is not there.
     */
    private var presenter: AnalyticsPresenter? = null

    private lateinit var adapter: AnalyticsAdapter

    /**
     * False until the presenter reports an active subscription.
     */
    private var hasAnyAccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.analytics)

        // The profile passes the user's pool course; coming back from the details screen there is
        // none, and SCM is used.
        val poolCourse = intent.getSerializableExtra(AnalyticsKeys.KEY_POOL_COURSE) as? PoolCourse ?: PoolCourse.SCM
        adapter = AnalyticsAdapter(this, poolCourse, this)
        findViewById<RecyclerView>(R.id.rvAnalytics).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvAnalytics).adapter = adapter

        // Options in the order week, month, year; the presenter starts on the year.
        val segment = findViewById<MSPSegmentView>(R.id.segmentPeriod)
        segment.setOptions(listOf(getString(R.string.week), getString(R.string.month), getString(R.string.profile_period_year)))
        // Index 2 selects the year, so the option shown matches the presenter's starting period.
        segment.setSelection(2)
        // Positions follow the option order above. Any position other than 0 or 1 counts as the
        // year.
        segment.setListener { position ->
            when (position) {
                0 -> presenter?.onWeekClick()
                1 -> presenter?.onMonthClick()
                else -> presenter?.onYearClick()
            }
        }

        findViewById<View>(R.id.buttonUpgrade).setOnClickListener { navigateToUpsell() }

        presenter = PresenterFactory.createAnalyticsPresenter()
        // Attached last, so any callback it makes finds the adapter and the views already in
        // place.
        presenter?.onCreateView(this)
    }

    override fun onDestroy() {
        presenter?.onDestroyView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showAnalyticsItems(analyticsItems: List<AnalyticsItem>?, groupBy: HistoricalDataQuery.GroupBy?) {
        // A null grouping keeps the adapter's current one, and a null list clears the rows.
        groupBy?.let { adapter.groupBy = it }
        adapter.setItemList(analyticsItems.orEmpty())
        adapter.notifyDataSetChanged()
    }

    /**
     * The flag is kept for onDetailsClick and also drives the upgrade panel: true hides the panel
     * and false shows it.
     */
    override fun isAccPremiumStatus(hasAnyAccess: Boolean) {
        this.hasAnyAccess = hasAnyAccess
        findViewById<View>(R.id.llPremium).visibility = if (hasAnyAccess) View.GONE else View.VISIBLE
    }

    override fun showDateRange(startDate: Date, endDate: Date) {
        findViewById<TextView>(R.id.tvDateRange).text = TimeUtils.simpleDateWithYear(startDate) + " - " +
                TimeUtils.simpleDateWithYear(endDate)
    }

    /**
     * Without access the presenter never sees the tap, and the upsell opens in its place.
     */
    override fun onDetailsClick(dataType: HistoricalDataQuery.DataType) {
        if (hasAnyAccess) {
            presenter?.onDetailsClick(dataType)
        } else {
            navigateToUpsell()
        }
    }

    override fun navigateToDetails(dataType: HistoricalDataQuery.DataType, query: HistoricalDataQuery?, poolCourse: PoolCourse?) {
        // The extras use the AnalyticsKeys constants shared with the screen that reads them. The
        // query and the course may be null.
        val intent = Intent(this, AnalyticsDetailsActivity::class.java)
        intent.putExtra(AnalyticsKeys.KEY_QUERY, query)
        intent.putExtra(AnalyticsKeys.KEY_DATA_TYPE, dataType)
        intent.putExtra(AnalyticsKeys.KEY_POOL_COURSE, poolCourse)
        startActivity(intent)
    }

    private fun navigateToUpsell() {
        // The target class is picked on every call, so a remote config change applies without
        // reopening this screen.
        startActivity(Intent(this, UpsellProvider.provideUpsell()))
    }
}
