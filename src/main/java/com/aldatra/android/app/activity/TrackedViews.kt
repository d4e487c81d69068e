/*
 * Top-level helpers that build analytics events and hand them to the shared batch analytics
 * manager obtained from PresenterFactory. The tracked views, activities and dialogs in this
 * package call into them.
 */
package com.aldatra.android.app.activity

import android.content.Context
import android.graphics.RectF
import android.view.View
import com.aldatra.android.app.ScreenUtils
import com.aldatra.android.app.factory.PresenterFactory
import com.aldatra.data.api.ControlInteractionEvent
import com.aldatra.data.api.PageViewEvent

/**
 * The defaults describe a full-screen, non-modal page, and the screen dimensions pair fills the
 * last two event fields.
 */
fun trackPage(context: Context, name : String, isFullScreen: Boolean = true, isModal: Boolean = false){
    val manager = PresenterFactory.getBatchAnalyticsManager()
    val dimens = ScreenUtils.getStaticDimens(context)
       manager.track(
           PageViewEvent(
               manager.infoSupplier,
               null,
               null,
               name,
               isModal,
               isFullScreen,
               dimens.first,
               dimens.second
       ))
}

fun trackControl(view: View?, name : String){
    trackView(view, name, "Control")
}

/**
 * A null view yields an empty rect, so width and height are reported as 0. Otherwise sizes are
 * truncated, for example 120.7 becomes 120.
 */
fun trackView(view: View?, name : String, controlType : String){
    val manager = PresenterFactory.getBatchAnalyticsManager()
    val rect = if(view != null) ScreenUtils.calculateRectOnScreen(view) else RectF(0f, 0f, 0f, 0f)
       manager.track(
           ControlInteractionEvent(
               name,
               manager.infoSupplier,
               null,
               null,
               controlType,
               rect.width().toInt(),
               rect.height().toInt()
       ))
}
