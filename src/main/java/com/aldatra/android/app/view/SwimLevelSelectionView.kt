package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.SwimLevelSelectionLayoutBinding

/**
 * Swim level choices; a tap selects that level alone and reports its index, 0 = novice,
 * 1 = beginner, 2 = intermediate, 3 = advanced, 4 = pro.
 */
class SwimLevelSelectionView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle), View.OnClickListener {

    private val binding: SwimLevelSelectionLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.swim_level_selection_layout, this, true)

    private val levels: List<TextView> = listOf(binding.tvNovice, binding.tvBeginner,
        binding.tvIntermediate, binding.tvAdvanced, binding.tvPro)

    private var listener: SwimLevelSelectionListener? = null

    init {
        levels.forEach { it.setOnClickListener(this) }
    }

    fun setListener(listener: SwimLevelSelectionListener) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        val value = levels.indexOf(view)
        levels.forEachIndexed { index, level -> level.isSelected = index == value }
        listener?.onSwimLevelSelected(value)
    }

    interface SwimLevelSelectionListener {
        fun onSwimLevelSelected(value: Int)
    }
}
