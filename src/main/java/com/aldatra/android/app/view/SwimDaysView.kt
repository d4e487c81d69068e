/*
 * A row of seven day labels, Monday to Sunday, that the user toggles on and off. Data binding
 * inflates the layout into this view, and each label's clicks come back to it. A tap or a call to
 * selectDay flips that label's selected state and text color, then reports the day number to the
 * SwimDaysCallback. addListener must run before any tap or selectDay, because the callback is read
 * without a check.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedLinearLayout
import com.aldatra.android.app.databinding.ViewSwimDaysSelectionBinding

class SwimDaysView @JvmOverloads constructor(context: Context?,
                                             attrs: AttributeSet? = null,
                                             defStyle: Int = 0)
    : TrackedLinearLayout(context, attrs, defStyle),
        View.OnClickListener {

    /**
     * Assigned in initView during construction, so it is ready before any other method runs.
     */
    private lateinit var binding : ViewSwimDaysSelectionBinding

    /**
     * Set only through addListener; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: SwimDaysCallback

    init {
        initView(context)
    }

    fun addListener(listener: SwimDaysCallback) {
        this.listener = listener
    }

    // Days are numbered from 1 (Monday) to 7 (Sunday).
    fun selectDay(day: Int){
        // Each branch toggles rather than sets, so selectDay(3) twice leaves Wednesday unselected
        // while the callback gets 3 both times; values outside 1 to 7 do nothing.
        when(day){
            1 -> {
                setTextColor(binding.tvMon)
                listener.onDaysClick(1)
            }
            2-> {
                setTextColor(binding.tvTue)
                listener.onDaysClick(2)
            }
            3-> {
                setTextColor(binding.tvWed)
                listener.onDaysClick(3)
            }
            4-> {
                setTextColor(binding.tvThu)
                listener.onDaysClick(4)
            }
            5-> {
                setTextColor(binding.tvFri)
                listener.onDaysClick(5)
            }
            6-> {
                setTextColor(binding.tvSat)
                listener.onDaysClick(6)
            }
            7-> {
                setTextColor(binding.tvSun)
                listener.onDaysClick(7)
            }
        }
    }

    private fun initView(context: Context?) {
        val binder = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes this view's child.
        binding = DataBindingUtil.inflate(binder, R.layout.view_swim_days_selection, this, true)
        addListner()
    }

    private fun addListner() {
        binding.tvMon.setOnClickListener(this)
        binding.tvTue.setOnClickListener(this)
        binding.tvWed.setOnClickListener(this)
        binding.tvThu.setOnClickListener(this)
        binding.tvFri.setOnClickListener(this)
        binding.tvSat.setOnClickListener(this)
        binding.tvSun.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Ids are matched against the binding's labels; a click from any other view brings no
        // change and no callback.
        when (view?.id) {
            binding.tvMon.id -> {
                setTextColor(binding.tvMon)
                listener.onDaysClick(1)
            }
            binding.tvTue.id -> {
                setTextColor(binding.tvTue)
                listener.onDaysClick(2)
            }
            binding.tvWed.id -> {
                setTextColor(binding.tvWed)
                listener.onDaysClick(3)
            }
            binding.tvThu.id -> {
                setTextColor(binding.tvThu)
                listener.onDaysClick(4)
            }
            binding.tvFri.id -> {
                setTextColor(binding.tvFri)
                listener.onDaysClick(5)
            }
            binding.tvSat.id -> {
                setTextColor(binding.tvSat)
                listener.onDaysClick(6)
            }
            binding.tvSun.id -> {
                setTextColor(binding.tvSun)
                listener.onDaysClick(7)
            }
        }
    }

    private fun setTextColor(textview: TextView) {
        // The state is flipped first and the color read from the new state: an unselected label
        // becomes selected and turns white, a selected one goes back to black.
        textview.isSelected = !textview.isSelected
        val color = if (textview.isSelected) R.color.msp_white else R.color.msp_black
        textview.setTextColor(resources.getColor(color))
    }

    /**
     * Only the day number arrives, not whether it was selected or cleared, so a listener needing
     * the chosen set must track toggles itself.
     */
    interface SwimDaysCallback {
        fun onDaysClick(day: Int)
    }

}
