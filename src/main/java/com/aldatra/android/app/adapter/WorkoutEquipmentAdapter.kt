/*
 * Shows a list of equipment options, each with its display name and a check mark when selected,
 * and reports taps back by row position. The adapter holds the caller's ArrayList itself, so
 * changes made there show once the caller notifies the adapter.
 */
package com.aldatra.android.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ItemviewVariationLayoutBinding
import com.aldatra.data.StringUtils
import com.aldatra.data.entity.set.EquipmentModel

class WorkoutEquipmentAdapter(
    val list: ArrayList<EquipmentModel>,
    val callback: WorkoutEquipmentCallback

) : RecyclerView.Adapter<WorkoutEquipmentAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemviewVariationLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(equipmentModel: EquipmentModel) {
            binding.tvVariationTitle.text =
                StringUtils.getEquipmentDisplayText(binding.root.context, equipmentModel.equipment)
            if (equipmentModel.isSelected) {
                binding.ivCheck.setImageResource(R.drawable.ic_action_check)
            } else {
                // Unselected rows get a plain white image in place of the check icon.
                binding.ivCheck.setImageResource(android.R.color.white)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemviewVariationLayoutBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.itemview_variation_layout,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(list[position])
        holder.binding.root.setOnClickListener {
            // The position sent is the one this row had when it was last bound.
            callback.onEquipmentSelected(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
