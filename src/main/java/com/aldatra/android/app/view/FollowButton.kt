/*
 * A follow/unfollow toggle driven by a FollowButtonModel. The model's followed and in-progress
 * states pick which inflated container, or the progress bar, is visible. Taps on the containers
 * call back into the model. Nothing changes and taps do nothing until setModel attaches a model.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedRelativeLayout
import com.aldatra.android.app.view.viewModel.FollowButtonModel
import com.aldatra.data.common.ObservableState

class FollowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TrackedRelativeLayout(context, attrs, defStyle) {

    private var followButtonModel: FollowButtonModel? = null

    private val progressBar: ProgressBar
    private val ivFollowed: RelativeLayout
    private val ivFollow: RelativeLayout

    init {
        // Inflates view_follow with this view as parent, attaching it, so the findViewById lookups
        // below can resolve.
        layoutInflater(context).inflate(R.layout.view_follow, this, true)

        progressBar = findViewById(R.id.progressBar)
        ivFollowed = findViewById(R.id.ivFollowed)
        ivFollow = findViewById(R.id.ivFollow)

        // Taps are forwarded through the nullable model, so before setModel they are ignored.
        ivFollowed.setOnClickListener { followButtonModel?.onUnfollow() }
        ivFollow.setOnClickListener { followButtonModel?.onFollow() }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun withWhiteBackground(): FollowButton {
        ivFollow.background = ColorDrawable(Color.WHITE)
        ivFollowed.background = ColorDrawable(Color.WHITE)
        return this
    }

    private fun layoutInflater(context: Context) =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    fun setModel(followButtonModel: FollowButtonModel) {
        // The previous model's listeners are removed, so only the current model drives the button.
        this.followButtonModel?.followedState?.removeStateListener(followedStateListener)
        this.followButtonModel?.isProgressState?.removeStateListener(inProgressStateListener)
        this.followButtonModel = followButtonModel
        followButtonModel.followedState.addStateListener(followedStateListener)
        followButtonModel.isProgressState.addStateListener(inProgressStateListener)
    }

    /**
     * Declared after the init block, so these listener fields are still unset while init runs and
     * must not be used there.
     */
    private val followedStateListener = object : ObservableState.StateListener<Boolean> {
        override fun stateChanged(previousState: Boolean, currentState: Boolean) {
            if (currentState) {
                showUnfollowButton()
            } else {
                showFollowButton()
            }
        }
    }

    private val inProgressStateListener = object : ObservableState.StateListener<Boolean> {
        override fun stateChanged(previousState: Boolean, currentState: Boolean) {
            if (currentState) {
                showProgress()
            } else {
                hideProgress()
            }
        }
    }

    internal fun showFollowButton() {
        ivFollowed.visibility = GONE
        ivFollow.visibility = VISIBLE
    }

    internal fun showUnfollowButton() {
        ivFollowed.visibility = VISIBLE
        ivFollow.visibility = GONE
    }

    internal fun hideProgress() {
        progressBar.visibility = GONE
    }

    /**
     * Hides both buttons, and hideProgress does not bring either back. A button reappears only
     * when followedState next reports a change.
     */
    internal fun showProgress() {
        progressBar.visibility = VISIBLE
        ivFollowed.visibility = GONE
        ivFollow.visibility = GONE
    }

}
