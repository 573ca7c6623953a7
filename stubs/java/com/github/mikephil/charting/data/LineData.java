// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this project from
// the app's call sites; it is not the library's source.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The data sets one LineChart draws. */
public class LineData {

    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData(LineDataSet... dataSets) {
        if (dataSets != null) {
            for (LineDataSet s : dataSets) {
                if (s != null) {
                    this.dataSets.add(s);
                }
            }
        }
    }

    public List<LineDataSet> getDataSets() {
        return Collections.unmodifiableList(dataSets);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    /** Entries over all data sets. */
    public int getEntryCount() {
        int n = 0;
        for (LineDataSet s : dataSets) {
            n += s.getEntryCount();
        }
        return n;
    }

    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (LineDataSet s : dataSets) {
            if (s.getEntryCount() > 0) {
                m = Math.min(m, s.getXMin());
            }
        }
        return m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (LineDataSet s : dataSets) {
            if (s.getEntryCount() > 0) {
                m = Math.max(m, s.getXMax());
            }
        }
        return m;
    }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (LineDataSet s : dataSets) {
            if (s.getEntryCount() > 0) {
                m = Math.min(m, s.getYMin());
            }
        }
        return m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (LineDataSet s : dataSets) {
            if (s.getEntryCount() > 0) {
                m = Math.max(m, s.getYMax());
            }
        }
        return m;
    }
}
