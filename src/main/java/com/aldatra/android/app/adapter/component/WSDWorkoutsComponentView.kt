/*
 * Supplies a row type named "WSDWorkouts" that inflates the same banner layout as
 * WSDBannerComponentView. onBindViewHolder leaves the inflated views as the layout defines them
 * and sets no click handler.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

class WSDWorkoutsComponentView(private val listener: WSDWorkoutsListener) : ComponentView() {

    interface WSDWorkoutsListener {
        fun onWSDWorkoutsClick()
    }

    /**
     * Only typeName separates this row from the banner row, since both inflate view_wsd_banner.
     */
    override val typeName = "WSDWorkouts"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_wsd_banner, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {

    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
