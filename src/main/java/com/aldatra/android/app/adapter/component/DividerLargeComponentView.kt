/*
 * Inflates view_divider_large as a static separator row. Its layout holds nothing that depends on
 * data, so binding does nothing and any data value passed in is ignored.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

class DividerLargeComponentView : ComponentView() {

    override val typeName = "DividerLarge"


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_divider_large, parent, false)
        return ViewHolder(view)
    }

    /**
     * No cast is done here, so a divider row can be given any object, even a placeholder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        // nothing to do
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
