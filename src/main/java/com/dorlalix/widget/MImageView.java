/*
 * An ImageView that fills the width it is offered and derives its height from the drawable's
 * aspect ratio.
 */
package com.dorlalix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 宽度占满、高度按图片比例的图片
 */
public class MImageView extends AppCompatImageView {

    public MImageView(Context context) {
        super(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 1080 with a 600x400 drawable gives 1080*400/600 = 720.
            // Integer division rounds down.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            // With no drawable, or one with no positive intrinsic width, the normal measure
            // applies, which also avoids dividing by zero.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
