/*
 * Lists the user's preferred pools and lets them open a bottom sheet to pick a pool. Every
 * constructor calls init, which inflates the layout and wires the add button. setPools stores the
 * list and installs a new adapter on each call. A tapped position is mapped back to that stored
 * list and reported to the listener registered through setListener.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedConstraintLayout
import com.aldatra.android.app.adapter.WorkoutPreferredPoolAdapter
import com.aldatra.android.app.databinding.ViewSelectorPoolBinding
import com.aldatra.android.app.fragment.bottomsheet.PoolSelectBottomSheet
import com.aldatra.android.app.workout.WorkoutActivity
import com.aldatra.data.entity.PoolPreferred
import kotlin.math.roundToInt

class WorkoutPoolSelectorView: TrackedConstraintLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Stays null until setListener is called; clicks made before that are ignored.
     */
    private var listener: PreferredPoolChangeListener? = null
    public fun setListener(listener: PreferredPoolChangeListener){
        this.listener = listener
    }

    private var poolList: List<PoolPreferred> = ArrayList()

    public fun setPools(pools: List<PoolPreferred>){
        // The stored list and the adapter's list are the same reference, so adapter positions
        // index straight into poolList.
        this.poolList = pools
        val adapter = WorkoutPreferredPoolAdapter(this.poolList)
        adapter.listener = object : WorkoutPreferredPoolAdapter.ItemClickListener {
            override fun onChangeDefaultPreferredPool(position: Int) {
                val preferredPool = this@WorkoutPoolSelectorView.poolList[position]
                listener?.onPreferredPoolChanged(preferredPool)
            }
        }
        // Each call swaps in a new adapter rather than updating the old one.
        findViewById<RecyclerView>(R.id.rvPool).adapter = adapter
    }

    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DataBindingUtil.inflate<ViewSelectorPoolBinding>(inflater, R.layout.view_selector_pool, this, true)

        binding.ivAddPoolLength.setOnClickListener {
            val sheet = PoolSelectBottomSheet()
            sheet.arguments = Bundle().apply {
                // 25f.roundToInt() is 25, so the sheet opens with a pool length of 25 and a pool
                // type of 1 under these argument keys.
                putLong("poolLength", 25f.roundToInt().toLong())
                putInt("poolType", 1)
            }
            sheet.show(fragmentManager(context), "PoolSelectBottomSheet")
        }
    }

    /**
     * The view's context must be a WorkoutActivity itself; any other context, including a wrapper
     * around one, makes this cast throw when the add button is tapped.
     */
    private fun fragmentManager(context: Context) = (context as WorkoutActivity).supportFragmentManager

    interface PreferredPoolChangeListener {
        fun onPreferredPoolChanged(preferred: PoolPreferred)
    }
}
