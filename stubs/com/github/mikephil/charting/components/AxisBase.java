// Stand-in for MPAndroidChart, which no registry reachable here serves: a chart renderer is not
// rebuilt, so this keeps what the screens hand it and draws nothing.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine, drawGridLines;
    private float gridLineWidth;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }
}
