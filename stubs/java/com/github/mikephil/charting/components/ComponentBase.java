// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this project from
// the app's call sites; it is not the library's source.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Common switches of a chart part: shown or not, text size (dp) and color. */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** In dp; clamped to 6..24 like the chart's own labels. */
    public void setTextSize(float size) {
        this.textSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
