/*
 * Fills a list row with a fixed table of membership features. onCreateViewHolder inflates the row
 * layout once per holder, and onBindViewHolder then clears the llFeatures container, builds
 * nineteen UpsellFeaturesView.Feature entries from string resources and adds one
 * UpsellFeaturesView per entry in list order. The bound data and position are never read, so every
 * bind yields the same rows. Clearing before adding is what keeps a recycled holder from showing
 * its earlier rows twice.
 */
package com.aldatra.android.app.adapter.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.android.app.adapter.ComponentView
import com.aldatra.android.app.view.UpsellFeaturesView

import kotlinx.android.synthetic.main.view_upsell_features.view.*

class UpsellFeatureComponentView : ComponentView() {

    // Constant key returned through ComponentView's typeName; it is a literal and does not depend
    // on anything passed to bind.
    override val typeName = "UpsellFeature"

    // Inflates with the parent so the layout's params are resolved against it, but with
    // attachToRoot false because the RecyclerView attaches the returned view itself; attaching
    // here would make it a child twice.
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(
                layoutInflater.inflate(
                        R.layout.view_upsell_features,
                        parent,
                        false
                )
        )
    }

    // Both data and position are ignored, and the whole table is rebuilt from resources on every
    // bind, so the cost grows with how often the row is rebound.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any, position: Int) {
        val viewHolder = holder as ViewHolder
        // A recycled holder still holds the feature views from its previous bind; without this
        // call each rebind would append another nineteen rows below the old ones.
        viewHolder.itemView.llFeatures.removeAllViews()
        // Running on the item view's context makes each getString below resolve against that
        // view's resources, so the text follows whatever configuration the view was inflated with.
        viewHolder.itemView.context.run {
            // Entries fall into groups. The first two fill both value slots with text, the second
            // being "up to five" against "unlimited". Entries 3 to 9 and 19 pass null for both
            // slots with synthetic and practice true. Entries 10 to 15 pass null with only
            // practice true. Entries 16 to 18 set only the elite slot to an annual-plan text, with
            // synthetic and practice false and swimStats true. How these flags are drawn is
            // decided inside UpsellFeaturesView.setFeature.
            val features = mutableListOf(
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_1),
                            getString(R.string.unlimited),
                            getString(R.string.unlimited),
                            synthetic = false,
                            practice = false
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_2),
                            getString(R.string.up_to_five),
                            getString(R.string.unlimited),
                            synthetic = false,
                            practice = false
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_3),
                            null,
                            null,
                            synthetic = true,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_4),
                            null,
                            null,
                            synthetic = true,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_5),
                            null,
                            null,
                            synthetic = true,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_6),
                            null,
                            null,
                            synthetic = true,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_7),
                            null,
                            null,
                            synthetic = true,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_8),
                            null,
                            null,
                            synthetic = true,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_9),
                            null,
                            null,
                            synthetic = true,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_10),
                            null,
                            null,
                            synthetic = false,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_11),
                            null,
                            null,
                            synthetic = false,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_12),
                            null,
                            null,
                            synthetic = false,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_13),
                            null,
                            null,
                            synthetic = false,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_14),
                            null,
                            null,
                            synthetic = false,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_15),
                            null,
                            null,
                            synthetic = false,
                            practice = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_16),
                            null,
                            elite = getString(R.string.annual_only),
                            synthetic = false,
                            practice = false,
                            swimStats = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_17),
                            null,
                            elite = getString(R.string.four_per_year_annual_plan),
                            synthetic = false,
                            practice = false,
                            swimStats = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_18),
                            null,
                            elite = getString(R.string.twelve_per_year_annual_plan),
                            synthetic = false,
                            practice = false,
                            swimStats = true
                    ),
                    UpsellFeaturesView.Feature(
                            getString(R.string.elite_membership_feature_19),
                            null,
                            null,
                            synthetic = true,
                            practice = true
                    )
            )
            // List order is display order, because each view is appended to the end of llFeatures;
            // reordering the list above reorders the rows on screen.
            features.forEach {
                // A fresh UpsellFeaturesView is created per entry on every bind, and none are kept
                // or reused across binds.
                val featuresView = UpsellFeaturesView(viewHolder.itemView.context)
                featuresView.setFeature(it)
                viewHolder.itemView.llFeatures.addView(featuresView)
            }
        }
    }

    // Holds no view references of its own; every child is looked up through itemView with the
    // synthetic accessors imported above.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
