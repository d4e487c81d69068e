/*
 * Supplies the "Wod" row type. onCreateViewHolder inflates view_wod, and onBindViewHolder expects
 * the bound item to be a TopContent and reads its wod without writing anything into the views.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView
import com.aldatra.android.app.presenter.TopContent
import com.aldatra.data.entity.WorkoutOfTheDay

class WodComponentView(private val listener: WodListener) : ComponentView() {

    interface WodListener {
        fun onWodClick(wod: WorkoutOfTheDay)
    }

    override val typeName = "Wod"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_wod, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder

        // The adapter must pass a TopContent for this row, because any other type throws
        // ClassCastException here.
        val topContent = data as TopContent
        topContent.wod
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
