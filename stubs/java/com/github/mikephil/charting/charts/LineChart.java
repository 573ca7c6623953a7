// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written for this project from
// the app's call sites; it is not the library's source.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart view: draws each data set's entries as a polyline (with optional fill, point circles
 * and values) on a plot with axis labels and grid lines, values measured against the left axis.
 * A tap selects the entry nearest in x (within 48dp) and reports it with onValueSelected; a tap
 * elsewhere or on the already selected entry reports onNothingSelected.
 *
 * <p>Test hook: {@link #getData()}.
 */
public class LineChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    /**
     * The description is stored for configuration, but onDraw never draws it, unlike
     * MPAndroidChart, which draws an enabled description's text in the chart's bottom right
     * corner.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    private LineData data;
    private OnChartValueSelectedListener selectionListener;
    /**
     * Starts as true in this stub, while MPAndroidChart's grid background is off until
     * setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private Highlight highlighted;
    private float phaseX = 1f;
    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- configuration ---------------------------------------------------------------------------

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Shares the left axis' scale; only its labels are drawn on the right when enabled. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Light grey behind the plot area (default on). */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Accepted; this chart never zooms. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Replaces the data (null clears it), drops the selection and redraws. */
    public void setData(LineData data) {
        this.data = data;
        this.highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Reveals the line from left to right over {@code durationMillis}. */
    public void animateX(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        animator.start();
    }

    // ---- touch -------------------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Only a release within touch slop of the press counts, and it only selects. A
                // drag, pinch or double tap changes nothing here, unlike MPAndroidChart, which by
                // default highlights while dragging and zooms on pinch and double tap.
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    performClick();
                    tap(event.getX());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tap(float x) {
        Geometry g = geometry();
        Entry best = null;
        int bestSet = -1;
        float bestDist = Float.MAX_VALUE;
        if (g != null) {
            for (int s = 0; s < data.getDataSetCount(); s++) {
                LineDataSet set = data.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float d = Math.abs(g.px(e.getX()) - x);
                    if (d < bestDist) {
                        bestDist = d;
                        best = e;
                        bestSet = s;
                    }
                }
            }
        }
        // The nearest entry is chosen by x distance alone, and a tap more than 48dp from it clears
        // the selection. MPAndroidChart's default maximum highlight distance is 500dp, and it also
        // weighs y distance.
        if (best == null || bestDist > dp(48)) {
            clearSelection();
            return;
        }
        Highlight h = new Highlight(best.getX(), best.getY(), bestSet);
        if (highlighted != null && highlighted.getX() == h.getX() && highlighted.getY() == h.getY()
                && highlighted.getDataSetIndex() == h.getDataSetIndex()) {
            clearSelection();
            return;
        }
        highlighted = h;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(best, h);
        }
    }

    private void clearSelection() {
        highlighted = null;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onNothingSelected();
        }
    }

    // ---- drawing -----------------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Geometry g = geometry();
        if (g == null) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(sp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        RectF c = g.content;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, paint);
        }

        // grid lines and axis labels
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        paint.setPathEffect(null);
        paint.setColor(Color.rgb(200, 200, 200));
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.isEnabled()) {
            for (float v : g.xTicks) {
                float px = g.px(v);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px, c.top, px, c.bottom, paint);
                }
            }
            if (xAxis.isDrawLabelsEnabled()) {
                labelPaint(xAxis);
                textPaint.setTextAlign(Paint.Align.CENTER);
                boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
                float baseline = top ? c.top - dp(4) : c.bottom + dp(4) - textPaint.ascent();
                for (float v : g.xTicks) {
                    canvas.drawText(label(v), g.px(v), baseline, textPaint);
                }
            }
        }
        if (axisLeft.isEnabled() || axisRight.isEnabled()) {
            if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                    || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
                for (float v : g.yTicks) {
                    float py = g.py(v);
                    canvas.drawLine(c.left, py, c.right, py, paint);
                }
            }
            drawYLabels(canvas, g, axisLeft, true);
            drawYLabels(canvas, g, axisRight, false);
        }
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dp(1));
        canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        }

        // data
        canvas.save();
        canvas.clipRect(c.left - dp(8), c.top - dp(8), c.right + dp(8), c.bottom + dp(1));
        for (int s = 0; s < data.getDataSetCount(); s++) {
            drawDataSet(canvas, g, data.getDataSetByIndex(s));
        }
        canvas.restore();

        drawHighlight(canvas, g);
        drawLegend(canvas, g);
    }

    private void drawDataSet(Canvas canvas, Geometry g, LineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        int shown = Math.max(1, (int) Math.ceil(phaseX * n));
        if (phaseX <= 0f) {
            shown = 1;
        }
        Path line = new Path();
        List<Float> pts = new ArrayList<>();
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = g.px(e.getX());
            float y = g.py(e.getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
            pts.add(x);
            pts.add(y);
        }
        RectF c = g.content;

        if (set.isDrawFilledEnabled() && shown > 1) {
            Path fill = new Path(line);
            fill.lineTo(g.px(set.getEntryForIndex(shown - 1).getX()), c.bottom);
            fill.lineTo(g.px(set.getEntryForIndex(0).getX()), c.bottom);
            fill.close();
            Drawable d = set.getFillDrawable();
            if (d != null) {
                canvas.save();
                canvas.clipPath(fill);
                d.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                d.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        paint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);

        paint.setStyle(Paint.Style.FILL);
        float r = dp(set.getCircleRadius());
        for (int i = 0; i < pts.size(); i += 2) {
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(pts.get(i), pts.get(i + 1), r, paint);
            if (set.isDrawCircleHoleEnabled() && r > dp(1.5f)) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(pts.get(i), pts.get(i + 1), r * 0.5f, paint);
            }
        }

        if (set.isDrawValuesEnabled()) {
            textPaint.setColor(Color.rgb(63, 63, 63));
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawText(label(e.getY()), g.px(e.getX()), g.py(e.getY()) - r - dp(3), textPaint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, Geometry g, YAxis axis, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        labelPaint(axis);
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? g.content.left - dp(4) : g.content.right + dp(4);
        float half = (textPaint.descent() + textPaint.ascent()) / 2f;
        for (float v : g.yTicks) {
            canvas.drawText(label(v), x, g.py(v) - half, textPaint);
        }
    }

    private void drawHighlight(Canvas canvas, Geometry g) {
        if (highlighted == null) {
            return;
        }
        LineDataSet set = data.getDataSetByIndex(highlighted.getDataSetIndex());
        if (set == null) {
            return;
        }
        float x = g.px(highlighted.getX());
        float y = g.py(highlighted.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(set.getHighLightColor());
        paint.setPathEffect(set.getDashPathEffectHighlight());
        canvas.drawLine(x, g.content.top, x, g.content.bottom, paint);
        canvas.drawLine(g.content.left, y, g.content.right, y, paint);
        paint.setPathEffect(null);
    }

    private void drawLegend(Canvas canvas, Geometry g) {
        if (!legend.isEnabled()) {
            return;
        }
        labelPaint(legend);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = g.content.left;
        float baseline = getHeight() - getPaddingBottom() - dp(4) - textPaint.descent();
        for (LineDataSet set : data.getDataSets()) {
            float form = dp(set.getFormSize());
            float mid = baseline + (textPaint.ascent() + textPaint.descent()) / 2f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getFormLineWidth()));
            paint.setColor(set.getColor());
            paint.setPathEffect(set.getFormLineDashEffect());
            canvas.drawLine(x, mid, x + form, mid, paint);
            paint.setPathEffect(null);
            x += form + dp(4);
            String text = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(text, x, baseline, textPaint);
            x += textPaint.measureText(text) + dp(10);
        }
    }

    // ---- geometry -----------------------------------------------------------------------------------

    /** Plot rectangle, value ranges and ticks; null without size or data. */
    private Geometry geometry() {
        if (getWidth() <= 0 || getHeight() <= 0 || data == null || data.getEntryCount() == 0) {
            return null;
        }
        Geometry g = new Geometry();
        g.xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin();
        g.xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax();
        if (g.xMax <= g.xMin) {
            g.xMax = g.xMin + 1f;
        }
        g.yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : data.getYMin();
        // Only the left axis' custom minimum and maximum fix the y range, and the right axis
        // shares it. MPAndroidChart's right axis instead computes its own range and honours its
        // own custom limits.
        g.yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : data.getYMax();
        if (g.yMax <= g.yMin) {
            g.yMax = g.yMin + 1f;
        }
        g.xTicks = ticks(g.xMin, g.xMax, xAxis.isGranularityEnabled());
        g.yTicks = ticks(g.yMin, g.yMax, axisLeft.isGranularityEnabled());

        float left = getPaddingLeft() + yLabelWidth(axisLeft, g.yTicks) + dp(8);
        float right = getWidth() - getPaddingRight() - yLabelWidth(axisRight, g.yTicks) - dp(8);
        float xLabels = 0f;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            labelPaint(xAxis);
            xLabels = textPaint.descent() - textPaint.ascent() + dp(4);
        }
        float legendH = 0f;
        if (legend.isEnabled()) {
            labelPaint(legend);
            legendH = textPaint.descent() - textPaint.ascent() + dp(8);
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float t = getPaddingTop() + dp(8) + (top ? xLabels : 0f);
        float b = getHeight() - getPaddingBottom() - dp(4) - (top ? 0f : xLabels) - legendH;
        if (right <= left) {
            right = left + 1f;
        }
        if (b <= t) {
            b = t + 1f;
        }
        g.content = new RectF(left, t, right, b);
        return g;
    }

    private float yLabelWidth(YAxis axis, float[] ticks) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        labelPaint(axis);
        float w = 0f;
        for (float v : ticks) {
            w = Math.max(w, textPaint.measureText(label(v)));
        }
        return w + dp(4);
    }

    private static float[] ticks(float min, float max, boolean granular) {
        float raw = (max - min) / 5f;
        float step = nice(raw);
        if (granular && step < 1f) {
            step = 1f;
        }
        float first = (float) (Math.ceil(min / step) * step);
        List<Float> list = new ArrayList<>();
        for (float v = first; v <= max + step * 1e-4f && list.size() < 100; v += step) {
            list.add(v);
        }
        float[] out = new float[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    private static float nice(float raw) {
        if (raw <= 0f || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return 1f;
        }
        double exp = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / exp;
        double nf = f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10;
        return (float) (nf * exp);
    }

    private static String label(float v) {
        if (Math.abs(v - Math.rint(v)) < 1e-3) {
            return String.valueOf((long) Math.rint(v));
        }
        return String.format(java.util.Locale.US, "%.1f", v);
    }

    private void labelPaint(ComponentBase part) {
        textPaint.setColor(part.getTextColor());
        textPaint.setTextSize(dp(part.getTextSize()));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private static final class Geometry {
        RectF content;
        float xMin;
        float xMax;
        float yMin;
        float yMax;
        float[] xTicks;
        float[] yTicks;

        float px(float x) {
            return content.left + (x - xMin) / (xMax - xMin) * content.width();
        }

        float py(float y) {
            return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
        }
    }
}
