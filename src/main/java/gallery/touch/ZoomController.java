package gallery.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Pinch, double-tap and drag zoom for an ImageView. The base matrix fits the drawable into the
 * view; the drag matrix holds the user's zoom and pan on top of it. TouchGestureHandler feeds
 * pinch, drag and fling through ScaleCallback; taps go through a GestureDetector.
 */
public class ZoomController implements TouchCallback, View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * These are scales of the drag matrix relative to the fitted image. At 1 the image is fitted,
     * so the image never shrinks below the fit.
     */
    public static final float MIN_SCALE = 1.0f;
    public static final float MID_SCALE = 2.0f;
    public static final float MAX_SCALE = 4.0f;
    /**
     * Length of a double-tap zoom, in milliseconds.
     */
    public static final int ZOOM_DURATION = 200;

    /**
     * Which horizontal edges of the image the view shows: the parent may take a drag past one.
     */
    public static final int EDGE_NONE = -1;
    public static final int EDGE_LEFT = 0;
    public static final int EDGE_RIGHT = 1;
    public static final int EDGE_BOTH = 2;

    public final ImageView imageView;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix dragMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    public final float[] matrixValues = new float[9];
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public final TouchGestureHandler gestureHandler;
    public final GestureDetector gestureDetector;
    public FlingRunner flingRunner;
    public ZoomRunner zoomRunner;

    /**
     * The parent (a pager) may take a drag that goes past an edge, unless a pinch happened in the
     * same gesture.
     */
    public boolean allowParentIntercept = true;
    /**
     * Set by a second finger in the gesture and cleared at the next ACTION_DOWN.
     */
    public boolean blockParentIntercept = false;
    /**
     * This starts as EDGE_BOTH, so until applyMatrix runs the parent may take a drag either way.
     */
    public int scrollEdge = EDGE_BOTH;

    public ZoomController(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        Context context = imageView.getContext();
        gestureHandler = new TouchGestureHandler(context, new ScaleCallback(this));
        gestureDetector = new GestureDetector(context, new TapHandler());
    }

    public static FlingRunner getFlingRunner(ZoomController zoom) {
        return zoom.flingRunner;
    }

    public static TouchGestureHandler getGestureHandler(ZoomController zoom) {
        return zoom.gestureHandler;
    }

    /**
     * A drag takes over from a running fling or zoom animation.
     */
    public static void prepareDrag(ZoomController zoom) {
        zoom.cancelAnimations();
    }

    public int getImageViewWidth(ImageView view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    public int getImageViewHeight(ImageView view) {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    /**
     * Only the user's zoom is returned; the base fit is not included.
     */
    public float getScale() {
        dragMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Returns the shared drawMatrix, which the next call overwrites. postConcat applies the drag
     * after the base fit, so zoom and pan act in view coordinates.
     */
    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(dragMatrix);
        return drawMatrix;
    }

    /**
     * Where the drawable is drawn, in view coordinates; null without a sized drawable.
     */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /**
     * Fits a new drawable or a new view size into the view and drops the user's zoom.
     */
    public void update() {
        cancelAnimations();
        // Both matrices are reset, so an old zoom never carries over onto a new fit.
        baseMatrix.reset();
        dragMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int viewWidth = getImageViewWidth(imageView);
        int viewHeight = getImageViewHeight(imageView);
        // Without a sized drawable or a laid-out view, the base stays the identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio. A 200x100 image in a 400x400 view scales by 2 to
            // 400x200, and sits 100 px from the top.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the image on screen (centred where smaller than the view), notes which edges show and
     * draws with the result.
     */
    public void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = getImageViewWidth(imageView);
            int viewHeight = getImageViewHeight(imageView);
            float dx = 0;
            float dy = 0;
            // A dimension that fits is centred; otherwise a gap at either end is closed. Example:
            // view 800 high, image 400 high with top at 100 gives dy = (800-400)/2 - 100 = 100.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
                scrollEdge = EDGE_BOTH;
            } else if (rect.left >= 0) {
                dx = -rect.left;
                scrollEdge = EDGE_LEFT;
            } else if (rect.right <= viewWidth) {
                dx = viewWidth - rect.right;
                scrollEdge = EDGE_RIGHT;
            } else {
                scrollEdge = EDGE_NONE;
            }
            // Posted after the zoom, so the correction is in view coordinates.
            dragMatrix.postTranslate(dx, dy);
        } else {
            // With no image to drag, the parent may take a drag either way.
            scrollEdge = EDGE_BOTH;
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Scales by factor around the focus, kept within MIN_SCALE and MAX_SCALE.
     */
    public void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Example: at scale 3 a pinch factor of 2 gives 6, which is clamped to 4, so the matrix
        // scales by 4/3.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        // A zero scale would divide by zero. An unchanged target means the clamp already holds.
        if (scale <= 0 || target == scale) {
            return;
        }
        dragMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    public void zoomTo(float scale, float focusX, float focusY) {
        cancelAnimations();
        // A new zoom starts from wherever the current scale stands, including partway through a
        // cancelled zoom.
        zoomRunner = new ZoomRunner(getScale(), scale, focusX, focusY);
        imageView.post(zoomRunner);
    }

    public void cancelAnimations() {
        if (flingRunner != null) {
            flingRunner.cancel();
            flingRunner = null;
        }
        if (zoomRunner != null) {
            // This drops the pending frame, since ZoomRunner itself never checks whether it was
            // cancelled.
            imageView.removeCallbacks(zoomRunner);
            zoomRunner = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the touch is not consumed, so it goes on to the view's other
        // handlers.
        if (imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = imageView.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The image gets the gesture first; a drag past an edge hands it back.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                blockParentIntercept = false;
                // A finger going down stops a fling or zoom, so the image stays under the finger.
                cancelAnimations();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                blockParentIntercept = true;
                break;
            default:
                break;
        }
        // Both detectors see every event. Returning true keeps the gesture's later events coming
        // here.
        gestureHandler.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits; a move alone keeps the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    /**
     * Receives the pinch, drag and fling of TouchGestureHandler.
     */
    public static class ScaleCallback implements ScaleGestureCallback, DragCallback, FlingCallback, ZoomCallback {
        public final ZoomController zoom;

        public ScaleCallback(ZoomController zoom) {
            this.zoom = zoom;
        }

        public void onScale(float scaleFactor, float focusX, float focusY) {
            zoom.scaleBy(scaleFactor, focusX, focusY);
        }
    }

    /**
     * A tap clicks the view, a double tap zooms in at the tap or back out.
     */
    public class TapHandler extends GestureDetector.SimpleOnGestureListener
            implements TapCallback, DoubleTapCallback {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here lets the detector follow the gesture and report taps.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This waits out the double-tap timeout, so a double tap never also clicks.
            return imageView.performClick();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Below MID_SCALE a double tap zooms in to it; at MID_SCALE or above it zooms back to
            // the fit.
            if (getScale() < MID_SCALE) {
                zoomTo(MID_SCALE, e.getX(), e.getY());
            } else {
                zoomTo(MIN_SCALE, e.getX(), e.getY());
            }
            return true;
        }
    }

    /**
     * Moves the image along an OverScroller fling, one frame at a time.
     */
    public class FlingRunner implements Runnable {
        public final ZoomController zoom = ZoomController.this;
        public final OverScroller scroller;
        public int currentX;
        public int currentY;

        public FlingRunner(Context context) {
            scroller = new OverScroller(context);
        }

        public void cancel() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            // After the last step no further frame is posted, so the fling ends by itself.
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // Scroller positions are scroll offsets and the image moves the opposite way, hence
            // old minus new.
            dragMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            imageView.postOnAnimation(this);
        }
    }

    /**
     * Animates the scale from one value to another around a fixed point.
     */
    public class ZoomRunner implements Runnable {
        public final float fromScale;
        public final float toScale;
        public final float focusX;
        public final float focusY;
        public final long startTime = AnimationUtils.currentAnimationTimeMillis();

        public ZoomRunner(float fromScale, float toScale, float focusX, float focusY) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.focusX = focusX;
            this.focusY = focusY;
        }

        @Override
        public void run() {
            // t runs from 0 to 1 over ZOOM_DURATION. At 100 ms, t is 0.5.
            float t = Math.min(1f, (AnimationUtils.currentAnimationTimeMillis() - startTime) / (float) ZOOM_DURATION);
            // Example: zooming from 1 to 2, the interpolator gives 0.5 at t = 0.5, so the scale is
            // 1.5.
            float scale = fromScale + (toScale - fromScale) * interpolator.getInterpolation(t);
            float current = getScale();
            if (current > 0) {
                // Scaling by target over current lands on the target even if something else
                // changed the scale between frames.
                dragMatrix.postScale(scale / current, scale / current, focusX, focusY);
                applyMatrix();
            }
            if (t < 1f) {
                imageView.postOnAnimation(this);
            } else if (zoomRunner == this) {
                zoomRunner = null;
            }
        }
    }
}
