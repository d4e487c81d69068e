/*
 * Renders a training-plan card sized from the screen width. Each bind sets the row to 80% of the
 * width across and 50% high, then loads the plan image with Picasso. It fills in the name and
 * workout count, shows the free badge when the plan is free, and passes the bound TPMeta to the
 * Listener on tap.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.ScreenUtils
import com.aldatra.android.app.adapter.ComponentView
import com.aldatra.data.entity.TPMeta
import com.squareup.picasso.Picasso

class TPComponentView constructor(
    private val listener: Listener
) : ComponentView() {

    override val typeName = "TrainingPlan"

    /**
     * Cached on the first bind, so the screen is measured once per component instance.
     */
    private var screenWidth: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_training_plan_row, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        (holder as ViewHolder).apply {

            val tpMeta = data as TPMeta
            if (screenWidth == null) {
                screenWidth = ScreenUtils.getScreenWidth(itemView.context)
            }

            val pc = 0.8
            val hrw = 0.5
            // Both sizes are truncated to whole pixels; a 1080 px screen gives a card 864 px wide
            // and 540 px high.
            val w = (screenWidth!! * pc).toInt()
            val h = (screenWidth!! * hrw).toInt()
            itemView.layoutParams.apply {
                width = w
                height = h
            }

            val imageUrl: String? = tpMeta.imageUrl
            Picasso.get().load(imageUrl)
                .into(itemView.findViewById(R.id.ivTp) as ImageView)

            itemView.findViewById<TextView>(R.id.tvNext).text = tpMeta.name
            // numWorkouts is converted to text and inserted into the x_workouts string resource.
            itemView.findViewById<TextView>(R.id.tvName).text = itemView.context.getString(
                R.string.x_workouts,
                tpMeta.numWorkouts.toString()
            )

            itemView.findViewById<TextView>(R.id.tvMinutesLabel).text = ""

            // isFree must be set, because a null value throws NullPointerException. Both branches
            // set the visibility, so a recycled card does not keep the previous badge state.
            if (tpMeta.isFree!!) {
                itemView.findViewById<RelativeLayout>(R.id.rlFree).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rlFree).visibility = View.GONE
            }

            itemView.setOnClickListener {
                listener.onTpMetaClick(tpMeta)
            }
        }
    }

    interface Listener {
        fun onTpMetaClick(tpMeta: TPMeta)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
