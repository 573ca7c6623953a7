/*
 * A custom View that keeps one boolean and draws it as a pill-shaped track with a white thumb at
 * the left or right end. It flips the boolean on each click by listening to its own clicks.
 */
package com.evlelin.common_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off toggle: a rounded track with a round thumb. A tap toggles it; setChecked sets it. Both
 * report to the OnCheckedChangeListener, setChecked even when the state stays the same.
 */
public class SwitchButton extends View implements View.OnClickListener {

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view registers itself as its own click listener, so a later setOnClickListener call
        // on it would replace the toggling.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // The state is stored before the listener runs, so isChecked() inside the callback already
        // returns the new value.
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.onCheckedChangeListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Worked example: a 100 by 40 view gives r = 20, a track with fully rounded ends, and a
        // thumb of radius 18 centred at x = 20 when off or x = 80 when on.
        float r = h / 2;
        paint.setColor(checked ? Color.parseColor("#51d367") : Color.parseColor("#dddddd"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
