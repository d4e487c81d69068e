/*
 * Lists one bar row per repetition of a Set, each row 80% of the screen wide and holding a
 * DiscreteProgressView with swim-time and rest labels. Every row gets the same values because
 * position is not used.
 */
package com.aldatra.android.app.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.ScreenUtils
import com.aldatra.android.app.view.DiscreteProgressView
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.Set

class SetRepetitionsSeekbarAdapter(
    private var set: Set,
    private var poolLength: Double
) : RecyclerView.Adapter<SetRepetitionsSeekbarAdapter.ViewHolder>() {


    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val tvRest: TextView = view.findViewById(R.id.tv_rest)
        val tvSwimTime: TextView = view.findViewById(R.id.tv_swimTime)
        val seekBar: DiscreteProgressView = view.findViewById(R.id.seekBar)

    }

    override fun getItemCount(): Int {
        // Zero reps gives an empty list.
        return set.reps
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.set_detail_custom_seekbar, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        var layoutParams = holder.itemView.layoutParams
        // Changes the inflated item's existing layout params in place; on a 1080 px wide screen
        // the row becomes 864 px.
        layoutParams.width = (ScreenUtils.getScreenWidth(holder.view.context) * .8).toInt()

        var swimTime = set.interval
        var rest = 0

        // With interval 90 and goalTime 75, swim is 75 and rest 15; with goalTime 0, swim is the
        // full 90 and rest 0. A goalTime above the interval makes rest negative.
        if (set.goalTime > 0){
            swimTime = set.goalTime
            rest = set.interval - set.goalTime
        }

        holder.seekBar.setSwimTime(swimTime.toFloat())
        holder.seekBar.setViewData(set,poolLength)
        holder.tvSwimTime.text = TimeUtils.getTimeDisplayLight(swimTime)
        holder.tvRest.text = TimeUtils.getTimeDisplayLight(rest)
    }


}
