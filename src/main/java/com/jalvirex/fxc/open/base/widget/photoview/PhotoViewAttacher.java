/*
 * Turns an ImageView into a zoomable, draggable photo by driving its image matrix from touch
 * gestures. The constructor takes over the view's touch listener and switches it to the MATRIX
 * scale type. Pinches scale and drags translate the shared mSuppMatrix, while layout changes
 * rebuild mBaseMatrix, the centred fit. Each of these ends in applyMatrix, which composes base
 * then supplementary into mDrawMatrix, sets it on the view and reports where the image now sits.
 * cleanup undoes the takeover, and after it touches are no longer handled and matrix updates are
 * skipped.
 */
package com.jalvirex.fxc.open.base.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch zoom, drag and tap handling on an ImageView through its image matrix.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Receives the drawable's bounds in view pixels after a matrix change, only while the view has
     * a drawable.
     */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    /**
     * x and y are the tap's position as fractions of the shown image's width and height, from 0 to
     * 1 inside it.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        /**
         * Called for a confirmed single tap outside the image, or when there is no drawable to
         * hit.
         */
        void onOutsidePhotoTap();
    }

    public interface OnSingleFlingListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    /**
     * Zoom limits for the user scale in mSuppMatrix, relative to the fitted base; 1 is the fitted
     * size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private ImageView mImageView;
    /**
     * User zoom and pan, kept across layout changes and applied after the base fit.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Centred fit of the drawable into the view, reset and rebuilt on each layout change.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Reused product of base and supplementary matrices; also maps the display rectangle.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;
    private OnSingleFlingListener mSingleFlingListener;
    private final View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The base fit depends on the view size, so each new layout refits it.
            updateBaseMatrix();
        }
    };

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // Replaces any touch listener the view already had.
        imageView.setOnTouchListener(this);
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // Example: rect left 100, width 400 and a tap at x 300 give (300 - 100) /
                        // 400 = 0.5.
                        mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    } else {
                        mPhotoTapListener.onOutsidePhotoTap();
                    }
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The detector reports distance as old position minus new, so negating it makes
                // the image follow the finger.
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without a listener the fling counts as unhandled.
                return mSingleFlingListener != null && mSingleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Scales only when there is room in the gesture's direction: zooming in below
                // MAX_SCALE or zooming out above MIN_SCALE.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // Clamps so the result stays in range; scale 2.5 with factor 1.4 gives
                    // min(1.4, 3 / 2.5 = 1.2) = 1.2, ending exactly at 3.
                    factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
                    // Scaling about the fingers' focus point keeps that part of the image under
                    // them.
                    mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        imageView.addOnLayoutChangeListener(mLayoutListener);
        // If the view is not laid out yet, its width is 0 and the base stays identity until the
        // layout listener runs.
        updateBaseMatrix();
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        mSingleFlingListener = listener;
    }

    /** Detaches from the view and gives it back a plain centred image. */
    public void cleanup() {
        // A second call returns here at once.
        if (mImageView == null) {
            return;
        }
        mImageView.setOnTouchListener(null);
        mImageView.removeOnLayoutChangeListener(mLayoutListener);
        // FIT_CENTER makes the view ignore the image matrix again.
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView = null;
        mMatrixChangeListener = null;
        mPhotoTapListener = null;
        mSingleFlingListener = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mImageView == null) {
            return false;
        }
        // Stops a scrolling parent from taking over the gesture midway.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consuming every event while attached keeps the view's own click handling from running.
        return true;
    }

    /**
     * mSuppMatrix only receives uniform scales and translations, so its X scale entry is the user
     * zoom level.
     */
    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the drawable into the view, centred. */
    private void updateBaseMatrix() {
        Drawable d = mImageView.getDrawable();
        // Reset first, so a missing drawable or unmeasured view leaves the identity.
        mBaseMatrix.reset();
        int vw = mImageView.getWidth();
        int vh = mImageView.getHeight();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio: a 2000x1000 image in a 1000x1000 view scales by 0.5,
            // with 250 px bands above and below.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView == null ? null : mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Intrinsic bounds mapped through the last applied draw matrix give where the image
        // appears inside the view.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    private void applyMatrix() {
        if (mImageView == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        // Base first, then supp via postConcat, so user pans and zooms act in view coordinates on
        // top of the fit.
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
        if (mMatrixChangeListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null) {
                mMatrixChangeListener.onMatrixChanged(rect);
            }
        }
    }
}
