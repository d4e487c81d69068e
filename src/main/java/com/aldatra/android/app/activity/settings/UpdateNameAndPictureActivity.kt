/*
 * Lets the user edit their first name, last name and profile picture. initializeView fills the
 * fields from the launching intent's extras, shows any existing picture URL with Glide, and builds
 * an EasyImage camera-or-gallery chooser. Clicks go to the presenter, which calls back into
 * onAddPictureClick or onDoneClick. A picked image returns through onActivityResult and ImageUtils
 * to onBitmapReady, which displays it and keeps it in bitmap for the done click.
 */
package com.aldatra.android.app.activity.settings

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.aldatra.android.app.ImageUtils
import com.aldatra.android.app.R
import com.aldatra.android.app.databinding.ActivityUpdateNameAndPictureBinding
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.MVPBindingActivity
import com.aldatra.android.app.presentation.UpdateNameAndPicturePresentation
import com.aldatra.android.app.presenter.UpdateNameAndPicturePresenter
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.EasyImage

class UpdateNameAndPictureActivity : MVPBindingActivity<UpdateNameAndPicturePresentation, ActivityUpdateNameAndPictureBinding>(), UpdateNameAndPicturePresentation,
    View.OnClickListener, ImageUtils.BitmapListener {

    /**
     * Null until initializeView builds it; onAddPictureClick returns early while it is null.
     */
    private var easyImage: EasyImage? = null
    private lateinit var presenter: UpdateNameAndPicturePresenter
    /**
     * Holds the last image delivered to onBitmapReady; it stays null when the user picks no new
     * picture, so the done click then passes null.
     */
    private var bitmap: Bitmap? = null

    override fun initializeView() {
        presenter = PresenterFactory.createUpdateNameAndPicturePresenter()
        presenter.onCreateView(this)

        binding?.ivAddProfile?.setOnClickListener(this)
        binding?.cvDoneButton?.setOnClickListener(this)
        // Names from the extras are trimmed, e.g. " Ana " shows as "Ana"; a missing extra gives
        // setText(null), an empty field.
        binding?.etFirstName?.setText(intent.getStringExtra("first_name")?.trim())
        binding?.etLastName?.setText(intent.getStringExtra("last_name")?.trim())
        val imageUrl = intent.getStringExtra("profile_image")
        // Only a non-empty URL is loaded; otherwise ivUserProfile keeps whatever it showed when
        // inflated.
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            setImage(imageUrl)
        }

        easyImage = EasyImage.Builder(this@UpdateNameAndPictureActivity)
            .setChooserTitle("Choose an image")
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .build()
        initActionBar()
    }

    private fun initActionBar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = resources.getString(R.string.update_profile_info)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }

    override fun providePresentation(): UpdateNameAndPicturePresentation {
        return this
    }

    override fun provideViewResource(): Int {
        return R.layout.activity_update_name_and_picture
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding?.ivAddProfile?.id -> {
                presenter.onAddPictureClick()
            }
            binding?.cvDoneButton?.id -> {
                // Both names are trimmed again before reaching the presenter, because the user may
                // have typed surrounding spaces.
                presenter.onDoneClick(binding?.etFirstName?.text.toString().trim(), binding?.etLastName?.text.toString().trim(), bitmap)
            }
            else -> {
                //do nothing
            }
        }
    }

    /**
     * Called back by the presenter; the chooser opens only once image permissions are granted,
     * otherwise this just requests them.
     */
    override fun onAddPictureClick() {
        if (easyImage == null)
            return
        if (ImageUtils.imagePermissionsGranted(this))
            easyImage!!.openChooser(this)
        else ImageUtils.requestPermissions(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes this as the BitmapListener so a chosen image reaches onBitmapReady.
        ImageUtils.handleResult(this, easyImage, requestCode, resultCode, data, this)
    }

    override fun onBitmapReady(btm: Bitmap?) {
        binding?.ivUserProfile?.let {
            Glide.with(this)
                .load(btm)
                .into(it)
        }
        this.bitmap = btm
    }

    private fun setImage(url: String) {
        binding?.ivUserProfile?.let {
            Glide.with(this)
                .load(url)
                .into(it)
        }
    }

    override fun onDoneClick() {
        finish()
    }

    override fun showProgress(show: Boolean) {
        binding?.cpv?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
