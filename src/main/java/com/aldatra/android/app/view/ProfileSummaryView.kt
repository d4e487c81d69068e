/*
 * Shows a user's profile summary: it inflates its layout, fills it from a ProfileOverview in
 * setOverView, and turns every tap into a call on the optional ProfileSummaryListener. The toolbar
 * menu item for the help desk is made visible only once the injected
 * HelpDeskInitializationStateProvider reports that the help desk is ready. The "Intercom" menu
 * item opens the help-desk client directly instead of going through the listener. The profile
 * image can be reloaded alone through onProfileImageUpdated, without setting the whole overview
 * again.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.aldatra.android.app.R
import com.aldatra.android.app.entity.ProfileOverview
import com.aldatra.android.app.help.HelpDeskInitializationListener
import com.aldatra.android.app.help.HelpDeskInitializationStateProvider
import com.aldatra.data.DistanceUtils.getDistanceDisplay
import com.aldatra.data.DistanceUtils.metersToMiles
import com.aldatra.data.TimeUtils.getTimeDisplayHourMinute
import com.aldatra.data.entity.PoolCourse
import com.squareup.picasso.Picasso

import dagger.hilt.android.AndroidEntryPoint

import io.intercom.android.sdk.Intercom

import kotlinx.android.synthetic.main.view_my_profile.view.*

import javax.inject.Inject

@AndroidEntryPoint
class ProfileSummaryView : Hilt_ProfileSummaryView {

    /**
     * initView reads this from the constructor body, so it must already be injected when the
     * generated superclass constructor returns.
     */
    @Inject lateinit var helpDeskInitializationStateProvider: HelpDeskInitializationStateProvider

    /**
     * Shows the first item of the toolbar menu. This relies on the help-desk entry being at index
     * 0 of the profile menu.
     */
    private val helpDeskInitializationListener: HelpDeskInitializationListener = object : HelpDeskInitializationListener {
        override fun helpDeskInitialized() {
            toolBarProfile.menu.getItem(0).isVisible = true
        }
    }

    /**
     * While this is null, every tap wired in initView is ignored.
     */
    var listener: ProfileSummaryListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // A null context makes this throw a NullPointerException.
        initView(context!!)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.view_my_profile, this)
        toolBarProfile.title = context.getString(R.string.profile)
        toolBarProfile.inflateMenu(R.menu.profile)
        // The handler returns true for every item, so ids that match neither branch are still
        // reported as handled.
        toolBarProfile.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.navigation_settings -> {
                    listener?.onSettingsClick()
                }
                R.id.intercom -> {
                    Intercom.client().present()
                }
            }
            true
        }

        // The label and the number both forward the same event, so the whole area responds to a
        // tap.
        tvFollowersLabel.setOnClickListener { listener?.onFollowersClick() }
        tvFollowers.setOnClickListener { listener?.onFollowersClick() }
        tvFollowingLabel.setOnClickListener { listener?.onFollowingClick() }
        tvFollowing.setOnClickListener { listener?.onFollowingClick() }

        ivProfileSummary.setOnClickListener {
            listener?.onProfileImageClick()
        }

        llAnalytics.setOnClickListener {
            listener?.onAnalyticsClick()
        }

        rlUpgrade.setOnClickListener {
            listener?.onPremiumClick()
        }

        // The listener is registered after the menu is inflated, so its getItem(0) call finds an
        // item.
        helpDeskInitializationStateProvider.addListener(helpDeskInitializationListener)
    }

    fun setOverView(profileOverview: ProfileOverview) {
        tvWorkouts.text = profileOverview.numWorkouts.toString()

        // The default unit is kilometres. The value is formatted without a unit, and "km" is
        // appended.
        var distanceDisplay = getDistanceDisplay(profileOverview.distance, false) + "km"
        if (profileOverview.poolCourse == PoolCourse.SCY) {
            // For SCY the kilometre value is scaled to metres first. For example, 2.5 becomes
            // 2500.0 before it goes to metersToMiles, and the result gets "mi".
            val distanceMiles = metersToMiles(profileOverview.distance * 1000.toDouble())
            distanceDisplay = getDistanceDisplay(distanceMiles, false) + "mi"
        }
        tvDistance.text = distanceDisplay

        tvTime.text = getTimeDisplayHourMinute(profileOverview.timeSeconds)

        tvFollowers.text = profileOverview.followerInfo.numFollowers.toString()
        tvFollowing.text = profileOverview.followerInfo.numFollowing.toString()

        // If only a first or only a last name is present, it is used alone. If both are present,
        // they are joined by one space. If both are null, tvName keeps its current text.
        var displayName = ""
        if (profileOverview.firstName != null) {
            displayName+=profileOverview.firstName!!
        }
        if (profileOverview.lastName != null) {
            displayName+=((if (displayName.isNotEmpty()) " " else "") + profileOverview.lastName)
        }
        if (displayName.isNotEmpty()) {
            tvName.text = displayName
        }

        // An empty URL skips loading and leaves whatever image is already shown.
        val imageUrl = profileOverview.imageUrl
        if (imageUrl.isNotEmpty()) {
            Picasso.get()
                .load(imageUrl)
                .into(ivProfileSummary)
        }

        if (profileOverview.showUpsell) {
            rlUpgrade.visibility = View.VISIBLE
        } else {
            rlUpgrade.visibility = View.GONE
        }
    }

    /**
     * Unlike setOverView, this method does no empty check before it loads.
     */
    fun onProfileImageUpdated(imageUrl: String) {
        Picasso.get()
            .load(imageUrl)
            .into(ivProfileSummary)
    }

    interface ProfileSummaryListener {
        fun onFollowersClick()
        fun onFollowingClick()
        fun onProfileImageClick()
        fun onAnalyticsClick()
        fun onPremiumClick()
        fun onSettingsClick()
    }

}
