package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Custom bounce interpolator
 */
public class DropBounceInterpolator implements Interpolator {
  public DropBounceInterpolator() {
  }

  public DropBounceInterpolator(Context context, AttributeSet attrs) {
  }

  // Required public interpolation method as per Interpolator interface
  @Override
  public float getInterpolation(float input) {
    // Two parabolic bumps: one in [0, 0.25), a smaller one in [0.5, 0.75)
    if (input < 0.25f) {
      // Peak value is 0.6 at 0.125. At input 0 it is 0.6 - 38.4*0.015625 = 0.
      return (float) Math.pow(input - 0.125, 2.0) * -38.4f + 0.6f;
    }
    double value = input;
    // Between 0.25 and 0.5 and from 0.75 on, the output is 0.
    if (value >= 0.5 && value < 0.75) {
      // Peak value is 0.3 at 0.625; at 0.5 and 0.75 it is 0.3 - 19.2*0.015625 = 0.
      return (float) Math.pow(value - 0.625, 2.0) * -19.2f + 0.3f;
    } else {
      return 0.0f;
    }
  }
}
