// Stand-in for MPAndroidChart, which no registry reachable here serves: a chart renderer is not
// rebuilt, so this keeps what the screens hand it and draws nothing.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /**
     * The library's palettes hold five colors each.
     */
    public static final int[] VORDIPLOM_COLORS = {Color.rgb(120, 200, 120), Color.rgb(230, 120, 120)};
    public static final int[] JOYFUL_COLORS = {Color.rgb(250, 180, 60), Color.rgb(90, 160, 230)};
    public static final int[] COLORFUL_COLORS = {Color.rgb(200, 60, 60), Color.rgb(60, 140, 200)};
    public static final int[] LIBERTY_COLORS = {Color.rgb(160, 210, 230), Color.rgb(110, 170, 190)};
    public static final int[] PASTEL_COLORS = {Color.rgb(180, 160, 220), Color.rgb(240, 200, 160)};

    public static int getHoloBlue() {
        return Color.rgb(50, 180, 230);
    }
}
