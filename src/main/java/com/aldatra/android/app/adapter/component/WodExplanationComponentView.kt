/*
 * Shows a row that explains free workout-of-the-day access, with its text formatted from a day
 * count passed as the bound item. Any tap on the row is reported to the listener as a premium
 * click.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

class WodExplanationComponentView(private val listener: WodExplanationListener) : ComponentView() {

    interface WodExplanationListener {
        fun onPremiumClick()
    }

    override val typeName = "WodExplanation"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_wod_explanation, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder
        // The bound item must be an Int, so any other type or a null throws here.
        val daysSincePremium = data as Int

        viewHolder.itemView.findViewById<TextView>(R.id.tvExplanation).text =
            viewHolder.itemView.context.getString(R.string.wod_free_explanation, daysSincePremium.toString())

        // Each bind replaces the listener on a recycled view, so an old row's handler never
        // lingers.
        viewHolder.itemView.setOnClickListener {
            listener.onPremiumClick()
        }


    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
