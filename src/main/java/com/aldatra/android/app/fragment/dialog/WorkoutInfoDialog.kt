/*
 * Shows a dialog with a swipeable pager, a tab indicator tied to the pager, and a title and
 * description that are filled from StringUtils for the page position being scrolled. onCreateView
 * inflates the data-bound layout, sets the window background and makes the "got it" text dismiss
 * the dialog. onResume then sizes the window to 90% of the display width and centers it. onStart
 * builds the pager adapter, its page callback and the indicator link, which needs the binding made
 * earlier in onCreateView.
 */
package com.aldatra.android.app.fragment.dialog

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedDialogFragment
import com.aldatra.android.app.adapter.WorkoutInfoViewPagerAdapter
import com.aldatra.android.app.databinding.WorkoutInfoDialogLayoutBinding
import com.aldatra.data.StringUtils

class WorkoutInfoDialog :
    TrackedDialogFragment() {

    /**
     * Set in onCreateView; initViewPager in onStart reads it, so it must not run before the view
     * is created.
     */
    private lateinit var binding: WorkoutInfoDialogLayoutBinding
    private lateinit var viewPagerAdapter: WorkoutInfoViewPagerAdapter

    private var listener: WorkoutInfoDialogListener? = null

    interface WorkoutInfoDialogListener {
        fun onClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Applied before inflation; if there is no dialog yet, the safe calls skip this and the
        // default background stays.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.slight_round_white)
        val viewDataBinding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.workout_info_dialog_layout,
            container,
            false)
        // The cast holds only while the layout inflates to this generated binding class; otherwise
        // it throws ClassCastException.
        binding = viewDataBinding as WorkoutInfoDialogLayoutBinding

        binding.tvGotIt.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val window: Window? = dialog?.window
        val size = Point()
        // If the window is null, size stays 0,0, but setLayout below is skipped too because it
        // also goes through the null window.
        val display = window?.windowManager?.defaultDisplay
        display?.getSize(size)
        val width = size.x

        // Example: on a display 1080 px wide, the width becomes (1080 * 0.90).toInt() = 972 px,
        // and the height wraps the content.
        window?.setLayout((width * 0.90).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onStart() {
        super.onStart()

        initViewPager()
    }

    private fun initViewPager(){
        viewPagerAdapter = WorkoutInfoViewPagerAdapter()
        binding.photosViewpager.adapter = viewPagerAdapter
        binding.photosViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // ViewPager2 reports the leftmost visible page here during a drag, so while
                // sliding from page 0 toward 1 the texts stay on page 0 until page 1 settles in
                // place.
                binding.tvInfoTitle.text = StringUtils().getWorkoutInfoTitle(binding.root.context, position)
                binding.tvInfoDesc.text = StringUtils().getWorkoutInfoDescription(binding.root.context, position)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })

        // The mediator adds one tab per adapter item and keeps tab selection in step with the
        // pager; the empty lambda leaves each tab without text or icon.
        TabLayoutMediator(binding.pagerIndicator, binding.photosViewpager) { tab, position ->
        }.attach()
    }

    /**
     * Only stores the listener; a null argument clears it.
     */
    fun setListener(listener: WorkoutInfoDialogListener?) {
        this.listener = listener
    }
}
