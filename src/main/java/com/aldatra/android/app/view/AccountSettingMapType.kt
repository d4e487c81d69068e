/*
 * Provides a three-option map type picker (satellite, hybrid, standard) by inflating a
 * data-binding layout into this view. The view listens for clicks on its three options itself.
 * Each click first clears every option through resetView, then marks the clicked one selected with
 * white text. Setup marks standard as selected but leaves its text color as the layout sets it.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedConstraintLayout
import com.aldatra.android.app.databinding.ItemAccountSettingMapTypeBinding

class AccountSettingMapType : TrackedConstraintLayout,
    View.OnClickListener {

    private lateinit var binding: ItemAccountSettingMapTypeBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * All three constructors call this. The binding is attached to this view, so it must run
     * before onClick can use binding.
     */
    private fun init(context: Context){
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.item_account_setting_map_type, this, true)
        binding.tvSatellite.setOnClickListener(this)
        binding.tvHybrid.setOnClickListener(this)
        binding.tvStandard.setOnClickListener(this)
        binding.tvStandard.isSelected = true
    }

    /**
     * resetView runs first, so at most one option is selected afterwards. A click from a view that
     * matches no option leaves all three cleared.
     */
    override fun onClick(view: View?) {
        resetView()
        when(view?.id) {
            binding.tvSatellite.id -> {
                binding.tvSatellite.isSelected = true
                binding.tvSatellite.setTextColor(resources.getColor(R.color.msp_white))
            }
            binding.tvHybrid.id -> {
                binding.tvHybrid.isSelected = true
                binding.tvHybrid.setTextColor(resources.getColor(R.color.msp_white))
            }
            binding.tvStandard.id -> {
                binding.tvStandard.isSelected = true
                binding.tvStandard.setTextColor(resources.getColor(R.color.msp_white))
            }
        }
    }

    /**
     * Returns every option to unselected with black text, the baseline that onClick builds on.
     */
    private fun resetView() {
        binding.tvSatellite.isSelected = false
        binding.tvHybrid.isSelected = false
        binding.tvStandard.isSelected = false

        binding.tvSatellite.setTextColor(resources.getColor(R.color.msp_black))
        binding.tvHybrid.setTextColor(resources.getColor(R.color.msp_black))
        binding.tvStandard.setTextColor(resources.getColor(R.color.msp_black))
    }
}
