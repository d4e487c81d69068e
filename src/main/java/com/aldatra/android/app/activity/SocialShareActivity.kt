/*
 * Builds a shareable image of the workout passed in the launching intent. The user picks a
 * background from bundled drawables or from the camera or gallery, and sets text colour, gradient
 * overlays, aspect ratio and which stats appear. Each control writes one field, then showAll
 * pushes every field onto the ShareImageView and updatePrefs saves all of them, so the choices
 * carry over to the next visit. On a first visit setUpWithPefs seeds defaults before reading them
 * back. The share row renders the view's content to a bitmap and hands it to ShareUtils.
 */
package com.aldatra.android.app.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.ImageUtils
import com.aldatra.android.app.R
import com.aldatra.android.app.ShareUtils
import com.aldatra.android.app.adapter.SocialShareImageAdapter
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.android.app.view.MSPSegmentView
import com.aldatra.android.app.view.ShareImageView
import com.aldatra.data.Api
import com.aldatra.data.entity.Workout

import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Acts as the adapter's callback for tapped background drawables and as ImageUtils' callback for a
 * photo picked through EasyImage, so both image sources end up on the same ShareImageView.
 */
class SocialShareActivity : TrackedAppCompatActivity(), SocialShareImageAdapter.ImageSelectionListener, ImageUtils.BitmapListener {

    /**
     * Reassigned from PresenterFactory at the top of every preference method, so it is initialised
     * before any read or write.
     */
    private lateinit var preferenceApi: Api.PreferenceApi

    /**
     * These seven fields mirror the on-screen controls one to one and are the only state showAll
     * reads and updatePrefs stores.
     */
    private var showLight: Boolean = false
    /**
     * 0 is none, 1 top, 2 bottom and 3 both, matching the option order given to segmentGradient.
     */
    private var gradientSelection: Int = 0
    /**
     * 0 is story and 1 is post; any other value renders as square in showAll.
     */
    private var ratioSelection: Int = 0
    private var showDuration: Boolean = false
    private var showStructure: Boolean = false
    private var showUpperCase: Boolean = false
    private var showPace: Boolean = false

    /**
     * Loaded from the store in setUpWithPefs; it only decides whether defaults are seeded before
     * loading.
     */
    private var hasSeenShareScreen: Boolean = false

    private var socialShareImageAdapter: SocialShareImageAdapter? = null

    /**
     * Shared by the camera menu item and the permission callback; its result is decoded in
     * onActivityResult through ImageUtils.handleResult.
     */
    private val easyImage = EasyImage.Builder(this)
        .setChooserTitle("Choose an image")
        .setChooserType(ChooserType.CAMERA_AND_GALLERY)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_social_share)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.preview)

        // getParcelableExtra returns null when the extra is absent, and that null is passed on to
        // setWorkout as is.
        val workout = intent.getParcelableExtra<Workout>("workout")

        findViewById<ShareImageView>(R.id.shareImageView).setWorkout(workout)

        socialShareImageAdapter = SocialShareImageAdapter(this, this)
        val mutableList = mutableListOf(
            R.drawable.wsd_world,
            R.drawable.wsd_2020,
            R.drawable.wsd_get_wet,
            R.drawable.wsd_make_a_splash,
            R.drawable.wsd_pandemic_5k,
            R.drawable.wsd_pandemic_10k,
            R.drawable.wsd_strength,
            R.drawable.wsd_torcher,
            R.drawable.wsd_challenge,
            R.drawable.share_openwater_sunset,
            R.drawable.share_ocean_palmtree_1,
            R.drawable.share_openwater_sandy,
            R.drawable.share_pool_underwaterlanes,
            R.drawable.share_generic_palmtree,
            R.drawable.share_get_wet,
            R.drawable.share_shark,
            R.drawable.share_tropical,
            R.drawable.share_jellyfish,
            R.drawable.share_pool_lanelines,
            R.drawable.share_openwater_morninglake,
            R.drawable.share_pool_nightswim,
            R.drawable.share_ocean_palmtree_1,
            R.drawable.share_openwater_daytimelake,
            R.drawable.share_pool_aerial_pool,
            R.drawable.share_openwater_river,
            R.drawable.share_openwater_sunset_2
        )

        // The list holds drawable resource IDs; the adapter reports a tapped one back through
        // onImageSelected.
        socialShareImageAdapter?.setDrawableList(mutableList)

        findViewById<RecyclerView>(R.id.rvImageSelector).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvImageSelector).adapter = socialShareImageAdapter

        socialShareImageAdapter?.notifyDataSetChanged()

        // Option order fixes the positions the listeners receive: "Light" is 0, which is why the
        // text listener sets showLight to pos == 0.
        findViewById<MSPSegmentView>(R.id.segmentText).setOptions(mutableListOf("Light", "Dark"))
        findViewById<MSPSegmentView>(R.id.segmentGradient).setOptions(mutableListOf("None", "Top", "Bottom", "Both"))
        findViewById<MSPSegmentView>(R.id.segmentRatio).setOptions(mutableListOf("Story", "Post", "Square"))

        // Runs before any listener is attached, so setting the switches' isChecked here does not
        // trigger their listeners and no redundant writes happen.
        setUpWithPefs()

        // Every listener follows the same order: update its field, re-render everything with
        // showAll, then persist all seven values.
        findViewById<MSPSegmentView>(R.id.segmentText).setListener { pos ->
            showLight = pos == 0
            showAll()
            updatePrefs()
        }
        findViewById<MSPSegmentView>(R.id.segmentGradient).setListener { pos ->
            gradientSelection = pos
            showAll()
            updatePrefs()
        }
        findViewById<MSPSegmentView>(R.id.segmentRatio).setListener { pos ->
            ratioSelection = pos
            showAll()
            updatePrefs()
        }
        findViewById<SwitchCompat>(R.id.toggleDuration).setOnCheckedChangeListener { _, isChecked ->
            showDuration = isChecked
            showAll()
            updatePrefs()
        }
        findViewById<SwitchCompat>(R.id.togglePace).setOnCheckedChangeListener { _, isChecked ->
            showPace = isChecked
            showAll()
            updatePrefs()
        }
        findViewById<SwitchCompat>(R.id.toggleTitles).setOnCheckedChangeListener { _, isChecked ->
            showUpperCase = isChecked
            showAll()
            updatePrefs()
        }
        findViewById<SwitchCompat>(R.id.toggleStructure).setOnCheckedChangeListener { _, isChecked ->
            showStructure = isChecked
            showAll()
            updatePrefs()
        }
        findViewById<TrackedRelativeLayout>(R.id.rlShare).setOnClickListener {
            try {
                // getImageContent supplies the view to draw, so the bitmap reflects whatever
                // showAll last applied.
                val bitmap = ImageUtils.fromView(findViewById<ShareImageView>(R.id.shareImageView).getImageContent())
                ShareUtils.shareBitmap(this, bitmap)
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.share, menu)
        return true
    }

    /**
     * Defaults are light text, both gradients (3), post ratio (1), structure and upper-case titles
     * on, duration and pace off. Writing share_seen as true means this runs only while the stored
     * flag reads false.
     */
    private fun setupDefaultPrefs() {
        preferenceApi = PresenterFactory.getPreferenceApi()
        preferenceApi.storeBool("share_light", true)
        preferenceApi.storeInt("share_gradient", 3)
        preferenceApi.storeInt("share_ratio", 1)
        preferenceApi.storeBool("share_duration", false)
        preferenceApi.storeBool("share_structure", true)
        preferenceApi.storeBool("share_upper_case", true)
        preferenceApi.storeBool("share_pace", false)
        preferenceApi.storeBool("share_seen", true)
    }

    /**
     * Writes all seven values on every change rather than just the one that changed, but leaves
     * share_seen untouched.
     */
    private fun updatePrefs() {
        preferenceApi = PresenterFactory.getPreferenceApi()
        preferenceApi.storeBool("share_light", showLight)
        preferenceApi.storeInt("share_gradient", gradientSelection)
        preferenceApi.storeInt("share_ratio", ratioSelection)
        preferenceApi.storeBool("share_duration", showDuration)
        preferenceApi.storeBool("share_structure", showStructure)
        preferenceApi.storeBool("share_upper_case", showUpperCase)
        preferenceApi.storeBool("share_pace", showPace)
    }

    private fun setUpWithPefs() {
        preferenceApi = PresenterFactory.getPreferenceApi()

        // When this reads false, setupDefaultPrefs writes the defaults first, so the loads below
        // always read values written by this class.
        hasSeenShareScreen = preferenceApi.loadStoredBool("share_seen")

        if (!hasSeenShareScreen) {
            setupDefaultPrefs()
        }

        showLight = preferenceApi.loadStoredBool("share_light")
        gradientSelection = preferenceApi.loadStoredInt("share_gradient")
        ratioSelection = preferenceApi.loadStoredInt("share_ratio")
        showDuration = preferenceApi.loadStoredBool("share_duration")
        showStructure = preferenceApi.loadStoredBool("share_structure")
        showUpperCase = preferenceApi.loadStoredBool("share_upper_case")
        showPace = preferenceApi.loadStoredBool("share_pace")

        // Light maps back to segment position 0 and dark to 1, the reverse of the text listener's
        // mapping.
        findViewById<MSPSegmentView>(R.id.segmentText).setSelection(if (showLight) 0 else 1)
        findViewById<MSPSegmentView>(R.id.segmentGradient).setSelection(gradientSelection)
        findViewById<MSPSegmentView>(R.id.segmentRatio).setSelection(ratioSelection)
        findViewById<SwitchCompat>(R.id.toggleDuration).isChecked = showDuration
        findViewById<SwitchCompat>(R.id.toggleStructure).isChecked = showStructure
        findViewById<SwitchCompat>(R.id.toggleTitles).isChecked = showUpperCase
        findViewById<SwitchCompat>(R.id.togglePace).isChecked = showPace

        // Only a starting state; showAll below switches to dark text when showLight is false.
        findViewById<ShareImageView>(R.id.shareImageView).setTextLight()

        showAll()
    }

    /**
     * Re-applies the full state every time instead of only the changed setting, so the preview
     * matches the fields regardless of which control fired.
     */
    private fun showAll() {
        if (showLight) findViewById<ShareImageView>(R.id.shareImageView).setTextLight()
        else findViewById<ShareImageView>(R.id.shareImageView).setTextDark()

        // A value outside 0 to 3 matches no branch and leaves both gradients as they were.
        when (gradientSelection) {
            0 -> {
                findViewById<ShareImageView>(R.id.shareImageView).showGradTop(false)
                findViewById<ShareImageView>(R.id.shareImageView).showGradBottom(false)
            }
            1 -> {
                findViewById<ShareImageView>(R.id.shareImageView).showGradTop(true)
                findViewById<ShareImageView>(R.id.shareImageView).showGradBottom(false)
            }
            2 -> {
                findViewById<ShareImageView>(R.id.shareImageView).showGradTop(false)
                findViewById<ShareImageView>(R.id.shareImageView).showGradBottom(true)
            }
            3 -> {
                findViewById<ShareImageView>(R.id.shareImageView).showGradTop(true)
                findViewById<ShareImageView>(R.id.shareImageView).showGradBottom(true)
            }
        }

        // For example, a stored ratio of 2, or any unexpected value, falls through to setSquare.
        when (ratioSelection) {
            0 -> findViewById<ShareImageView>(R.id.shareImageView).setStory()
            1 -> findViewById<ShareImageView>(R.id.shareImageView).setPost()
            else -> findViewById<ShareImageView>(R.id.shareImageView).setSquare()
        }

        findViewById<ShareImageView>(R.id.shareImageView).showDuration(showDuration)
        findViewById<ShareImageView>(R.id.shareImageView).showPace(showPace)
        findViewById<ShareImageView>(R.id.shareImageView).showWorkoutStructure(showStructure)
        findViewById<ShareImageView>(R.id.shareImageView).showUpperCase(showUpperCase)
        // Distance is always shown and the title always applied; no control or preference affects
        // them.
        findViewById<ShareImageView>(R.id.shareImageView).showDistance(true)
        findViewById<ShareImageView>(R.id.shareImageView).showTitle()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // With permissions already granted the chooser opens at once; otherwise the request is
            // made and onRequestPermissionsResult opens the chooser afterwards.
            R.id.action_camera -> {
                if (ImageUtils.imagePermissionsGranted(this)) {
                    easyImage.openChooser(this)
                } else {
                    ImageUtils.requestPermissions(this)
                }
            }
        }
        // The super result is returned after either branch has been handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Image permission request answered: open the picker
        if (requestCode == ImageUtils.PERMISSION_CODE) {
            easyImage.openChooser(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passing this as the listener routes a successfully picked image to onBitmapReady.
        ImageUtils.handleResult(this, easyImage, requestCode, resultCode, data, this)
    }

    override fun onImageSelected(resId: Int?) {
        // The ID comes straight from the adapter's selection and replaces any bitmap set earlier.
        findViewById<ShareImageView>(R.id.shareImageView).setImageRes(resId)
    }

    override fun onBitmapReady(bitmap: Bitmap?) {
        // A camera or gallery image replaces the current background, including a drawable picked
        // earlier.
        findViewById<ShareImageView>(R.id.shareImageView).setImageBitmap(bitmap)
    }
}
