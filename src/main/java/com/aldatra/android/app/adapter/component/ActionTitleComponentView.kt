/*
 * Fills a header row from an ActionInfoTitle: a title, an action label, an optional action icon,
 * and an info icon. Each of the two texts uses its string resource when that id is set and falls
 * back to the plain string otherwise. The action label and the icon both send taps to the same
 * optional actionListener. Every visibility is set again on each bind, so a recycled holder never
 * keeps the previous row's state.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView
import com.aldatra.android.app.entity.ActionInfoTitle

class ActionTitleComponentView : ComponentView() {

    override val typeName = "ActionTitle"


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_title_header, parent, false)
        return ActionTitleComponentView.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = (holder as ActionTitleComponentView.ViewHolder)
        val title = data as ActionInfoTitle

        val context = viewHolder.itemView.context

        // The resource id wins over the plain string: with titleRes set, title is ignored even if
        // it is non-null.
        if (title.titleRes != null) viewHolder.itemView.findViewById<TextView?>(R.id.tvTitle).text =
            context.getString(title.titleRes!!) else viewHolder.itemView.findViewById<TextView?>(R.id.tvTitle).text =
            title.title

        if (title.actionRes != null) viewHolder.itemView.findViewById<TextView?>(R.id.tvAction).text =
            context.getString(title.actionRes!!) else viewHolder.itemView.findViewById<TextView?>(R.id.tvAction).text =
            title.action

        // GONE takes the icon out of the layout instead of leaving an empty gap beside the action
        // label.
        if (title.actionIconRes != null) {
            viewHolder.itemView.findViewById<ImageView?>(R.id.ivIcon).setImageResource(title.actionIconRes!!)
            viewHolder.itemView.findViewById<ImageView?>(R.id.ivIcon).visibility = View.VISIBLE
        } else viewHolder.itemView.findViewById<ImageView?>(R.id.ivIcon).visibility = View.GONE

        // The lambda captures this bind's title, so a later rebind replaces it; a null
        // actionListener makes the tap do nothing.
        viewHolder.itemView.findViewById<TextView?>(R.id.tvAction).setOnClickListener {
            title.actionListener?.onActionClick()
        }

        viewHolder.itemView.findViewById<ImageView?>(R.id.ivIcon).setOnClickListener {
            title.actionListener?.onActionClick()
        }

        // Only the presence of info matters here; its content is not shown by this row.
        if (title.info != null) {
            viewHolder.itemView.findViewById<ImageView?>(R.id.ivInfo).visibility = View.VISIBLE
        } else viewHolder.itemView.findViewById<ImageView?>(R.id.ivInfo).visibility = View.GONE

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
