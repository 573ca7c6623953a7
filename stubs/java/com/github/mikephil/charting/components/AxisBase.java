// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this project from
// the app's call sites; it is not the library's source.
package com.github.mikephil.charting.components;

/**
 * Axis settings. Without an explicit minimum/maximum the axis spans the data. Limit lines are
 * not supported (none are ever added), so removeAllLimitLines has nothing to remove.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean customMin;
    private boolean customMax;
    private float axisMinimum;
    private float axisMaximum;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean granularityEnabled;

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return customMin;
    }

    public boolean isAxisMaxCustom() {
        return customMax;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** When on, label steps are whole numbers (granularity 1). */
    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void removeAllLimitLines() {
    }
}
