/*
 * Shows one set as a selectable text row. The text comes from the bound data, while the Set, its
 * selected flag and the click listener are fixed when the component is built. A tap reports that
 * constructor Set whatever data was bound, so rows for different sets need separate component
 * instances.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView
import com.aldatra.data.entity.Set

class StrengthSetLiteComponentView(
    private val set: Set,
    private val selected: Boolean,
    private val strengthSetClickListener: StrengthSetClickListener
) : ComponentView() {

    override val typeName = "StrengthSetLite"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_strength_set_lite, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        (holder as ViewHolder).let {
            val text = (data as String)
            it.itemView.findViewById<TextView>(R.id.tvTitle).text = text

            // Selection changes only the background: light grey when selected, white otherwise.
            // Both branches set a colour, so a recycled row does not keep the old one.
            if (selected) {
                holder.itemView.setBackgroundColor(holder.itemView.context.getColor(R.color.msp_grey_light))
            } else {
                holder.itemView.setBackgroundColor(holder.itemView.context.getColor(R.color.msp_white))
            }
            it.itemView.setOnClickListener {
                strengthSetClickListener.onSetClick(set)
            }
        }
    }

    interface StrengthSetClickListener {
        fun onSetClick(set: Set)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
