/*
 * Provides a blank spacer row from the view_blank_separator layout under the type name
 * SpacerLarge. Binding does nothing, so the row's size and look come wholly from that layout.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

class SpacerLargeComponentView : ComponentView() {

    override val typeName = "SpacerLarge"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_blank_separator, parent, false)
        return DividerLargeComponentView.ViewHolder(v)
    }

    /**
     * There is no data to show, and the row stays static.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
