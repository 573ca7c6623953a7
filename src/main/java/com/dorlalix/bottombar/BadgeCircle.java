/*
 * make returns a new ShapeDrawable on each call; equal intrinsic width and height make the
 * OvalShape a circle of that diameter, painted in the given color.
 */
package com.dorlalix.bottombar;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * Builds a filled circle drawable used as a badge background.
 */
class BadgeCircle {

    @NonNull
    static ShapeDrawable make(@IntRange(from = 0) int diameter, @ColorInt int color) {
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.setIntrinsicHeight(diameter);
        shape.setIntrinsicWidth(diameter);
        shape.getPaint().setColor(color);
        return shape;
    }
}
