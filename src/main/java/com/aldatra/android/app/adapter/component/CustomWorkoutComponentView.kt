/*
 * Shows the fixed "create custom workout" card. Binding ignores the data and position and only
 * attaches a click handler. That handler tells the Listener the card was tapped, without passing
 * anything about the item.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

class CustomWorkoutComponentView(private val listener: Listener) : ComponentView() {

    override val typeName = "CustomWorkout"

    private var screenWidth: Int? = null

    interface Listener {
        fun onCustomWorkoutClick()
    }


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_create_custom_workout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder
         // The handler is set again on every bind, so even a holder created elsewhere with this
         // layout reports to this instance's listener.
         viewHolder.itemView.setOnClickListener {
            listener.onCustomWorkoutClick()
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {



    }

}
