/*
 * Nests a horizontal RecyclerView inside one row of an outer list. Each bind keeps only the
 * Component elements of the data list. It then gives them to a new ComponentAdapter attached to
 * the inner view with a new horizontal LinearLayoutManager. An optional color set at construction
 * is applied to the row background.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.Component
import com.aldatra.android.app.adapter.ComponentAdapter
import com.aldatra.android.app.adapter.ComponentView

class HorizontalListComponentView(
    private val backgroundColorRes: Int? = null
) : ComponentView() {

    override val typeName = "HorizontalList"


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder

        // When no color is given, the layout's own background stays as it is.
        if (backgroundColorRes != null) {
            viewHolder.itemView.setBackgroundColor(backgroundColorRes)
        }
        // Elements that are not Component are dropped without an error, while data that is not a
        // List throws ClassCastException.
        val list = (data as List<*>).filterIsInstance<Component>()
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rvContent).setHasFixedSize(true)
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rvContent).isNestedScrollingEnabled = true
        val layoutManager = LinearLayoutManager(
            viewHolder.itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rvContent).layoutManager = layoutManager

        // A fresh adapter and layout manager are made on every bind, so the inner list starts
        // again at its first item each time the row is rebound.
        val adapter = ComponentAdapter(viewHolder.itemView.context)
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
        adapter.setComponentList(list)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
