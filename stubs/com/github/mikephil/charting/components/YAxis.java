// Stand-in for the chart library (not served here): the value axis, drawn as a line with labels.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    int labelCount = 6;
    YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    boolean drawGridLines = true;
    int axisLineColor = 0xFF808080;

    /**
     * Ignores force and sets no upper bound; the library caps the count at 25.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
