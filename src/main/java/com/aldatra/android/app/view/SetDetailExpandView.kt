/*
 * Expands one workout set into a detail panel: a zone description, an optional video row with a
 * thumbnail, an edit row and a list with one progress bar per repetition. The host must call
 * setPoolLength before passSetData, because passSetData builds the bar adapter at once and that
 * adapter keeps the pool length it was given. Taps on the zone, video and edit rows go to the
 * WorkoutListener together with the set, and are dropped while no listener is set.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.ScreenUtils
import com.aldatra.android.app.activity.TrackedRelativeLayout
import com.aldatra.android.app.databinding.SetDetailCustomSeekbarBinding
import com.aldatra.android.app.databinding.SetDetailsExpandViewBinding
import com.aldatra.data.StringUtils
import com.aldatra.data.entity.Set
import com.squareup.picasso.Picasso

class SetDetailExpandView: TrackedRelativeLayout {

    private var listener: SetView.WorkoutListener? = null
    private var set: Set? = null
    private lateinit var binding: SetDetailsExpandViewBinding
    private var poolLength = 0.0
    private lateinit var mContext: Context

    constructor(context: Context) : this(context, null) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Each constructor chains to the three-argument one and then calls initView again, so a
        // one-argument construction reaches this point three times; the guard keeps the layout
        // from being inflated more than once.
        if (this::binding.isInitialized) return
        mContext = context

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.set_details_expand_view, this, true)

    }

    fun setWorkoutListener(workoutListener: SetView.WorkoutListener) {
        listener = workoutListener
    }

    fun passSetData(set: Set) {
        this.set = set
        setupRecyclerview(set)
        setupData(set)
    }

    fun setPoolLength(poolLength: Double){
        this.poolLength = poolLength
    }

    private fun setupData(set: Set) {
        // An exception stops the remaining steps and is only printed, which can leave the panel
        // partly filled.
        try{

            Log.d("tvInfo", StringUtils.getZoneDisplay(context, set.zone))
            binding.tvSetDescription.text = StringUtils.getZoneDisplay(context, set.zone)

            // A null or empty media link hides both the video row and its divider.
            binding.rlVideo.visibility = if(!set.mediaLink.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.divider.visibility = if(!set.mediaLink.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.tvSetDescription.setOnClickListener {
                listener?.onZoneClick(set.zone, set)
            }
            binding.rlVideo.setOnClickListener {
                listener?.onVideoClick(set, set.mediaLink)
            }
            binding.rlEdit.setOnClickListener {
                listener?.onEditSetClicked(set, null)
            }

            // Without a thumbnail URL no image is loaded, and ivVideo keeps whatever it showed
            // before.
            if(!set.videoThumbnailUrl.isNullOrEmpty() && set.videoThumbnailUrl.isNotEmpty()){
                Picasso.get().load(set.videoThumbnailUrl).placeholder(R.drawable.bluesky_medium).into(binding.ivVideo)

            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private fun setupRecyclerview(set: Set) {
        val adapter = SeekbarBarAdapter(mContext, set, poolLength)
        binding.rvSeekbar.adapter = adapter
    }

    class SeekbarBarAdapter(private val context: Context, private val set: Set, private val poolLength: Double) : RecyclerView.Adapter<SeekbarBarAdapter.ViewHolder>() {

        /**
         * Read once when the adapter is made, so a new width only applies after passSetData builds
         * a new adapter.
         */
        private var screenWidth = ScreenUtils.getScreenWidth(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.set_detail_custom_seekbar, parent, false)
            return ViewHolder(itemView, context)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Each repetition bar takes 80% of the screen width
            val params = holder.itemView.layoutParams
            // For example, a screen width of 1080 gives bars 864 wide.
            params.width = (screenWidth * 0.8).toInt()
            holder.bindView(position)
        }

        override fun getItemCount(): Int {
            // One bar per repetition, so a set with zero repetitions shows an empty list.
            return set.repetitions
        }

        inner class ViewHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {
            /**
             * Null when the item view has no data-binding layout, in which case bindView changes
             * nothing.
             */
            private val binding: SetDetailCustomSeekbarBinding? = DataBindingUtil.bind(itemView)

            fun bindView(position: Int) {
                // A fixed 10 seconds of rest is taken out of the interval
                val totalWorkoutSwimTime = set.interval.toFloat() - 10F
                binding?.seekBar?.setSwimTime(totalWorkoutSwimTime)
                binding?.seekBar?.setViewData(set, poolLength)
                binding?.tvSwimTime?.text = StringUtils.getFormattedSwimTime(position, totalWorkoutSwimTime.toInt())
                binding?.tvRest?.text = StringUtils.getFormattedRestTime(10)
            }
        }
    }

}
