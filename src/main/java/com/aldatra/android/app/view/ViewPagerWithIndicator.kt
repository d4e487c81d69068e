/*
 * Shows a swipeable carousel of fixed upsell banners with a dot indicator underneath. Every
 * constructor chains to the three-argument one, which runs initView once. initView inflates the
 * layout into this view, gives the pager an UpsellBannerAdapter filled from getUpsellBanner, makes
 * neighbouring pages peek in, and keeps the indicator on the selected page. getUpsellBanner builds
 * a fresh list on each call and is called twice, once for the adapter and once for the indicator
 * count, so both always see seven items.
 */
package com.aldatra.android.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedConstraintLayout
import com.aldatra.android.app.adapter.UpsellBannerAdapter
import com.aldatra.android.app.databinding.ViewPagerWithIndicatorBinding
import com.aldatra.android.app.entity.UpsellBannerData

class ViewPagerWithIndicator : TrackedConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Runs after super(), so resources and the inflater are ready; the other constructors
        // reach this body through chaining, so it runs exactly once per instance.
        initView(context)
    }

    private lateinit var binding: ViewPagerWithIndicatorBinding
    private var fragmentManager: FragmentManager? = null

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated layout as children of this view; the binding stays in
        // the field so the page callback can reach the indicator later.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_pager_with_indicator, this, true)

        val adapter = UpsellBannerAdapter()
        binding.viewPager.adapter = adapter
        adapter.setItem(getUpsellBanner(context))

        binding.viewPager.apply {
            // With clipping off, neighbouring pages may draw into the pager's padding instead of
            // being cut at its edge.
            clipToPadding = false
            clipChildren = false
            // Keeps up to three pages on each side laid out, so the peeking neighbours already
            // exist before they are scrolled to.
            offscreenPageLimit = 3
        }
        val pageMargin = resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offset = resources.getDimensionPixelOffset(R.dimen.offset)
        // Shift neighbouring pages so that their edges peek in beside the current page
        binding.viewPager.setPageTransformer { page, position ->
            val pager = page.parent.parent as ViewPager2
            // Position is the page's distance from the current page in page widths. If offset were
            // 20 px and pageMargin 10 px, the next page (position 1) gets 1 * -(40 + 10) = -50 px,
            // the current page (0) stays put and the previous page (-1) gets +50 px.
            var myOffset = position * -(2 * offset + pageMargin)
            if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                if (ViewCompat.getLayoutDirection(pager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    // In right-to-left layouts the next page sits on the left, so the sign is
                    // flipped to still pull it toward the centre.
                    page.translationX = -myOffset
                } else {
                    page.translationX = myOffset
                }
            } else {
                // The vertical case has no layout-direction check.
                page.translationY = myOffset
            }
        }

        // Only the size of this second, freshly built list is used; it matches the adapter's seven
        // items because both come from the same method.
        binding.dotIndicator.setNumberOfItems(getUpsellBanner(context).size)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // onPageSelected fires for both swipes and programmatic page changes, so the
                // indicator tracks either.
                binding.dotIndicator.setSelectedItem(position, true)
            }
        })

    }

    /**
     * Returns a new list of seven banners, each with a title string, a description string, an
     * image and a background shape. List order sets both the page order and the indicator
     * positions.
     */
    private fun getUpsellBanner(context: Context): List<UpsellBannerData> {
        val upsellBnners = ArrayList<UpsellBannerData>()
        upsellBnners.add(
            UpsellBannerData(
                context.getString(R.string.your_personal_swim_coach),
                context.getString(R.string.your_personal_swim_coach_description),
                R.drawable.your_personal_swim_coach,
                R.drawable.shape_upsell_banner_blue_background
            )
        )
        upsellBnners.add(
            UpsellBannerData(
                context.getString(R.string.personalized_training_plan),
                context.getString(R.string.personalized_training_plan_description),
                R.drawable.personalized_training_plan,
                R.drawable.shape_upsell_banner_green_background
            )
        )
        upsellBnners.add(
            UpsellBannerData(
                context.getString(R.string.personalized_swim_workouts),
                context.getString(R.string.personalized_swim_workouts_description),
                R.drawable.personalized_swim_workouts,
                R.drawable.shape_upsell_banner_blue_background
            )
        )
        upsellBnners.add(
            UpsellBannerData(
                context.getString(R.string.technique_videos_drills),
                context.getString(R.string.technique_videos_drills_description),
                R.drawable.technique_videos_drills,
                R.drawable.shape_upsell_banner_red_background
            )
        )
        upsellBnners.add(
            UpsellBannerData(
                context.getString(R.string.upsell_card_title8),
                context.getString(R.string.upsell_card_description8),
                R.drawable.on_1_calls_with_a_live_coach,
                R.drawable.shape_upsell_banner_green_background
            )
        )
        upsellBnners.add(
            UpsellBannerData(
                context.getString(R.string.data_behind_every_swim),
                context.getString(R.string.data_behind_every_swim_description),
                R.drawable.data_behind_every_swim,
                R.drawable.shape_upsell_banner_blue_background
            )
        )
        upsellBnners.add(
            UpsellBannerData(
                context.getString(R.string.dryland_workouts),
                context.getString(R.string.dryland_workouts_description),
                R.drawable.dryland_workouts,
                R.drawable.shape_upsell_banner_red_background
            )
        )
        return upsellBnners
    }

}
