/*
 * Lets the user choose a setup focus: swim, dryland or both. initializeView copies any first and
 * last name from the incoming intent and sends each of three layout clicks to the presenter. The
 * navigate methods implement SetupFocusPresentation, and each one opens SetupActivity with its own
 * SetupMode plus the stored names. MVPActivity gets the presenter, the presentation and the layout
 * through the three provide methods.
 */
package com.aldatra.android.app.activity

import android.content.Intent
import com.aldatra.android.app.R
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPActivity
import com.aldatra.android.app.presentation.SetupFocusPresentation
import com.aldatra.android.app.presenter.SetupFocusPresenter

class SetupFocusActivity: MVPActivity<SetupFocusPresentation, SetupFocusPresenter>(),
SetupFocusPresentation {

    /**
     * The same keys are used to read the incoming extras and to write the outgoing ones, so the
     * names pass through unchanged.
     */
    private val firstNameKey = "firstName"
    private val lastNameKey = "lastName"
    var firstName: String? = null
    var lastName: String? = null

    override fun initializeView() {
        // A missing extra leaves its name null, and that null is still put into the outgoing
        // intent.
        if(intent.hasExtra(firstNameKey)) {
            firstName = intent.getStringExtra(firstNameKey)
        }
        if(intent.hasExtra(lastNameKey)) {
            lastName = intent.getStringExtra(lastNameKey)
        }
        findViewById<TrackedRelativeLayout>(R.id.rlSwim).setOnClickListener({
            // The safe call means clicks do nothing while the presenter is null.
            presenter?.onSwimFocusClick()
        })
        findViewById<TrackedRelativeLayout>(R.id.rlDryland).setOnClickListener({
            presenter?.onDrylandFocusClick()
        })
        findViewById<TrackedRelativeLayout>(R.id.rlBoth).setOnClickListener({
            presenter?.onBothFocusClick()
        })
    }

    override fun providePresenter(): SetupFocusPresenter {
        return PresenterFactory.createSetupFocusPresenter()
    }

    override fun providePresentation(): SetupFocusPresentation {
        // The activity acts as its own presentation, so the presenter's callbacks land on the
        // navigate methods below.
        return this
    }

    /**
     * The three navigate methods differ only in the SetupMode they send.
     */
    override fun navigateToSwimSetup() {
        val intent = Intent(this, SetupActivity::class.java)
        intent.putExtra("mode", SetupActivity.SetupMode.SWIM)
        intent.putExtra(firstNameKey, firstName)
        intent.putExtra(lastNameKey, lastName)
        startActivity(intent)
    }

    override fun navigateToDrylandSetup() {
        val intent = Intent(this, SetupActivity::class.java)
        intent.putExtra("mode", SetupActivity.SetupMode.DRYLAND)
        intent.putExtra(firstNameKey, firstName)
        intent.putExtra(lastNameKey, lastName)
        startActivity(intent)
    }

    override fun navigateToBothSetup() {
        val intent = Intent(this, SetupActivity::class.java)
        intent.putExtra("mode", SetupActivity.SetupMode.BOTH)
        intent.putExtra(firstNameKey, firstName)
        intent.putExtra(lastNameKey, lastName)
        startActivity(intent)
    }

    override fun provideViewResource(): Int {
        return R.layout.activity_setup_focus
    }
}
