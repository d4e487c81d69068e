// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.IBarDataSet).
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Declares no methods, unlike MPAndroidChart's version.
 */
public interface IBarDataSet {
}
