/*
 * Shows the settings screen as a vertical list of labelled rows and turns row taps into actions.
 * initializeView sets up the presenter first, then the toolbar and the list. Each row's lambda
 * calls a presenter method, while the SettingsPresentation launch methods are what this activity
 * does when asked to open a destination. Those destinations are other activities, web pages given
 * a URL and title as extras, a share sheet, an email with a device-info attachment, an in-app
 * review flow or a three-button dialog. The adapter and onClickItem share the settingTitles list,
 * so a click position indexes the same rows the adapter shows.
 */
package com.aldatra.android.app.settings

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.play.core.review.ReviewManagerFactory
import com.aldatra.android.app.R
import com.aldatra.android.app.ShareUtils
import com.aldatra.android.app.UpsellProvider
import com.aldatra.android.app.activity.PrivacyActivity
import com.aldatra.android.app.activity.settings.AccountSettingActivity
import com.aldatra.android.app.activity.settings.DevicesAndIntegrationsActivity
import com.aldatra.android.app.activity.settings.WebViewActivity
import com.aldatra.android.app.activity.settings.WorkoutSettingActivity
import com.aldatra.android.app.databinding.ActivitySettingsNewBinding
import com.aldatra.android.app.databinding.DialogHavingIssuesBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.data.StringUtils
import com.parse.ParseUser
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.ArrayList

class SettingsActivity:
        MVPBindingActivity<SettingsPresentation, ActivitySettingsNewBinding>(), SettingsPresentation, GeneralListListener {

    override fun provideViewResource(): Int {
        return R.layout.activity_settings_new
    }

    /**
     * Set in initializeView and read by the row lambdas when tapped; because it is lateinit, any
     * use before initializeView throws.
     */
    lateinit var presenter:NewSettingsPresenter

    /**
     * Row models in display order, handed to the adapter as the same list instance.
     */
    private val settingTitles = ArrayList<SettingItemModel>()

    /**
     * The presenter is created and given this view before initRv, so no row lambda can run against
     * an unset presenter.
     */
    override fun initializeView() {
        presenter = PresenterFactory.createNewSettingsPresenter()
        presenter.onCreateView(this)

        initActionBar()
        initRv()
    }

    /**
     * The Up arrow goes back, and the result of super is still returned for every item, including
     * home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId){
            android.R.id.home-> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun providePresentation(): SettingsPresentation {
        return this
    }

    /**
     * Appends eleven action rows and a trailing footer. Calling it again would duplicate every
     * row, so it runs only from initRv. The write_review row opens the having-issues dialog rather
     * than the review flow itself.
     */
    private fun getSettingListDataReady() {
        settingTitles.add(SettingItemModel(resources.getString(R.string.account_settings)) { presenter.launchAccountSettings() })
        settingTitles.add(SettingItemModel(resources.getString(R.string.workout_settings)) { presenter.launchWorkoutSettings() })
        settingTitles.add(SettingItemModel(resources.getString(R.string.devices_and_integrations)) { presenter.launchDevicesAndIntegrationsSettings() })
        settingTitles.add(SettingItemModel(resources.getString(R.string.aldatra_coach)) { presenter.launchGoElite() })
        settingTitles.add(SettingItemModel(resources.getString(R.string.buy_aldatra_merch)) { presenter.launchBuyAldaTraMerch(this) })
        settingTitles.add(SettingItemModel(resources.getString(R.string.share_aldatra)) { presenter.launchShareAldaTra() })
        settingTitles.add(SettingItemModel(resources.getString(R.string.support_and_ask_question)) { presenter.launchSupportAndFAQ() })
        settingTitles.add(SettingItemModel(resources.getString(R.string.send_logs)) { presenter.launchContactUs() })
        settingTitles.add(SettingItemModel(resources.getString(R.string.write_review)) { presenter.launchHavingIssuesPopup() })
        settingTitles.add(SettingItemModel(resources.getString(R.string.privacy)) {presenter.launchPrivacyPolicyPage(this)})
        settingTitles.add(SettingItemModel(resources.getString(R.string.terms_of_use)) {presenter.launchTermOfUsePage(this)})

        // The footer has an empty label and no listener, so a tap on it does nothing in
        // onClickItem.
        settingTitles.add(SettingItemModel("", itemType = SettingsAdapter.ViewTypeEnum.FOOTER))

    }

    private fun initActionBar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(R.string.settings)
    }

    private fun initRv(){
        // The list must be filled before the adapter is built from it.
        getSettingListDataReady()

        binding?.rvSettings?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.rvSettings?.adapter = SettingsAdapter(settingTitles, this)
    }

    /**
     * Positions outside 0 until size, such as -1, are ignored, and a null listener is skipped.
     */
    override fun onClickItem(position: Int) {
        if (position in 0 until settingTitles.size) {
            val item = settingTitles[position]
            item.listener?.invoke()
        }
    }

    override fun launchAccountSettings() {
        startActivity(Intent(this, AccountSettingActivity::class.java))
    }

    override fun launchWorkoutSettings() {
        startActivity(Intent(this, WorkoutSettingActivity::class.java))
    }

    override fun launchDevicesAndIntegrationsActivity() {
        startActivity(Intent(this, DevicesAndIntegrationsActivity::class.java))
    }

    /**
     * Opens whatever activity class UpsellProvider returns, with a scene transition animation.
     */
    override fun launchGoElite() {
        val intent = Intent(this, UpsellProvider.provideUpsell())
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
    }

    /**
     * URL and title travel as extras under the keys declared in SettingsActivityKt.
     */
    override fun launchBuyAldaTraMerch(url: String, title: String) {
        val intent = Intent(this, WebViewActivity::class.java).putExtra(PAGE_URL, url).putExtra(WEB_TITLE, title)
        startActivity(intent)

    }

    override fun launchShareAldaTra() {
        ShareUtils.shareTextType(this,"Check out AldaTra: Swimming workouts, training plans, technique videos, and more! https://play.google.com/store/apps/details?id=com.aldatra.android.app")
    }

    override fun launchSupportAndFAQ(url: String, title: String) {
        val intent = Intent(this, WebViewActivity::class.java).putExtra(PAGE_URL, url).putExtra(WEB_TITLE, title)
        startActivity(intent)
    }

    /**
     * Builds a mailto intent with a fixed subject. If the device-info file could not be written,
     * the email still opens, just without an attachment.
     */
    override fun launchContactUs() {
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "AldaTra feedback")

        val deviceInfoFile = createDeviceInfoFile()

        deviceInfoFile?.let {
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(it))
        }

        startActivity(Intent.createChooser(emailIntent, "Email support..."))
    }

    /**
     * The review info request is asynchronous; when it fails the listener does nothing and no
     * review flow is shown.
     */
    override fun launchWriteReviewOnPlayStore() {
        val reviewManager = ReviewManagerFactory.create(this)
        val requestReviewFlow = reviewManager.requestReviewFlow()

        requestReviewFlow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                reviewManager.launchReviewFlow(this, reviewInfo)
            }
        }
    }

    override fun launchHavingIssuesPopup() {
        // Wraps the context in the light dialog style so the builder and its views use that theme.
        val dialogBuilder = AlertDialog.Builder(ContextThemeWrapper(this, R.style.DialogLightTheme))

        val layoutInflater = layoutInflater
        // Inflated with no parent because the dialog attaches the view itself.
        val dialogView = layoutInflater.inflate(R.layout.dialog_having_issues, null, false)
        dialogBuilder.setView(dialogView)

        val dialogBind = DataBindingUtil.bind<DialogHavingIssuesBinding>(dialogView)

        // The dialog is created before the listeners are set so each click handler can dismiss it
        // first. If binding returns null, the buttons get no handlers at all.
        val alertDialog = dialogBuilder.create()

        dialogBind?.tvContactUs?.setOnClickListener { view ->
            alertDialog.dismiss()
            presenter.launchContactUs()
        }
        dialogBind?.tvWriteAReview?.setOnClickListener { view ->
            alertDialog.dismiss()
            presenter.launchWriteReviewOnPlayStore()
        }
        dialogBind?.tvCancel?.setOnClickListener { view ->  alertDialog.dismiss()}

        alertDialog.show()
    }

    override fun launchPrivacyPolicyPage() {
        startActivity(Intent(this, PrivacyActivity::class.java))
    }

    override fun launchTermOfUsePage(url: String, title: String) {
        val intent = Intent(this, WebViewActivity::class.java).putExtra(PAGE_URL, url).putExtra(WEB_TITLE, title)
        startActivity(intent)
    }

    /**
     * Writes device name, OS version, app version and the current user's object id to a text file
     * in the external cache, overwriting any earlier copy. Any exception, such as no logged-in
     * user or no external cache directory, makes it return null.
     */
    private fun createDeviceInfoFile(): File? {
        try {
            val userId = ParseUser.getCurrentUser().objectId
            // trimIndent strips the shared leading spaces, so each line of the file starts at
            // column zero.
            val fileContent = """
                Device Name : ${StringUtils.getDeviceName()}
                Android OS Version : ${StringUtils.getOSVersion()}
                AldaTra App Version : ${StringUtils.getAppVersion(this)}
                Member Object ID : ${userId}
                """.trimIndent()

            val file = File(externalCacheDir, "debug-info.txt")
            val fos = FileOutputStream(file)
            val osw = OutputStreamWriter(fos)
            osw.write(fileContent)
            // Closing the writer flushes the text to disk before the file is attached to the
            // email.
            osw.close()

            return file
        } catch (ex: Exception) {
        }

        return null
    }
}
