/*
 * Shows a finished workout on a square share card and collects a rating and notes for it. A
 * presenter built from the "workout" parcelable extra drives the screen through showWorkout,
 * showShareImage and navigateToFeed. Clicks, rating changes and text edits are forwarded to that
 * presenter. A custom photo takes its own path: a permission check or request, the EasyImage
 * chooser, then ImageUtils.handleResult, which reports back through onBitmapReady.
 */
package com.aldatra.android.app.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.RatingBar
import com.google.android.material.textfield.TextInputEditText
import com.aldatra.android.app.ImageUtils
import com.aldatra.android.app.R
import com.aldatra.android.app.ShareUtils
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.presentation.YouRockPresentation
import com.aldatra.android.app.presenter.YouRockPresenter
import com.aldatra.android.app.view.ShareImageView
import com.aldatra.data.entity.Workout
import kotlinx.android.synthetic.main.activity_you_rock.*
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.EasyImage

class YouRockActivity : TrackedAppCompatActivity(), YouRockPresentation, ImageUtils.BitmapListener {

  private var presenter: YouRockPresenter? = null
  private val easyImage: EasyImage = EasyImage.Builder(this)
    .setChooserTitle("Choose an image")
    .setChooserType(ChooserType.CAMERA_AND_GALLERY)
    .build()
  /**
   * Built-in backgrounds; showShareImage indexes into these seven entries with wraparound.
   */
  private val drawableList: List<Int> = mutableListOf(
    R.drawable.share_colorful,
    R.drawable.share_weights,
    R.drawable.share_lake,
    R.drawable.share_park,
    R.drawable.share_plants,
    R.drawable.share_trees,
    R.drawable.share_yoga)

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // The chooser opens once a permission request made with ImageUtils.PERMISSION_CODE returns.
    if (requestCode == ImageUtils.PERMISSION_CODE) {
      easyImage.openChooser(this)
    }
  }

  /**
   * Passes this activity as the BitmapListener, so a picked photo arrives in onBitmapReady.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    //Handle the image
    ImageUtils.handleResult(this, easyImage, requestCode, resultCode, data, this)

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_you_rock)
    presenter = PresenterFactory.createYouRockPresenter(intent.getParcelableExtra("workout"))
    presenter?.onCreateView(this)

    rlDone.setOnClickListener {
      presenter?.onDoneClick()
    }
    rlAddImage.setOnClickListener {
      // When permissions are missing, the answer to the request comes back in
      // onRequestPermissionsResult, which then opens the chooser.
      if (ImageUtils.imagePermissionsGranted(this)) {
        easyImage.openChooser(this)
      } else {
        ImageUtils.requestPermissions(this)
      }
    }
    rlShare.setOnClickListener {
      try {
        // Captures the card's image content as a bitmap and hands it to ShareUtils for sharing.
        val bitmap = ImageUtils.fromView(shareImageView.imageContent)
        ShareUtils.shareBitmap(this, bitmap)
      } catch (e: Exception) {

      }
    }

    ivPrev.setOnClickListener {
      presenter?.onNextImageClick()
    }
    ivNext.setOnClickListener {
      presenter?.onPrevImageClick()
    }

    ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
      presenter?.onRatingChange(rating)
    }

    tiImprove.addTextChangedListener(object: TextWatcher{
      override fun afterTextChanged(s: Editable?) {

      }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Sends the full current text on every change, or null when the editable is null.
        presenter?.oNotesChange(s?.toString())
      }
    })
  }

  override fun showWorkout(workout: Workout) {
    shareImageView.setWorkout(workout)
    // The card is shown square, with distance and pace hidden.
    shareImageView.setSquare()
    shareImageView.showDistance(false)
    shareImageView.showPace(false)
  }

  override fun showShareImage(selectedImagePosition: Int) {
    // Math.floorMod keeps any position in range: with seven drawables, 7 maps to 0, 9 to 2 and -1
    // to 6, so stepping past either end wraps around.
    shareImageView.setImageRes(drawableList[Math.floorMod(selectedImagePosition, drawableList.size)])
  }

  override fun navigateToFeed() {
    val intent = Intent(this, MainTabbedActivity::class.java)
    // CLEAR_TASK with NEW_TASK removes every activity in the current task, so MainTabbedActivity
    // starts as its only screen, opened on the feed tab.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra("tab", MainTabbedActivity.NavSelection.FEED)
    startActivity(intent)
  }

  override fun onBitmapReady(bitmap: Bitmap?) {
    shareImageView.setImageBitmap(bitmap)
  }

}
