/*
 * Lists workout variations, each row showing display text from StringUtils and a check image when
 * its model is selected. A tap on a row passes its position to the callback given at construction.
 * The selection state lives in the models; this adapter only reads it.
 */
package com.aldatra.android.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ItemviewVariationLayoutBinding
import com.aldatra.data.StringUtils
import com.aldatra.data.entity.set.VariationModel

class WorkoutVariationAdapter(
    val list: ArrayList<VariationModel>,
    val callback: WorkoutVariationCallback
) :
    RecyclerView.Adapter<WorkoutVariationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.itemview_variation_layout, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(list[position])
        // The listener is replaced on every bind and captures the position passed in. The callback
        // gets that index into list.
        holder.binding.root.setOnClickListener {
            callback.onVariationSelected(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(val binding: ItemviewVariationLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun onBind(variationModel: VariationModel) {
            binding.tvVariationTitle.text =
                StringUtils.getVariationDisplayText(binding.root.context, variationModel.variation)
            if (variationModel.isSelected) {
                binding.ivCheck.setImageResource(R.drawable.ic_action_check)
            } else {
                // Unselected rows set a white color resource as the image, replacing any check a
                // recycled holder still shows.
                binding.ivCheck.setImageResource(android.R.color.white)
            }
        }
    }
}
