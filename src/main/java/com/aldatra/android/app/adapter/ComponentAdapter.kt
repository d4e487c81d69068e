/*
 * Shows a mixed list of Component rows and hands holder creation and binding to each row's
 * ComponentView. setComponentList rebuilds a table of distinct views whose indexes serve as view
 * types, so onCreateViewHolder can map a type back to a view.
 */
package com.aldatra.android.app.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.ScreenUtils

class ComponentAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val componentList = mutableListOf<Component>()
    private val componentViewList = mutableListOf<ComponentView>()

    private var widthRatio: Float = 0f
    private var heightRatio: Float = 0f
    private val screenWidth = ScreenUtils.getScreenWidth(context)

    fun setComponentList(componentList: List<Component>) {
        this.componentList.clear()
        this.componentList.addAll(componentList)
        // Rebuilt before notifying, since getItemViewType and onCreateViewHolder read this table
        // during the refresh.
        updateViewTypes()
        notifyDataSetChanged()
    }

    private fun updateViewTypes() {
        componentViewList.clear()
        // Views are kept in order of first appearance, with equality by typeName: components of
        // types x, y, x give the table [x, y] and view types 0, 1, 0.
        componentList.forEach {
            if (!componentViewList.contains(it.componentView)) {
                componentViewList.add(it.componentView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val component = componentList[position]
        return componentViewList.indexOf(component.componentView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val componentView = componentViewList[viewType]
        return componentView.onCreateViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return componentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val component = componentList[position]
        component.componentView.onBindViewHolder(holder, component.data, position)
        // Both sizes scale from the screen width read at construction, e.g. a ratio of 0.5 on a
        // 1080 px wide screen gives 540.
        if (widthRatio > 0f) {
            holder.itemView.layoutParams.width = (widthRatio * screenWidth).toInt()
        }
        if (heightRatio > 0f) {
            holder.itemView.layoutParams.height = (heightRatio * screenWidth).toInt()
        }
    }
}
