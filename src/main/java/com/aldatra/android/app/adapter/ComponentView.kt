/*
 * Base for the row kinds of ComponentAdapter; each kind creates and binds its own holders.
 */
package com.aldatra.android.app.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class ComponentView() {
    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int)
    abstract val typeName: String

    /**
     * Equality and hash use only typeName, so two instances with the same name count as one view
     * type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComponentView) return false
        if(typeName != other.typeName) return false
        return true
    }
    override fun hashCode(): Int {
        return typeName.hashCode()
    }
}
