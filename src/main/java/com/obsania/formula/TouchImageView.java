/*
 * Shows a picture through one Matrix that every gesture edits in place. fitImage centres the
 * picture in the view and resets the zoom to 1; both setImageBitmap and onSizeChanged call it, so
 * whichever runs once a drawable and a size both exist does the fit. Each touch goes first to the
 * scale detector, whose listener scales the matrix, then to the switch, which pans it.
 */
package com.obsania.formula;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Fits its picture to the view. Pinching zooms it from that fitted size up to the factor given to
 * setMaxZoom, and dragging moves it while it is zoomed.
 */
public class TouchImageView extends ImageView {

    Matrix matrix = new Matrix();
    /**
     * saveScale is the zoom against the fitted picture, so 1 means fitted; maxScale stays 3 until
     * setMaxZoom changes it.
     */
    float minScale = 1f, maxScale = 3f, saveScale = 1f;
    PointF last = new PointF();
    ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fed first so that isInProgress below already reflects this event.
                mScaleDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        last.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // One finger moves the picture, and only once it is zoomed.
                        if (!mScaleDetector.isInProgress() && saveScale > minScale) {
                            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                            setImageMatrix(matrix);
                        }
                        // Updated even during a pinch, so the next drag step starts from where the
                        // finger is now instead of jumping by everything it moved meanwhile.
                        last.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The drag goes on from the finger that stays down.
                        int keep = event.getActionIndex() == 0 ? 1 : 0;
                        last.set(event.getX(keep), event.getY(keep));
                        break;
                }
                // Returning true keeps the rest of the gesture coming to this listener after
                // ACTION_DOWN.
                return true;
            }
        });
    }

    public void setMaxZoom(float x) {
        maxScale = x;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the width and height are 0, so the fit waits for the later call.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        saveScale = 1f;
        setImageMatrix(matrix);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float origScale = saveScale;
            saveScale = Math.max(minScale, Math.min(maxScale, saveScale * detector.getScaleFactor()));
            // The step is the ratio of clamped scales, so the matrix ends at exactly saveScale
            // times the fitted scale: at 2.5 with a detector factor of 1.6, the product 4 is
            // clamped to 3 and the matrix is scaled by 3 / 2.5 = 1.2.
            float factor = saveScale / origScale;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            setImageMatrix(matrix);
            return true;
        }
    }
}
