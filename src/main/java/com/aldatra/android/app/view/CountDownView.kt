/*
 * Shows a whole-second countdown in a text view, driven by an Android CountDownTimer that ticks
 * once a second. countDown pads the requested time by two seconds per delay tick and labels the
 * remaining time. It then reports the remaining time to a listener on each tick and once at the
 * end. pause cancels the timer but keeps millisecondsLeft from the last tick, and resume restarts
 * from that value. Calling countDown again cancels any timer it started before.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedRelativeLayout
import com.aldatra.data.TimeUtils

class CountDownView : TrackedRelativeLayout {

    private var finished = false
    private var countDownTimer: CountDownTimer? = null
    private var paused = false
    /**
     * Kept so that resume can remove and then re-add the same delay padding.
     */
    private var delayTicks: Int = 0

    /**
     * Includes the delay padding; it is updated only on ticks and set to zero by cancel.
     */
    var millisecondsLeft: Long = 0
        private set

    private var startTime: Long = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    fun countDown(countDownListener: CountDownListener, timeMilliseconds: Long, delayTicks: Int) {
        this.delayTicks = delayTicks

        // Any previous timer is cancelled here, whether it is still running or finished.
        countDownTimer?.cancel()

        startTime = System.currentTimeMillis()
        finished = false

        // Each delay tick pads the timer by 2000 ms, so 30000 ms with 1 tick runs for 32000 ms.
        val internalTimeMs = timeMilliseconds + (delayTicks * 2 * 1000)
        var seconds = (internalTimeMs / 1000).toInt()

        // Rounds half up to whole seconds: 30700 ms shows 31 and 30400 ms shows 30.
        if (internalTimeMs % 1000 >= 500) {
            seconds++
        }

        findViewById<TextView>(R.id.tvTime).text = TimeUtils.getTimeDisplay(context, seconds, false)

        countDownTimer = object : CountDownTimer(internalTimeMs, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                millisecondsLeft = millisUntilFinished

                seconds = (millisUntilFinished / 1000).toInt()

                if (internalTimeMs % 1000 >= 500) {
                    seconds++
                }

                if (seconds == 0) {
                    findViewById<TextView>(R.id.tvTime).text = ""
                } else {
                    findViewById<TextView>(R.id.tvTime).text = TimeUtils.getTimeDisplay(context, seconds - delayTicks, false)
                }

                // The listener gets the time without padding, so the value drops below zero while
                // the padding runs out, e.g. -1000 when 1000 ms of a 1-tick timer remain.
                countDownListener.onTick(millisecondsLeft - (delayTicks * 2 * 1000))
            }

            override fun onFinish() {
                finished = true
                countDownListener.onCountDownFinished()
            }
        }

        countDownTimer?.start()
    }

    fun cancel() {
        countDownTimer?.cancel()
        millisecondsLeft = 0
    }

    fun setColor(colorRes: Int) {
        findViewById<TextView>(R.id.tvTime).setTextColor(context.getColor(colorRes))
    }

    fun pause() {
        paused = true
        // millisecondsLeft keeps its value from the last tick, and resume uses it.
        countDownTimer?.cancel()
    }

    fun resume(countDownListener: CountDownListener) {
        if (paused) {
            // The padding is subtracted here because countDown adds it back, so the new timer runs
            // for exactly millisecondsLeft; when not paused, resume only clears the flag.
            countDown(countDownListener, millisecondsLeft - (delayTicks * 2 * 1000), delayTicks)
        }

        paused = false
    }

    interface CountDownListener {
        fun onCountDownFinished()
        fun onTick(millisecondsLeft: Long)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.view_count_down, this)
    }
}
