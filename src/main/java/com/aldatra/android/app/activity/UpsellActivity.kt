/*
 * Upsell screen that shows subscription prices in a RecyclerView of components and forwards the
 * user's choices to an UpsellPresenter. The activity is its own presentation: the presenter drives
 * showPrices, the progress and error messages and the navigation methods. The component views call
 * back through their Listener interfaces, which mostly delegate to the presenter. showPrices fills
 * the adapter created in initializeView; if that has not run yet, the adapter is null and the list
 * is dropped.
 */
package com.aldatra.android.app.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.Component
import com.aldatra.android.app.adapter.ComponentAdapter
import com.aldatra.android.app.adapter.component.UpsellFeatureComponentView
import com.aldatra.android.app.adapter.component.UpsellUnifiedBottomComponentView
import com.aldatra.android.app.adapter.component.UpsellUnifiedTopComponentView
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPActivity
import com.aldatra.android.app.presentation.UpsellPresentation
import com.aldatra.android.app.presenter.UpsellPresenter
import java.util.ArrayList

class UpsellActivity : MVPActivity<UpsellPresentation, UpsellPresenter>(), UpsellPresentation, UpsellUnifiedBottomComponentView.Listener, UpsellUnifiedTopComponentView.Listener {

    override fun provideViewResource(): Int {
        return R.layout.activity_upsell_unified
    }

    var adapter : ComponentAdapter? = null

    override fun initializeView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = ComponentAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    companion object {
        const val SOURCE = "source"
    }

    override fun providePresenter(): UpsellPresenter {
        // Only an exact match of the source extra selects Onboarding; a missing extra or any other
        // value gives Other.
        val params = if (intent.getStringExtra(SOURCE)== "SwimSetupGoalsActivity") UpsellPresenter.Source.Onboarding else UpsellPresenter.Source.Other
        return PresenterFactory.createUpsellPresenter(params)
    }

    override fun providePresentation(): UpsellPresentation {
        return this
    }

    override fun showProgress(show: Boolean) {
        // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
        if (show) findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE else findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    override fun showBlockingProgress(show: Boolean) {

    }

    override fun showSubscriptionSuccess() {
        Toast.makeText(this, "Subscribed to premium!", Toast.LENGTH_SHORT).show()
    }

    override fun showSubscriptionError() {
        Toast.makeText(this, "There was a problem subscribing to premium", Toast.LENGTH_SHORT).show()
    }

    override fun showErrorLoadingPrices() {
        Toast.makeText(this, "There was a problem loading prices", Toast.LENGTH_SHORT).show()
    }

    override fun navigateToMainContent() {
        val intent = Intent(this, MainTabbedActivity::class.java)
        // Clearing the task makes the main screen the new root, so pressing back does not return
        // to the upsell flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun navigateToPreviousScreen() {
        finish()
    }

    override fun navigateToSupport() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://support.trainingapp.example")
        startActivity(intent)
    }

    /**
     * This rebuilds the whole list on every call in a fixed order: top, feature list, then the
     * bottom block holding the price strings, which are passed on exactly as received, including
     * nulls.
     */
    override fun showPrices(yearly: String?, oldYearly: String?, monthly: String?, oldMonthly: String?) {
        val list = ArrayList<Component>()
        list.add(Component("", UpsellUnifiedTopComponentView(this)))
        list.add(Component("", UpsellFeatureComponentView()))
        list.add(Component("", UpsellUnifiedBottomComponentView(this, yearly, oldYearly, monthly, oldMonthly)))
        adapter?.setComponentList(list)
    }

    override fun onYearlyClick() {
        // Clicks are dropped while presenter is null.
        presenter?.onYearlyClick()
    }

    override fun onMonthlyClick() {
        presenter?.onMonthlyClick()
    }

    override fun onStartClick() {
        presenter?.onStartEliteClick(this)
    }

    override fun onSkipClick() {
        presenter?.onSkipClick()
    }

    override fun onRedeemClick() {
        navigateToUrl("https://trainingapp.example/elite/")
    }

    override fun onSupportClick() {
        presenter?.onInfoClick()
    }

    override fun onPrivacyClick() {
        navigateToUrl("https://trainingapp.example/privacy-policy/")
    }

    override fun onTermsClick() {
        navigateToUrl("https://trainingapp.example/terms-of-use/")
    }

    override fun onScrollClick() {
        // Position 1 is the feature component in the list built by showPrices.
        findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(1)
    }

    /**
     * Exceptions from startActivity, such as no app being able to open the link, are swallowed, so
     * a failed launch leaves the screen as it is.
     */
    private fun navigateToUrl(url : String){
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: Exception){
            
        }
    }

}
