package com.aldatra.android.app.view

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * A TypefaceSpan that applies a given Typeface object instead of looking a family up by name.
 */
class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {

  override fun updateDrawState(ds: TextPaint) {
    applyCustomTypeFace(ds, newType)
  }

  override fun updateMeasureState(paint: TextPaint) {
    applyCustomTypeFace(paint, newType)
  }

  companion object {

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
      val old = paint.typeface
      // A paint with no typeface counts as the plain style.
      val oldStyle: Int = old?.style ?: 0
      // Style bits the old typeface had that the new one lacks must be faked
      val newStyle = oldStyle and tf.style.inv()
      shouldSetFakeBoldText(paint, newStyle)
      shouldApplySkew(paint, newStyle)
      paint.typeface = tf
    }

    private fun shouldSetFakeBoldText(paint: Paint, newStyle: Int) {
      val shouldFake = newStyle and Typeface.BOLD != 0

      if(shouldFake){
        // Fake bold is only switched on here, never switched off.
        paint.isFakeBoldText = true
      }
    }

    private fun shouldApplySkew(paint: Paint, newStyle: Int) {
      val shouldSkew = newStyle and Typeface.ITALIC != 0

      if (shouldSkew) {
        // -0.25 is the usual skew for a synthetic italic.
        paint.textSkewX = -0.25f
      }
    }

  }
}
