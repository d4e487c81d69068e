/*
 * Shows a single line of text in a row inflated from view_strength_sg_lite under the type name
 * StrengthSGLite. It has no click handling and keeps no state between binds.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView

class StrengthSGLiteComponentView() : ComponentView() {

    override val typeName: String = "StrengthSGLite"

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_strength_sg_lite, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        (holder as ViewHolder).let {
            // The bound data must be a String; any other type throws ClassCastException.
            val text = (data as String)
            it.itemView.findViewById<TextView>(R.id.tvTitle).text = text
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }
}
