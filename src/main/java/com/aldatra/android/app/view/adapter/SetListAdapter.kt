/*
 * Binds each Set of a SetGroup to a card row showing a zone colour, interval and
 * reps/distance/stroke text, optional notes, a nested list of repetition bars and an optional
 * video thumbnail. onBindViewHolder runs its setup steps in a fixed order and finishes with
 * hideDetails, so every bound row starts collapsed whatever a recycled holder showed before.
 * Tapping the row toggles the expanded area and arrow, edit and zone taps are passed to the
 * SetDetailsListener, and a thumbnail tap opens MediaPlayerActivity. poolLength is passed
 * unchanged to each row's SetRepetitionsSeekbarAdapter.
 */
package com.aldatra.android.app.view.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.ColorUtils
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.MediaPlayerActivity
import com.aldatra.android.app.view.listener.SetDetailsListener
import com.aldatra.data.StringUtils
import com.aldatra.data.TimeUtils
import com.aldatra.data.entity.Set
import com.aldatra.data.entity.SetGroup
import com.squareup.picasso.Picasso

open class SetListAdapter(
    private val setGroup: SetGroup,
    private val poolLength: Double,
    private val setDetailsListener: SetDetailsListener,
    private val picasso: Picasso
) : RecyclerView.Adapter<SetListAdapter.SetViewHolder>() {


    override fun getItemCount(): Int {
        return setGroup.getSets().size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SetViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.view_set, parent, false)
        return SetViewHolder(view)
    }

    override fun onBindViewHolder(holder: SetViewHolder, position: Int) {
        // The !! throws a NullPointerException if the group's list holds null at this position.
        val set = setGroup.getSets()[position]!!
        setupColors(holder, ColorUtils.getColorForZone(holder.vZone.context, set.getZone()))
        setupText(holder, set)
        setupSetBar(holder, set)
        setupClickListeners(holder, set)
        setupVideo(set, holder)
        // Expanded state lives only in the views, not per set, so this reset must come last; a row
        // scrolled away and rebound always comes back collapsed.
        hideDetails(holder)
    }

    private fun setupColors(holder: SetViewHolder, zoneColor: Int) {
        holder.vZone.background.setTint(zoneColor)
        holder.ivSideLine.background.setTint(zoneColor)
    }

    private fun setupText(holder: SetViewHolder, set: Set) {
        holder.tvSetInterval.text = TimeUtils.getTimeDisplayLight(set.getInterval())
        holder.tvSetInfo.text = getSetInfoString(set, holder.tvSetInfo.context)
        holder.tvSetDescription.text =
            StringUtils.getZoneDisplay(holder.tvSetDescription.context, set.getZone())

        // Notes made only of whitespace count as absent, so "  " hides the notes view.
        if (set.getNotes() != null && set.getNotes()!!.trim().length > 0) {
            showNotes(holder, set)
        } else {
            // Holders are recycled, so the view must be hidden explicitly or the previous set's
            // notes would stay visible.
            hideNotes(holder)
        }
    }

    private fun showNotes(
        holder: SetViewHolder,
        set: Set
    ) {
        holder.tvDescription.text = set.getNotes()
        holder.tvDescription.visibility = View.VISIBLE
    }

    private fun hideNotes(holder: SetViewHolder) {
        holder.tvDescription.visibility = View.GONE
    }

    private fun setupSetBar(
        holder: SetViewHolder,
        set: Set
    ) {
        // A new adapter is built on every bind and replaces whatever the recycled holder's inner
        // list showed.
        holder.rvSeekbar.adapter = SetRepetitionsSeekbarAdapter(set, poolLength)
    }

    private fun setupVideo(
        set: Set,
        holder: SetViewHolder
    ) {
        // The video appears only when the thumbnail URL is non-empty and the media link is neither
        // null nor empty.
        if (set.getVideoThumbnailUrl() != null && set.getVideoThumbnailUrl()!!.isNotEmpty() && !set.getMediaLink().isNullOrEmpty()) {
            // A set with a thumbnail but no media link has no video to show.
            showVideo(set.getVideoThumbnailUrl()!!, set.getMediaLink()!!, holder)
        } else {
            hideVideo(holder)
        }
    }

    private fun setupClickListeners(holder: SetViewHolder, set: Set) {
        // Click on the "Edit" icon
        holder.ivEdit.setOnClickListener {
            setDetailsListener.onEditSetClicked(setGroup, set)
        }

        holder.tvSetDescription.setOnClickListener {
            setDetailsListener.onZoneClick(set)
        }

        holder.rlNormal.setOnClickListener {
            // Each tap flips the current visibility, so taps alternate between expanding and
            // collapsing.
            showDetials(holder)
        }
    }

    private fun hideDetails(holder: SetViewHolder) {
        holder.rlExpand.visibility = View.GONE
        holder.ivSideLine.visibility = View.GONE
        // 270 degrees is the collapsed arrow; rotate adds 180, giving 90 when expanded and 270
        // again on the next tap.
        holder.ivDropDown.rotation = 270F
    }

    private fun showVideo(
        videoUrl: String,
        mediaUrl: String,
        holder: SetViewHolder
    ) {
        // Picasso shows the placeholder drawable until the thumbnail finishes loading into
        // ivVideo.
        picasso
            .load(videoUrl)
            .placeholder(R.drawable.bluesky_medium)
            .into(holder.ivVideo)

        holder.rlVideo.visibility = View.VISIBLE

        holder.rlVideo.setOnClickListener { view: View ->
            val intent = Intent(view.context, MediaPlayerActivity::class.java)
            // The "url" extra carries the media link, not the thumbnail URL.
            intent.putExtra("url", mediaUrl)
            view.context.startActivity(intent)
        }
    }

    private fun hideVideo(holder: SetViewHolder) {
        holder.rlVideo.visibility = View.GONE
    }

    private fun showDetials(holder: SetViewHolder) {
        toggleExpansion(holder.rlExpand)
        toggleExpansion(holder.ivSideLine)
        rotate(holder.ivDropDown)
    }


    private fun getSetInfoString(set: Set, context: Context): String {
        // For 4 reps the text reads "4  ×  " followed by the distance text, a space and the short
        // stroke name.
        return set.getReps()
            .toString() + ("  ×  ") + StringUtils.getWorkoutDistanceDisplay(set.getDistance()) + (" ") + StringUtils.getShortStrokeDisplayText(
            context,
            set.getStroke()
        )
    }

    private fun rotate(imageView: ImageView) {
        // Starting from 270: (270 + 180) % 360 = 90, and from 90: 270, so the arrow swings between
        // two fixed angles.
        val rotation = (imageView.rotation + 180) % 360
        imageView.rotation = rotation
    }

    private fun toggleExpansion(view: View) {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        view.visibility = if (view.visibility === View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Views are looked up once when the holder is created, so each bind reuses these references.
     */
    open class SetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSetInterval: TextView = view.findViewById(R.id.tvSetInterval)
        val tvSetInfo: TextView = view.findViewById(R.id.tvSetInfo)
        val tvSetDescription: TextView = view.findViewById(R.id.tv_set_description)
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        val vZone: View = view.findViewById(R.id.vZone)
        val rlExpand: View = view.findViewById(R.id.rlExpand)
        val rlVideo: View = view.findViewById(R.id.rlVideo)
        val ivDropDown: ImageView = view.findViewById(R.id.iv_drop_down)
        val ivVideo: ImageView = view.findViewById(R.id.ivVideo)
        val ivEdit: ImageView = view.findViewById(R.id.ivEdit)
        val ivSideLine: View = view.findViewById(R.id.iv_side_line)
        val rlNormal: View = view.findViewById(R.id.rlNormal)
        val rvSeekbar: RecyclerView = view.findViewById(R.id.rv_seekbar)
    }


}
