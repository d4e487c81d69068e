/*
 * Offers four pool options, held in the binding views tv25yd, tv25m, tv50m and tvOther, with
 * tv25yd selected at start. A click clears the selected state, bold face and dividers of every
 * option, then marks the tapped option and reports its code, 1 to 4, to the callback. setOtherData
 * only relabels the fourth option with a length and unit. The callback is set after construction,
 * so clicks before setListener change the look but report nothing.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedLinearLayout
import com.aldatra.android.app.databinding.CustomPoolSelectionViewBinding

class CustomPoolSelectionView : TrackedLinearLayout, View.OnClickListener {



    lateinit var binding: CustomPoolSelectionViewBinding
    /**
     * Null until setListener is called; selectedView skips the callback while it is null.
     */
    private var listener: PoolSetupViewCallback? = null

    interface PoolSetupViewCallback {
        fun onPoolSelection(poolType: Int)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }


    fun setListener(listener: PoolSetupViewCallback){
        this.listener = listener
    }

    private fun initView(context: Context) {
        // Inflated with attachToRoot true, so the layout becomes this view's children; binding is
        // assigned here, before any other method can use it.
        binding = DataBindingUtil.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, R.layout.custom_pool_selection_view, this, true)
        binding.tv25yd.setOnClickListener(this)
        binding.tv25m.setOnClickListener(this)
        binding.tv50m.setOnClickListener(this)
        binding.tvOther.setOnClickListener(this)

        // Only the selected state is set here, without going through selectedView, so no callback
        // fires and no divider is hidden.
        binding.tv25yd.isSelected = true

    }


    /**
     * Only the four option views are registered; a null view or any other id matches no branch and
     * is ignored.
     */
    override fun onClick(p0: View?) {
        val id = p0?.id


        when(id){
            binding.tv25yd.id -> selectedView(binding.tv25yd, 1)
            binding.tv25m.id -> selectedView(binding.tv25m, 2)
            binding.tv50m.id -> selectedView(binding.tv50m, 3)
            binding.tvOther.id -> selectedView(binding.tvOther, 4)
        }



    }

    /**
     * poolType 0 appends "m", 1 appends "yd", and any other value leaves the label unchanged. The
     * length prints through Double.toString, so 25.0 becomes "25.0m". These type codes are
     * separate from the 1 to 4 codes sent by onPoolSelection.
     */
    fun setOtherData(poolLength: Double, poolType: Int) {
        if (poolType == 0)
            binding.tvOther.text = "${poolLength.toString()}m"
        else if (poolType == 1)
            binding.tvOther.text = "${poolLength.toString()}yd"

    }


    /**
     * resetView runs first so that only the tapped option stays selected and bold, and dividers
     * hidden for an earlier choice reappear.
     */
    private fun selectedView(textview: TextView, i: Int){
        resetView()
        textview.isSelected = true
        textview.setTypeface(null, Typeface.BOLD)
        // The callback fires on every click, even when the same option is tapped again.
        when(i){

            1 -> {
                listener?.onPoolSelection(1)
                binding.dividerOne.visibility = View.GONE
            }
            2 -> {
                listener?.onPoolSelection(2)
                binding.dividerOne.visibility = View.GONE
                binding.dividerTwo.visibility = View.GONE
            }
            3 ->{
                listener?.onPoolSelection(3)
                binding.dividerTwo.visibility = View.GONE
                binding.dividerThree.visibility = View.GONE
            }

            4 ->{
                listener?.onPoolSelection(4)
                binding.dividerThree.visibility = View.GONE
            }
        }
    }

    /**
     * Restores the unselected look of all four options and shows all three dividers before a new
     * choice is applied.
     */
    private fun resetView() {
        binding.tv25yd.isSelected = false
        binding.tv25m.isSelected = false
        binding.tv50m.isSelected = false
        binding.tvOther.isSelected = false

        binding.tv25yd.setTypeface(null, Typeface.NORMAL)
        binding.tv25m.setTypeface(null, Typeface.NORMAL)
        binding.tv50m.setTypeface(null, Typeface.NORMAL)
        binding.tvOther.setTypeface(null, Typeface.NORMAL)


        binding.dividerOne.visibility = View.VISIBLE
        binding.dividerTwo.visibility = View.VISIBLE
        binding.dividerThree.visibility = View.VISIBLE

    }
}
