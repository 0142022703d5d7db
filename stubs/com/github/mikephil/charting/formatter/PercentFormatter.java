// Stand-in for MPAndroidChart, which no registry reachable here serves: a chart renderer is not
// rebuilt, so this keeps what the screens hand it and draws nothing.
package com.github.mikephil.charting.formatter;

/**
 * Formats nothing here; the library's appends a percent sign.
 */
public class PercentFormatter {
}
