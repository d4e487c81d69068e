/*
 * Supplies a static row for the component adapter: it inflates the view_rest_settings layout under
 * the type name RestSettings, and binding changes nothing.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

class RestSettingsComponentView() : ComponentView() {

    override val typeName = "RestSettings"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_rest_settings, parent, false)
        return ViewHolder(v)
    }

    /**
     * Nothing to bind, and data and position are ignored, so every row shows the layout exactly as
     * inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
