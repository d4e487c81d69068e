/*
 * Lets the user choose a date range and a grouping for a historical data query, while a presenter
 * holds the selection logic. onCreate reads the "query" and "dataType" extras and builds the
 * presenter from them. It then hands the presenter this activity as its ChangeDatesPresentation
 * and sends every tap to it. The presenter answers through the show* callbacks, which fill in the
 * date labels, highlight a grouping button or open a date picker. Leaving always goes through the
 * presenter's onBackPressed, and navigateBack hands the resulting query to
 * AnalyticsDetailsActivity and finishes this screen.
 */
package com.aldatra.android.app.activity

import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.MenuItem
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.aldatra.android.app.R
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.ChangeDatesPresentation
import com.aldatra.android.app.presenter.ChangeDatesPresenter
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.PoolCourse
import com.aldatra.data.repository.historical_data.HistoricalDataQuery
import java.util.Calendar
import java.util.Date

class ChangeDatesActivity : TrackedAppCompatActivity(), ChangeDatesPresentation {

    /**
     * Assigned once in onCreate; every caller uses a safe call, so a tap that arrives while it is
     * null does nothing.
     */
    private var presenter: ChangeDatesPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "query" may be absent and stay null. The cast on the next line is to a non-null type, so
        // the launching intent must carry a "dataType" extra or onCreate throws.
        val query = intent.getParcelableExtra<HistoricalDataQuery>("query")
        val dataType = intent.getSerializableExtra("dataType") as HistoricalDataQuery.DataType
        window.apply {
            // Window features must be requested before setContentView adds content, or Android
            // throws. The screen slides in from the bottom and out through the top, each over 300
            // ms.
            requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            enterTransition = Slide(Gravity.BOTTOM).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300)
            exitTransition = Slide(Gravity.TOP).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300)
        }

        setContentView(R.layout.activity_change_dates)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The non-null assertions hold only because setSupportActionBar installed the toolbar on
        // the line above. The home indicator becomes a clear icon, and its tap is routed in
        // onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.change_dates)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_action_clear)

        // The presenter is created and attached only after setContentView. Its callbacks look up
        // views with findViewById, which would find nothing before the layout is inflated.
        presenter = PresenterFactory.createChangeDatesPresenter(query, dataType)
        presenter?.onCreateView(this)

        findViewById<TrackedRelativeLayout>(R.id.rlStartDate).setOnClickListener {
            presenter?.onStartDateClick()
        }

        findViewById<TrackedRelativeLayout>(R.id.rlEndDate).setOnClickListener {
            presenter?.onEndDateClick()
        }

        // Each range shortcut uses the same order: reset all six, highlight the tapped one, then
        // tell the presenter. Highlighting before clearShortcuts would wipe the new highlight, so
        // this order keeps at most one shortcut marked.
        findViewById<TextView>(R.id.tvThisWeek).setOnClickListener {
            clearShortcuts()
            findViewById<TextView>(R.id.tvThisWeek).background =
                getDrawable(R.drawable.slight_round_blue)
            findViewById<TextView>(R.id.tvThisWeek).setTextColor(getColor(R.color.msp_white))
            presenter?.onThisWeekClick()
        }

        findViewById<TextView>(R.id.tvLastWeek).setOnClickListener {
            clearShortcuts()
            findViewById<TextView>(R.id.tvLastWeek).background =
                getDrawable(R.drawable.slight_round_blue)
            findViewById<TextView>(R.id.tvLastWeek).setTextColor(getColor(R.color.msp_white))
            presenter?.onLastWeekClick()
        }

        findViewById<TextView>(R.id.tvThisMonth).setOnClickListener {
            clearShortcuts()
            findViewById<TextView>(R.id.tvThisMonth).background =
                getDrawable(R.drawable.slight_round_blue)
            findViewById<TextView>(R.id.tvThisMonth).setTextColor(getColor(R.color.msp_white))
            presenter?.onThisMonthClick()
        }

        findViewById<TextView>(R.id.tvLastMonth).setOnClickListener {
            clearShortcuts()
            findViewById<TextView>(R.id.tvLastMonth).background =
                getDrawable(R.drawable.slight_round_blue)
            findViewById<TextView>(R.id.tvLastMonth).setTextColor(getColor(R.color.msp_white))
            presenter?.onLastMonthClick()
        }

        findViewById<TextView>(R.id.tvThisYear).setOnClickListener {
            clearShortcuts()
            findViewById<TextView>(R.id.tvThisYear).background =
                getDrawable(R.drawable.slight_round_blue)
            findViewById<TextView>(R.id.tvThisYear).setTextColor(getColor(R.color.msp_white))
            presenter?.onThisYearClick()
        }

        findViewById<TextView>(R.id.tvLastYear).setOnClickListener {
            clearShortcuts()
            findViewById<TextView>(R.id.tvLastYear).background =
                getDrawable(R.drawable.slight_round_blue)
            findViewById<TextView>(R.id.tvLastYear).setTextColor(getColor(R.color.msp_white))
            presenter?.onLastYearClick()
        }

        // Grouping taps restyle the three buttons locally before telling the presenter.
        // showGroupBy applies the same styling when the presenter sets the grouping itself.
        findViewById<TextView>(R.id.tvDay).setOnClickListener {
            showGBDay()
            presenter?.onGroupByDayClick()
        }
        findViewById<TextView>(R.id.tvWeek).setOnClickListener {
            showGBWeek()
            presenter?.onGroupByWeekClick()
        }
        findViewById<TextView>(R.id.tvMonth).setOnClickListener {
            showGBMonth()
            presenter?.onGroupByMonthClick()
        }

        findViewById<TrackedRelativeLayout>(R.id.rlApply).setOnClickListener {
            presenter?.onApplyClick()
        }
    }

    /**
     * Returns all six shortcut labels to their unselected look, with no background and black text.
     */
    private fun clearShortcuts() {
        findViewById<TextView>(R.id.tvThisWeek).background = null
        findViewById<TextView>(R.id.tvLastWeek).background = null
        findViewById<TextView>(R.id.tvThisMonth).background = null
        findViewById<TextView>(R.id.tvLastMonth).background = null
        findViewById<TextView>(R.id.tvThisYear).background = null
        findViewById<TextView>(R.id.tvLastYear).background = null

        findViewById<TextView>(R.id.tvThisWeek).setTextColor(getColor(R.color.msp_black))
        findViewById<TextView>(R.id.tvLastWeek).setTextColor(getColor(R.color.msp_black))
        findViewById<TextView>(R.id.tvThisMonth).setTextColor(getColor(R.color.msp_black))
        findViewById<TextView>(R.id.tvLastMonth).setTextColor(getColor(R.color.msp_black))
        findViewById<TextView>(R.id.tvThisYear).setTextColor(getColor(R.color.msp_black))
        findViewById<TextView>(R.id.tvLastYear).setTextColor(getColor(R.color.msp_black))
    }

    /**
     * The three group-by styles are mutually exclusive. The chosen button gets the filled blue
     * background and white text, and the other two get the empty outline and blue text.
     */
    private fun showGBDay() {
        findViewById<TextView>(R.id.tvDay).background = getDrawable(R.drawable.slight_round_blue)
        findViewById<TextView>(R.id.tvWeek).background =
            getDrawable(R.drawable.slight_round_empty)
        findViewById<TextView>(R.id.tvMonth).background =
            getDrawable(R.drawable.slight_round_empty)
        findViewById<TextView>(R.id.tvDay).setTextColor(getColor(R.color.msp_white))
        findViewById<TextView>(R.id.tvWeek).setTextColor(getColor(R.color.msp_blue))
        findViewById<TextView>(R.id.tvMonth).setTextColor(getColor(R.color.msp_blue))
    }

    private fun showGBWeek() {
        findViewById<TextView>(R.id.tvDay).background =
            getDrawable(R.drawable.slight_round_empty)
        findViewById<TextView>(R.id.tvWeek).background =
            getDrawable(R.drawable.slight_round_blue)
        findViewById<TextView>(R.id.tvMonth).background =
            getDrawable(R.drawable.slight_round_empty)
        findViewById<TextView>(R.id.tvDay).setTextColor(getColor(R.color.msp_blue))
        findViewById<TextView>(R.id.tvWeek).setTextColor(getColor(R.color.msp_white))
        findViewById<TextView>(R.id.tvMonth).setTextColor(getColor(R.color.msp_blue))
    }

    private fun showGBMonth() {
        findViewById<TextView>(R.id.tvDay).background =
            getDrawable(R.drawable.slight_round_empty)
        findViewById<TextView>(R.id.tvWeek).background =
            getDrawable(R.drawable.slight_round_empty)
        findViewById<TextView>(R.id.tvMonth).background =
            getDrawable(R.drawable.slight_round_blue)
        findViewById<TextView>(R.id.tvDay).setTextColor(getColor(R.color.msp_blue))
        findViewById<TextView>(R.id.tvWeek).setTextColor(getColor(R.color.msp_blue))
        findViewById<TextView>(R.id.tvMonth).setTextColor(getColor(R.color.msp_white))
    }

    /**
     * The toolbar clear icon goes through the presenter, just like the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            presenter?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * super is not called, so back never finishes the activity directly; leaving happens only if
     * the presenter calls navigateBack.
     */
    override fun onBackPressed() {
        presenter?.onBackPressed()
    }

    /**
     * Starts a new AnalyticsDetailsActivity with the same extra keys that onCreate reads, plus
     * "poolCourse". finish then removes this screen, so back from the details screen does not
     * return here.
     */
    override fun navigateBack(query: HistoricalDataQuery?, dataType: HistoricalDataQuery.DataType, poolCourse: PoolCourse?) {
        val i = Intent(this@ChangeDatesActivity, AnalyticsDetailsActivity::class.java).apply {
            putExtra("query", query)
            putExtra("dataType", dataType)
            putExtra("poolCourse", poolCourse)
        }
        startActivity(i)
        finish()
    }

    /**
     * Any GroupBy other than DAY, WEEK or MONTH leaves the buttons exactly as they are.
     */
    override fun showGroupBy(groupBy: HistoricalDataQuery.GroupBy) {
        when (groupBy) {
            HistoricalDataQuery.GroupBy.DAY -> showGBDay()
            HistoricalDataQuery.GroupBy.WEEK -> showGBWeek()
            HistoricalDataQuery.GroupBy.MONTH -> showGBMonth()
            else -> { }
        }
    }

    /**
     * Calendar.getInstance uses the default time zone. Setting time from a null date throws, so
     * the presenter must pass a real date here.
     */
    override fun showStartDateDialog(date: Date?) {
        val calendar = Calendar.getInstance().apply { time = date }
        fragmentManager.beginTransaction().apply {

            // Create a new picker using the date picker.
            val builder: MaterialDatePicker.Builder<Long> = MaterialDatePicker.Builder.datePicker()
            // The picker preselects a day given as its UTC midnight.
            builder.setSelection(TimeUtils.utcMidnightOf(calendar))
            // The open month only controls which month the picker shows first. The preselected day
            // comes from the UTC-midnight selection above.
            builder.setCalendarConstraints(CalendarConstraints.Builder()
                .setOpenAt(calendar.timeInMillis)
                .build())
            val picker = builder.build()
            // Both pickers share the tag "date dialog". The listener is added after show, but it
            // is still in place before the user can press OK.
            picker.show(supportFragmentManager, "date dialog")
            // MaterialDatePicker reports the selection as UTC midnight of the picked day; the day
            // is read in UTC and applied to a local calendar. Hour and minute are then reset so
            // the start covers the whole day.
            picker.addOnPositiveButtonClickListener { selection: Long ->
                val calendar = TimeUtils.localMidnightOf(selection).apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                }
                // For example, picking 5 March gives the UTC midnight of 5 March. That becomes a
                // local calendar on 5 March at 00:00, and the presenter receives it as the new
                // start.
                presenter?.onStartDateUpdated(calendar.time)
            }
        }
    }

    override fun showEndDateDialog(date: Date?) {
        // The same rule as for the start date holds: a null date throws when it is set on the
        // calendar.
        val calendar = Calendar.getInstance().apply { time = date }

        fragmentManager.beginTransaction().apply {

            // Create a new picker using the date picker.
            val builder: MaterialDatePicker.Builder<Long> = MaterialDatePicker.Builder.datePicker()
            // The picker preselects a day given as its UTC midnight.
            builder.setSelection(TimeUtils.utcMidnightOf(calendar))
            builder.setCalendarConstraints(CalendarConstraints.Builder()
                .setOpenAt(calendar.timeInMillis)
                .build())
            val picker = builder.build()
            picker.show(supportFragmentManager, "date dialog")
            // The picked day is read from the UTC-midnight selection in UTC and applied to a local
            // calendar, then the time is set to 23:59 so the end date covers the whole day.
            picker.addOnPositiveButtonClickListener { selection: Long ->
                val calendar = TimeUtils.localMidnightOf(selection).apply {
                    set(Calendar.HOUR_OF_DAY, 23)
                    set(Calendar.MINUTE, 59)
                }
                // For example, picking 5 March sends 5 March 23:59 local time. Together with a
                // start of 1 March 00:00, the range spans five calendar days.
                presenter?.onEndDateUpdated(calendar.time)
            }
        }
    }

    override fun showStartDate(startDate: Date) {
        // The label shows the date formatted by TimeUtils.simpleDateWithYear; the presenter calls
        // this whenever the start date changes.
        findViewById<TextView>(R.id.tvStartDate).text = TimeUtils.simpleDateWithYear(startDate)
    }

    override fun showEndDate(endDate: Date) {
        // The same format is used for the end label, so both dates read alike.
        findViewById<TextView>(R.id.tvEndDate).text = TimeUtils.simpleDateWithYear(endDate)
    }
}
