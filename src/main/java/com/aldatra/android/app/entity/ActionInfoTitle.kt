/*
 * Holds optional title, action and info fields, with text given either as a String or a resource
 * id, plus an optional callback for the action.
 */
package com.aldatra.android.app.entity

class ActionInfoTitle(
    var title: String? = null,
    var action: String? = null,
    var titleRes: Int? = null,
    var actionRes: Int? = null,
    var info: String? = null,
    var actionIconRes: Int? = null,
    var actionListener: ActionListener? = null
) {
    interface ActionListener {
        fun onActionClick()
    }
}
