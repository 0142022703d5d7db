// Stand-in for MPAndroidChart, which no registry reachable here serves: a chart renderer is not
// rebuilt, so this keeps what the screens hand it and draws nothing.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float axisMinValue;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }
}
