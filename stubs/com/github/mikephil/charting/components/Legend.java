// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): the key below a chart;
// the app only switches it off, so the stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
