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
        return bound(true, false);
    }

    public float getXMax() {
        return bound(true, true);
    }

    public float getYMin() {
        return bound(false, false);
    }

    public float getYMax() {
        return bound(false, true);
    }

    /** Least or greatest x or y over the entries of all data sets. */
    private float bound(boolean x, boolean max) {
        float m = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (LineDataSet s : dataSets) {
            for (Entry e : s.getValues()) {
                float v = x ? e.getX() : e.getY();
                m = max ? Math.max(m, v) : Math.min(m, v);
            }
        }
        return m;
    }
}
