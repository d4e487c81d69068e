/*
 * Supplies the pages of a pager of workout info slides, each built from the same slide layout.
 * Every page but the last plays a raw animation resource, while the last hides the animation view.
 * Each slide also gets three text views that open a URL from string resources when tapped. The
 * view type equals the position, so each page keeps its own holder.
 */
package com.aldatra.android.app.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.FragmentInfoSlideLayoutBinding

class WorkoutInfoViewPagerAdapter : RecyclerView.Adapter<WorkoutInfoViewPagerAdapter.ViewHolder>() {

    /**
     * Raw animation resources in page order. The trailing -1 only adds one more page and is never
     * passed to setAnimation, because onBindViewHolder sends the last index to showTrainingView.
     */
    private val lottieFiles =
        intArrayOf(
            R.raw.gaugevideo_1_distance,
            R.raw.gaugevideo_2_setreps,
            R.raw.gaugevideo_3_effortlevel,
            R.raw.gaugevideo_4_morelessswim,
            R.raw.gaugevideo_5_poollenght,
            R.raw.gaugevideo_6_dynamic,
            R.raw.gaugevideo_7_setbars,
            -1
        ) //last position for know more about training detail

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInfoSlideBinding = DataBindingUtil.inflate<FragmentInfoSlideLayoutBinding>(
            LayoutInflater.from(parent.context),
            R.layout.fragment_info_slide_layout,
            parent,
            false
        )

        //handle click on text to load url
        setUrlOnClickListener(
            layoutInfoSlideBinding.root.findViewById(R.id.tvLoggingGuidedWorkout),
            R.string.logging_guided_workout_url,
            parent.context
        )
        setUrlOnClickListener(
            layoutInfoSlideBinding.root.findViewById(R.id.tvPersonalizingWorkout),
            R.string.personalizing_workout_url,
            parent.context
        )
        setUrlOnClickListener(
            layoutInfoSlideBinding.root.findViewById(R.id.tvUnderstandingGuidedWorkout),
            R.string.understanding_guided_workout_url,
            parent.context
        )

        return ViewHolder(layoutInfoSlideBinding)
    }

    /**
     * The string is read only when the view is clicked, using the parent's context. The
     * ACTION_VIEW intent is launched through startActivities with a one-element array.
     */
    private fun setUrlOnClickListener(view: View, key: Int, context: Context) {
        view.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(context.getString(key))
            }
            ContextCompat.startActivities(context, arrayOf(intent))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 8 entries, position 7 hides the animation, while positions 0 to 6 load
        // lottieFiles[position].
        if (lottieFiles.size - 1 == position) {
            holder.showTrainingView()
        } else {
            holder.bindView(lottieFiles[position])
        }
    }

    override fun getItemCount(): Int {
        return lottieFiles.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * RecyclerView only reuses a holder for items of the same view type. Returning the position
     * means a holder made for one page is never rebound to another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(val binding: FragmentInfoSlideLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView(lottieFile: Int) {
            binding.animationView.setAnimation(lottieFile)
        }

        /**
         * Nothing here makes the view visible again. The per-position view type keeps this holder
         * on the last page.
         */
        fun showTrainingView() {
            binding.animationView.visibility = View.GONE
        }
    }
}
