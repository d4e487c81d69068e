/*
 * Shows the account settings screen: the activity builds its presenter through the factory and
 * registers itself with it, then fills each settings row with text from string resources. The
 * activity is both the MVP view and the presentation, so providePresentation returns the activity
 * itself and provideViewResource supplies the screen's layout resource.
 */
package com.aldatra.android.app.activity.setting

import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ActivityAccountSettingBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.AccountSettingPresentation
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presenter.AccountSettingPresenter

class AccountSettingActivity : MVPBindingActivity<AccountSettingPresentation, ActivityAccountSettingBinding>(),
    AccountSettingPresentation {
    private lateinit var presenter: AccountSettingPresenter

    override fun initializeView() {
        // The factory's result is cast down to AccountSettingPresenter, so a presenter of any
        // other type makes this line throw ClassCastException.
        presenter = PresenterFactory.createAccountSettingPresenter() as AccountSettingPresenter
        presenter.onCreateView(this)

        // Every binding access is null-safe, so without a binding the rows are skipped rather than
        // crashing.
        binding?.tvEmail?.text = resources.getString(R.string.email)
        binding?.tvEditNamePicture?.text = resources.getString(R.string.edit_name_and_picture)
        binding?.tvKeepActivityPrivate?.text = resources.getString(R.string.keep_activity_private)
        binding?.tvNotificationSetting?.text = resources.getString(R.string.notification_settings)
        binding?.tvRaceTimes?.text = resources.getString(R.string.race_times)
        binding?.tvManageSubscription?.text = resources.getString(R.string.manage_subscription)
        binding?.tvRecaptureScreen?.text = resources.getString(R.string.recature_screen_beta)
        binding?.tvResetTutorials?.text = resources.getString(R.string.reset_tutorials)
        binding?.tvLogout?.text = resources.getString(R.string.logout)
        // The email row gets a fixed literal, not a value obtained from the presenter.
        binding?.tvEmail?.setEmail("account.holder@mail.example")
        binding?.tvKeepActivityPrivate?.isSwitch(true)
        binding?.tvResetTutorials?.setTextColor(R.color.setting_arrow_color)
        binding?.tvLogout?.setTextColor(R.color.setting_orange_color)
    }

    override fun providePresentation(): AccountSettingPresentation {
        return this
    }

    override fun provideViewResource(): Int {
        return R.layout.activity_account_setting
    }
}
