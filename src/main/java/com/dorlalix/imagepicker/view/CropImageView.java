/*
 * Displays an image through an ImageView matrix that the user pans with one finger and zooms with
 * two, beneath a centred crop frame drawn over a darkened mask. resetImage computes the frame and
 * the starting matrix whenever the drawable, the view size or the frame size changes. The touch
 * handlers post translations and scales onto imageMatrix, and after each change applyMatrix pushes
 * the image back over the frame. imageReady blocks touch handling, the overlay and cropping until
 * a valid layout exists. getCropBitmap maps the frame back into bitmap pixels through the inverted
 * matrix.
 */
package com.dorlalix.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image the user drags and pinch-zooms under a fixed crop frame (a rectangle or a circle, see
 * {@link Style}), centred in the view. The image always covers the frame;
 * {@link #getCropBitmap(int, int, boolean)} returns what lies inside it.
 */
public class CropImageView extends AppCompatImageView {

    /** Shape of the crop frame. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    /**
     * Upper zoom limit. It is relative to minScale, not to the image's own size.
     */
    private static final float MAX_SCALE_FACTOR = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final RectF focusRect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;

    private Style style = Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    /**
     * Smallest scale at which the image still covers the frame in both directions. resetImage sets
     * it.
     */
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    private boolean imageReady;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Default frame of 250 dp square, converted to pixels: at density 3 this is 750 px.
        focusWidth = focusHeight = (int) (250 * density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xAAFFFFFF);
        borderPaint.setStrokeWidth(Math.max(1f, density));
        maskPaint.setColor(0xAF000000);
        // EVEN_ODD turns the frame shape, added inside the full-view rectangle, into a hole, so
        // only the area outside the frame is darkened.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float current = currentScale();
                        float factor = detector.getScaleFactor();
                        // Clamps the resulting scale, not the factor. With minScale 1.5 (cap 6)
                        // and a current scale of 5, a pinch factor of 1.5 would give 7.5, so the
                        // target is 6 and the applied factor becomes 1.2.
                        float target = Math.max(minScale, Math.min(minScale * MAX_SCALE_FACTOR, current * factor));
                        factor = target / current;
                        // Scaling around the gesture focus keeps the point under the fingers
                        // fixed. applyMatrix then closes any gap this opens at the frame edges.
                        imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        // This returns early while the view still has no size; onSizeChanged runs it again once
        // layout assigns one.
        resetImage();
    }

    public void setFocusStyle(Style style) {
        this.style = style == null ? Style.RECTANGLE : style;
        invalidate();
    }

    /** Width of the frame in px. */
    public void setFocusWidth(int width) {
        focusWidth = width;
        resetImage();
    }

    /** Height of the frame in px. */
    public void setFocusHeight(int height) {
        focusHeight = height;
        resetImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    /** Fits the frame into the view and scales the image so it just covers the frame. */
    private void resetImage() {
        if (scaleDetector == null) {
            return; // called from the super constructor, before this class's fields exist
        }
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // Cleared first, so any early return below leaves touch, drawing and cropping disabled.
        imageReady = false;
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // When the frame is set larger than the view, it shrinks to the view's size.
        float fw = Math.min(focusWidth, w);
        float fh = Math.min(focusHeight, h);
        focusRect.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        float iw = d.getIntrinsicWidth();
        float ih = d.getIntrinsicHeight();
        // Worked case: a 1080×1920 view, a 750×750 frame and a 1000×500 image give minScale =
        // max(0.75, 1.5) = 1.5. The fit-to-view scale min(1.08, 3.84) = 1.08 is smaller, so the
        // image starts at 1.5, as 1500×750 centred on the frame.
        minScale = Math.max(fw / iw, fh / ih);
        float scale = Math.max(minScale, Math.min(w / iw, h / ih));
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(focusRect.centerX() - iw * scale / 2f, focusRect.centerY() - ih * scale / 2f);
        imageReady = true;
        applyMatrix();
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Only uniform scales and translations are ever posted, so the X scale entry holds the
        // whole zoom.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the image back so it covers the frame, then shows the matrix. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            // Mapping the intrinsic bounds through the matrix gives the image's on-screen
            // rectangle.
            RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageMatrix.mapRect(bounds);
            float dx = 0;
            float dy = 0;
            // Each axis gets at most one correction, and a gap on the left side takes precedence
            // over one on the right. The scale never falls below minScale, so the image is at
            // least as large as the frame and closing one gap cannot open the other.
            if (bounds.left > focusRect.left) {
                dx = focusRect.left - bounds.left;
            } else if (bounds.right < focusRect.right) {
                dx = focusRect.right - bounds.right;
            }
            if (bounds.top > focusRect.top) {
                dy = focusRect.top - bounds.top;
            } else if (bounds.bottom < focusRect.bottom) {
                dy = focusRect.bottom - bounds.bottom;
            }
            imageMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(imageMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!imageReady) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first so it can track the pinch state that ACTION_MOVE
        // checks below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // restart the drag from the pointer that stays
                int index = event.getActionIndex() == 0 ? 1 : 0;
                // Without this re-anchoring, the next single-finger move would measure from the
                // finger that changed and make the image jump.
                if (index < event.getPointerCount()) {
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves during a pinch only update the anchor, so panning resumes without a jump
                // once a single finger remains.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!imageReady) {
            return;
        }
        maskPath.reset();
        // The path is the full-view rectangle plus the frame shape; with EVEN_ODD fill their
        // overlap stays clear.
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (style == Style.CIRCLE) {
            // A circle frame uses the circle inscribed in focusRect, whose radius is half the
            // shorter side.
            float radius = Math.min(focusRect.width(), focusRect.height()) / 2f;
            maskPath.addCircle(focusRect.centerX(), focusRect.centerY(), radius, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), radius, borderPaint);
        } else {
            maskPath.addRect(focusRect, Path.Direction.CW);
            canvas.drawPath(maskPath, maskPaint);
            canvas.drawRect(focusRect, borderPaint);
        }
    }

    /**
     * The part of the image inside the frame, scaled to expectWidth × expectHeight. A circle frame
     * gives a round image (transparent corners) unless isSaveRectangle. Null when no bitmap is
     * shown.
     */
    public Bitmap getCropBitmap(int expectWidth, int expectHeight, boolean isSaveRectangle) {
        Drawable d = getDrawable();
        if (!imageReady || !(d instanceof BitmapDrawable) || expectWidth <= 0 || expectHeight <= 0) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) d).getBitmap();
        if (source == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        // Without an inverse, the on-screen frame cannot be mapped back into image coordinates.
        if (!imageMatrix.invert(inverse)) {
            return null;
        }
        RectF area = new RectF(focusRect);
        // After this, area is the frame in the drawable's intrinsic coordinates.
        inverse.mapRect(area);
        // map from the drawable's intrinsic size to the bitmap's pixels
        float sx = source.getWidth() / (float) d.getIntrinsicWidth();
        float sy = source.getHeight() / (float) d.getIntrinsicHeight();
        // Example: a bitmap 2000 px wide with an intrinsic width of 1000 gives sx = 2, so an area
        // starting at 300 starts at pixel 600. Clamping keeps the origin inside the bitmap, and
        // keeps the size at least 1 px and within what remains right of or below the origin.
        int left = clamp(Math.round(area.left * sx), 0, source.getWidth() - 1);
        int top = clamp(Math.round(area.top * sy), 0, source.getHeight() - 1);
        int width = clamp(Math.round(area.width() * sx), 1, source.getWidth() - left);
        int height = clamp(Math.round(area.height() * sy), 1, source.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        // Stretches the crop to the requested size without keeping its aspect ratio.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, expectWidth, expectHeight, true);
        if (style != Style.CIRCLE || isSaveRectangle) {
            return scaled;
        }
        // ARGB_8888 has an alpha channel, so the corners outside the circle can stay transparent.
        Bitmap round = Bitmap.createBitmap(expectWidth, expectHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the scaled crop only where the circle is drawn.
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(expectWidth, expectHeight) / 2f;
        canvas.drawCircle(expectWidth / 2f, expectHeight / 2f, radius, paint);
        return round;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
