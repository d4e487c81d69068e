/*
 * Shows the account settings screen and wires each row to the presenter made in initializeView.
 * Taps and the privacy switch go to the presenter, which calls back the AccountSettingPresentation
 * methods here to fill in data, open dialogs or start other screens. The presenter field is the
 * only state, and initializeView must run before any other member uses it. Every binding access
 * uses safe calls, so a null binding makes those steps do nothing.
 */
package com.aldatra.android.app.activity.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.DIActivity
import com.aldatra.android.app.activity.SplashActivity
import com.aldatra.android.app.activity.TopTimesActivity
import com.aldatra.android.app.databinding.ActivityAccountSettingBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.AccountSettingPresentation
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presenter.AccountSettingPresenter
import com.aldatra.android.app.view.AccountSettingTextView

/**
 * Account setting Activity which extends MVPBindingActivity
 */
class AccountSettingActivity : MVPBindingActivity<AccountSettingPresentation, ActivityAccountSettingBinding>(),
    AccountSettingPresentation, View.OnClickListener, AccountSettingTextView.OnSwitchChangeListener {
    /**
     * Set only in initializeView; onResume, the click handlers and the dialog callbacks read it,
     * so using any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter : AccountSettingPresenter

    override fun initializeView() {
        presenter = PresenterFactory.createAccountSettingPresenter()
        // Hands this activity to the presenter as its presentation before any rows are set up, so
        // the presenter can call back into it.
        presenter.onCreateView(this)
        // Row labels are set in code from string resources rather than in the layout.
        binding?.tvEmail?.setText(resources.getString(R.string.email))
        binding?.tvEditNamePicture?.setText(resources.getString(R.string.edit_name_and_picture))
        binding?.tvKeepActivityPrivate?.setText(resources.getString(R.string.keep_activity_private))
        binding?.tvNotificationSetting?.setText(resources.getString(R.string.notification_settings))
        binding?.tvManageSubscription?.setText(resources.getString(R.string.manage_subscription))
        binding?.tvLogout?.setText(resources.getString(R.string.logout))



        binding?.tvKeepActivityPrivate?.isSwitch(true)
        binding?.tvLogout?.setTextColor(R.color.setting_orange_color)

        // All six rows share this activity as click listener; onClick tells them apart by view id.
        binding?.tvEmail?.setOnClickListener(this)
        binding?.tvEditNamePicture?.setOnClickListener(this)
        binding?.tvKeepActivityPrivate?.setOnClickListener(this)
        binding?.tvNotificationSetting?.setOnClickListener(this)
        binding?.tvManageSubscription?.setOnClickListener(this)
        binding?.tvLogout?.setOnClickListener(this)
        // The privacy row reports changes through onSwitchChange, not onClick, which has no branch
        // for it.
        binding?.tvKeepActivityPrivate?.setToggleListener(this)
        initActionBar()
    }


    /**
     * Initializes toolbar
     */
    private fun initActionBar() {
        // The toolbar from the binding becomes the support action bar, so the title and up arrow
        // below apply to it.
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(R.string.account_settings)

    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow behaves like the Back key.
        onBackPressed()
        return false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, including after the activities started from here
        // close.
        presenter.onResume()
    }

    override fun providePresentation():AccountSettingPresentation = this


    override fun provideViewResource()=R.layout.activity_account_setting

    override fun onClick(view: View?) {

        // Checked in order, and at most one branch runs. A view whose id matches no branch is
        // ignored.
        if(view?.id == binding?.tvEmail?.id){
            presenter.showEmailChangeDialog()
        }
        else if(view?.id == binding?.tvEditNamePicture?.id){
            presenter.onchangeNameAndPicture()

        }
        else if(view?.id == binding?.tvNotificationSetting?.id){
            presenter.onNotificationSetting()
        }
        else if(view?.id == binding?.tvManageSubscription?.id){
            presenter.onManageSubscriptionClick()
        }
        else if(view?.id == binding?.tvLogout?.id){
            presenter.showLogoutConfirmation()
        }
    }


    /**
     * Show or Hide progress bar
     *
     * @param show Param for show or hide progress bar
     */
    override fun showProgress(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
        binding?.cpv?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Asks for Logout confirmation
     */
    override fun showLogoutConfirmation() {
        MaterialDialog.Builder(this)
            .title(R.string.sure_logout)
            .positiveText(R.string.ok)
            .negativeText(R.string.cancel)
            .theme(Theme.LIGHT)
            .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        // Only the positive button reaches the presenter; cancel or dismiss ends
                        // the dialog with no further effect.
                        presenter.onLogoutConfirm()
                    }
                }
            )
            .show()
    }


    /**
     * Navigate to [UpdateNameAndPictureActivity] to change Name
     *
     * @param firstName user's first name
     * @param lastName user's last name
     * @param imageUrl user's profile image url
     */
    override fun navigateNameAndPicture(firstName: String, lastName: String, imageUrl: String) {
        val intent = Intent(this, UpdateNameAndPictureActivity::class.java)
        // The receiving activity must read these extras with the same keys from the companion
        // object.
        intent.putExtra(FIRST_NAME, firstName)
        intent.putExtra(LAST_NAME, lastName)
        intent.putExtra(PROFILE_IMAGE, imageUrl)
        startActivity(intent)
    }


    /**
     * Toggle value for mode
     *
     * @param isPrivate boolean value for mode
     */
    override fun showPrivate(isPrivate: Boolean) {
        // Sets the switch from presenter data; user changes instead arrive through onSwitchChange.
        binding?.tvKeepActivityPrivate?.setToggle(isPrivate, false)
    }


    /**
     * Navigate to [DIActivity]
     */
    override fun keepActivityPrivate() {
        val intent = Intent(this, DIActivity::class.java)
        startActivity(intent)
    }


    /**
     * Navigate to [NotificationOptionActivity] for notification setting
     */
    override fun navigateNotificationSettings() {
        val intent = Intent(this, NotificationOptionActivity::class.java)
        startActivity(intent)
    }


    /**
     * Navigate to Race Time activity
     */
    override fun raceTimes() {
        val intent = Intent(this, TopTimesActivity::class.java)
        startActivity(intent)
    }


    /**
     *
     * Show Dialog for Email and entering email
     *
     * @param email user's email
     */
    override fun showEmailChangeDialog(email: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.enter_email))
        builder.setMessage(getString(R.string.enter_your_email))
        val input = EditText(this)
        input.setHint(R.string.email_address)
        // The field starts with the current email so the user edits it rather than retyping it.
        input.setText(email)
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // LayoutParams margins are in pixels, so this gap changes with screen density.
        lp.marginEnd = 10
        lp.marginStart = 10
        input.layoutParams = lp
        builder.setView(input)

        builder.setPositiveButton(
            getString(R.string.ok)
        ) { dialog, _ ->
            dialog.cancel()
            // Surrounding whitespace is trimmed first, so input with leading or trailing spaces
            // reaches the presenter without them. An empty field is passed on as an empty string.
            presenter.onEmailUpdate(email = input.text.toString().trim())
        }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, _ -> dialog.cancel() }

        builder.show()
    }


    /**
     * Update value of privacy settings
     *
     * @param isChecked set value
     */
    override fun onSwitchChange(isChecked: Boolean) {
        // Passes the new switch state straight to the presenter, which decides what to do with it.
        presenter.onPrivacyToggle(isChecked)
    }


    /**
     * Show email
     *
     * @param email current logged in user's email
     */
    override fun showEmail(email:String) {
        binding?.tvEmail?.setEmail(email)
    }


    /**
     * Update user's email
     *
     * @param email updated email
     */
    override fun onEmailUpdate(email: String?) {
        // A null email leaves the text shown now unchanged.
        email?.let {
            binding?.tvEmail?.setEmail(it)
        }
    }


    /**
     * Navigate to [SplashActivity] when user is logged out
     */
    override fun navigateToSplash() {
        val intent = Intent(this, SplashActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back after logout cannot return to
        // the account screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // Finishes this activity as well as clearing the task.
        finish()
    }


    /**
     * Navigate to google subscription page
     */
    override fun navigateToGoogleSubscription() {
        // Any exception from starting the view intent, such as when no app can handle it, is
        // caught and ignored, so the screen stays open.
        try {
            val uri = Uri.parse("https://play.google.com/store/account/subscriptions")
            val intent = Intent(Intent.ACTION_VIEW,uri)
            startActivity(intent)
        } catch (e: Exception) {
        }

    }

    /**
     * Navigate to web subscription page
     */
    override fun navigateToWebSubscription() {
        // Same pattern as the store page, with a web address instead.
        try {
            val uri = Uri.parse("https://swimapp.example/elite/manage")
            val intent = Intent(Intent.ACTION_VIEW,uri)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }


    companion object {
        /**
         * Extra keys written by navigateNameAndPicture for first name, last name and image URL.
         */
        const val FIRST_NAME = "first_name"

        const val LAST_NAME = "last_name"

        const val PROFILE_IMAGE = "profile_image"
    }


}
