/*
 * Renders a flat list of setting items as either regular rows or a footer row, chosen by each
 * item's itemType. getItemViewType turns that type into its enum ordinal, onCreateViewHolder maps
 * the ordinal back to a layout, and onBindViewHolder fills that layout from the same list entry.
 * Taps on regular rows are reported to the callback by adapter position.
 */
package com.aldatra.android.app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldatra.android.app.R
import com.aldatra.data.StringUtils

/**
 * Items are read by index on every bind, so changes to the list only show once the adapter is
 * notified.
 */
class SettingsAdapter(private val settingTitles: ArrayList<SettingItemModel>,
                      private val callback: GeneralListListener) :
	RecyclerView.Adapter<SettingsAdapter.SettingViewHolder>() {

	class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view)

	enum class ViewTypeEnum { REGULAR, FOOTER }

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
		var view: View? = null
		// View types are ViewTypeEnum ordinals as returned by getItemViewType, e.g. FOOTER gives 1
		// and selects the bottom layout.
		if (viewType == ViewTypeEnum.REGULAR.ordinal) {
			view = LayoutInflater.from(parent.context).inflate(R.layout.layout_settings_item_view, parent, false)
		} else if (viewType == ViewTypeEnum.FOOTER.ordinal) {
			view = LayoutInflater.from(parent.context).inflate(R.layout.layout_settings_bottom_item_view, parent, false)
		}
		// Unknown view types fall back to the regular item layout
		if (view == null) {
			view = LayoutInflater.from(parent.context).inflate(R.layout.layout_settings_item_view, parent, false)
		}
		return SettingViewHolder(view)
	}

	override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
		val context = holder.itemView.context
		val itemType = settingTitles[position].itemType
		when (itemType) {
			ViewTypeEnum.REGULAR -> {
				holder.itemView.findViewById<TextView>(R.id.tvTitle).text = settingTitles[position].title
				// The callback receives the position this row was bound at and uses it to identify
				// the item.
				holder.itemView.setOnClickListener { callback.onClickItem(position) }
			}
			ViewTypeEnum.FOOTER -> {
				holder.itemView.findViewById<TextView>(R.id.tvAppName).text = context.getString(R.string.app_name)
				// Joins "Version", the version name from StringUtils and the beta string with
				// single spaces.
				holder.itemView.findViewById<TextView>(R.id.tvAppVersion).text = "Version " + StringUtils.getAppVersionName(context) + " " + context.getString(R.string.beta)
			}
			else -> {
			}
		}
	}

	override fun getItemCount(): Int {
		return settingTitles.size
	}

	override fun getItemViewType(position: Int): Int {
		// Must match the itemType read in onBindViewHolder, so the inflated layout contains the
		// ids that binding looks up.
		return settingTitles[position].itemType.ordinal
	}
}
