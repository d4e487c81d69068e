/*
 * Upsell screen acting as the view for NewUpsellPresenter. initializeView creates the presenter,
 * with the source chosen from an intent extra, and then wires the click listeners. User taps are
 * sent on to presenter callbacks. The presenter calls back into the show and navigate methods to
 * fill in prices, toggle progress, show toasts and leave the screen. The yearly plan is selected
 * at startup through a simulated click, so the presenter hears about the yearly choice before any
 * user input.
 */
package com.aldatra.android.app.activity.upsell

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.MainTabbedActivity
import com.aldatra.android.app.databinding.ActivityUpsell2Binding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.NewUpsellPresentation
import com.aldatra.android.app.presenter.NewUpsellPresenter

class UpsellActivity2 :
    MVPBindingActivity<NewUpsellPresentation, ActivityUpsell2Binding>(),
    NewUpsellPresentation, View.OnClickListener {

    /**
     * Set in initializeView. Every call uses a safe call, so clicks before that point do nothing.
     */
    private var presenter: NewUpsellPresenter? = null

    companion object {
        /**
         * Intent extra key. Only the value "SetupActivity" selects the Onboarding source.
         */
        const val SOURCE = "source"
    }

    /**
     * The presenter must exist before clickListener runs, because the simulated yearly click
     * inside it calls presenter.onYearlyClick.
     */
    override fun initializeView() {
        presenter = providePresenter()
        presenter?.onCreateView(providePresentation())
        clickListener()
    }

    /**
     * A missing extra gives null, which does not match and so maps to Other.
     */
    fun providePresenter(): NewUpsellPresenter {
        return PresenterFactory.createNewUpsellPresenter(
            if (intent.getStringExtra(SOURCE) == "SetupActivity")
                NewUpsellPresenter.Source.Onboarding
            else
                NewUpsellPresenter.Source.Other
        )
    }

    private fun clickListener() {
        binding?.clYearlyPrice?.setOnClickListener(this)
        binding?.clMonthlyPrice?.setOnClickListener(this)
        binding?.tvSubscribeNow?.setOnClickListener(this)
        binding?.tvRedeemHere?.setOnClickListener(this)
        binding?.tvQuestions?.setOnClickListener(this)
        binding?.ivClose?.setOnClickListener(this)

        // The HTML string is rendered as styled text. LinkMovementMethod makes the links inside it
        // respond to taps.
        binding?.tvAcceptTermCondition?.text =
            Html.fromHtml(getString(R.string.accept_term_condition))
        binding?.tvAcceptTermCondition?.isClickable = true
        binding?.tvAcceptTermCondition?.movementMethod = LinkMovementMethod.getInstance()

        // Must come after the listeners are attached. It runs the yearly branch of onClick, which
        // marks that plan selected, tints the button and notifies the presenter.
        binding?.clYearlyPrice?.performClick()

        binding?.tvCancelPurchase?.text =
            Html.fromHtml(getString(R.string.you_may_cancel_purchase))
        binding?.tvCancelPurchase?.isClickable = true
        binding?.tvCancelPurchase?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun provideViewResource() = R.layout.activity_upsell2

    override fun providePresentation() = this

    /**
     * Matches the tapped view's id against each bound view's id. An id that matches no branch is
     * ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding?.clYearlyPrice?.id -> {
                // Clearing the other plan first keeps exactly one price card in the selected
                // state.
                binding?.clMonthlyPrice?.isSelected = false
                binding?.clYearlyPrice?.isSelected = true
                binding?.tvSubscribeNow?.backgroundTintList =
                    AppCompatResources.getColorStateList(
                        this,
                        R.color.upsell_price_select_color
                    )
                presenter?.onYearlyClick()
            }
            binding?.clMonthlyPrice?.id -> {
                binding?.clYearlyPrice?.isSelected = false
                binding?.clMonthlyPrice?.isSelected = true
                // The same tint is applied in both branches, so the subscribe button looks the
                // same whichever plan is picked.
                binding?.tvSubscribeNow?.backgroundTintList =
                    AppCompatResources.getColorStateList(
                        this,
                        R.color.upsell_price_select_color
                    )
                presenter?.onMonthlyClick()
            }
            binding?.tvSubscribeNow?.id -> {
                // Hands this activity to the presenter along with the subscribe request.
                presenter?.onStartEliteClick(this)
            }
            binding?.tvRedeemHere?.id -> {
                presenter?.onRedeemClick()
            }
            binding?.tvQuestions?.id -> {
                presenter?.onSupportClick()
            }
            binding?.ivClose?.id -> {
                presenter?.onSkipClick()
            }
        }
    }

    /**
     * Blocking and non-blocking progress share the same progress bar, so they look identical.
     */
    override fun showBlockingProgress(show: Boolean) {
        binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showProgress(show: Boolean) {
        binding?.progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showSubscriptionSuccess() {
        Toast.makeText(this, "Subscribed to premium!", Toast.LENGTH_SHORT).show()
    }

    override fun showSubscriptionError() {
        Toast.makeText(this, "There was a problem subscribing to premium", Toast.LENGTH_SHORT)
            .show()
    }

    override fun showErrorLoadingPrices() {
        Toast.makeText(
            this,
            "There was a problem loading prices",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun navigateToMainContent() {
        val intent = Intent(this, MainTabbedActivity::class.java)
        // REORDER_TO_FRONT brings an existing MainTabbedActivity instance forward instead of
        // stacking a new one. This screen is not finished here.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    override fun navigateToPreviousScreen() {
        finish()
    }

    override fun navigateToSupport() {
        // Opens a fixed support web page through navigateToUrl.
        navigateToUrl("https://support.swimcoach.example")
    }

    override fun navigateToRedeem() {
        // Opens a fixed redeem web page through navigateToUrl.
        navigateToUrl("https://swimcoach.example/elite/")
    }

    override fun showYearPrice(yearDisplay: String?) {
        binding?.tvYearlyPrice?.text = yearDisplay
    }

    override fun showMonthPrice(monthDisplay: String?) {
        // The label is lowercased at runtime, so the string resource can keep its own
        // capitalization.
        binding?.tvMonthlyPriceDescription?.text = getString(R.string.billed_monthly).lowercase()
        binding?.tvMonthlyPrice?.text = monthDisplay
    }

    override fun showYearlyFullPrice(yearlyDayPriceDisplay: String?) {
        // Example: with the argument "X" the label reads the lowercased billed_annually text
        // followed by " (X)". A null argument is concatenated as the text null.
        binding?.tvYearlyPriceDescription?.text =
            getString(R.string.billed_annually).lowercase() + " " + "(" + yearlyDayPriceDisplay + ")"
    }

    override fun showPercentSave(percentOff: Int) {
        // Example: percentOff 20 is passed as "20%" to the save_percent_off format string.
        binding?.tvSave?.text = getString(R.string.save_percent_off, percentOff.toString() + "%")
    }

    override fun showFreeTrial(show: Boolean) {
        binding?.rlFreeTrial?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Any failure, such as no app being able to open the link, is swallowed. The screen stays open
     * with no message.
     */
    private fun navigateToUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (_: Exception) {
        }
    }
}
