/*
 * Shows every Stroke as a tappable label with exactly one highlighted, starting with
 * selectedStroke. The selection lives in strokeList; a tap moves it, asks the RecyclerView to
 * rebind the old and new rows, then reports the tapped index through StrokeAdapterListener.
 */
package com.aldatra.android.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.StrokeItemLayoutBinding
import com.aldatra.data.StringUtils
import com.aldatra.data.entity.Stroke
import com.aldatra.data.entity.set.StrokeModel

class SetStrokeListAdapter(
    val context: Activity,
    private val selectedStroke: Stroke,
    val callback: StrokeAdapterListener
) :
    RecyclerView.Adapter<SetStrokeListAdapter.ViewHolder>() {

    /**
     * Built once in Stroke.values() order, so a row position equals that stroke's ordinal; only
     * the model matching selectedStroke starts selected.
     */
    private val strokeList =
        Stroke.values().map { StrokeModel(StringUtils.getShortStrokeDisplayText(context, it), selectedStroke == it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only the binding's root is kept; child views are looked up by id on each bind.
        val binding: StrokeItemLayoutBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.stroke_item_layout,
            parent, false
        )
        return ViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindUi(strokeList[position])
        holder.holderView.rootView.setOnClickListener {
            // Exactly one model is selected from construction on, so this index is never -1;
            // tapping the already selected row clears and resets the same model and notifies it
            // twice.
            val currentSelectedIndex = strokeList.indexOfFirst { it.isSelected }
            strokeList[currentSelectedIndex].isSelected = false
            strokeList[position].isSelected = true
            notifyItemChanged(currentSelectedIndex)
            notifyItemChanged(position)
            // Called after the models change, so the listener sees the new selection; position is
            // the ordinal of the tapped stroke.
            callback.onStrokeSelection(position)
        }
    }

    override fun getItemCount(): Int {
        return strokeList.size
    }

    inner class ViewHolder(val holderView: View) : RecyclerView.ViewHolder(holderView) {
        fun bindUi(strokeModel: StrokeModel) {
            holderView.findViewById<TextView>(R.id.tvStrokeName).text = strokeModel.strokes
            showSelected(strokeModel.isSelected)
        }

        private fun showSelected(selected: Boolean) {
            // Both branches set text color and background, so a recycled row never keeps the other
            // state: selected is white on slight_round_blue, otherwise msp_blue on
            // slight_round_blue_border.
            if (selected) {
                holderView.findViewById<TextView>(R.id.tvStrokeName).setTextColor(
                    ContextCompat.getColor(
                        holderView.context,
                        android.R.color.white
                    )
                )
                holderView.findViewById<ConstraintLayout>(R.id.clStrokeItemRoot)
                    .background = ContextCompat.getDrawable(
                    holderView.context,
                    R.drawable.slight_round_blue
                )
            } else {
                holderView.findViewById<TextView>(R.id.tvStrokeName).setTextColor(
                    ContextCompat.getColor(
                        holderView.context,
                        R.color.msp_blue
                    )
                )
                holderView.findViewById<ConstraintLayout>(R.id.clStrokeItemRoot)
                    .background = ContextCompat.getDrawable(
                    holderView.context,
                    R.drawable.slight_round_blue_border
                )
            }
        }
    }
}
