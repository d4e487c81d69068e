/*
 * Mutable settings-row data, defaulting to a REGULAR row with empty texts, ordinal -1 and a no-op
 * listener.
 */
package com.aldatra.android.app.settings

data class SettingItemModel(
    var title: String = "",
    var itemType: SettingsAdapter.ViewTypeEnum = SettingsAdapter.ViewTypeEnum.REGULAR,
    var skillLevelOrdinal: Int = -1,
    var restTimeBetweenSet: String = "",
    var restTimeBetweenSetGroup: String = "",
    var listener : () -> Unit = {}
)
