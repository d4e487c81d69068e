// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.Utils): dp/pixel conversion with the
// screen's density.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    public static float convertPixelsToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Uses the system density; MPAndroidChart needs Utils.init first and otherwise returns dp
     * unchanged.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
