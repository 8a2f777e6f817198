/*
 * Turns raw touch events into pinch-zoom, drag and fling actions on a ZoomController. Each event
 * goes first to a ScaleGestureDetector, whose scale factor and focus point are passed to the
 * listener. It then goes through a one-finger state machine: down records the start point, and a
 * move past the touch slop starts a drag that translates the controller's drag matrix and decides
 * whether the parent view may intercept. An up after a drag that is fast enough starts a fling
 * clamped to the image's display rect. The listener must be a ZoomController.ScaleCallback, or the
 * casts throw ClassCastException.
 */
package gallery.touch;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class TouchGestureHandler {
    /**
     * INVALID_POINTER_ID means no pointer is down.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Index of the active pointer within the current event. It is recomputed from activePointerId
     * at the end of every processed event.
     */
    public int activePointerIndex = 0;
    /**
     * Becomes true once movement since the down passes touchSlop, and is reset on each down.
     */
    public boolean isDragging;
    /**
     * Last recorded position of the active pointer. Move deltas are measured from it.
     */
    public float lastX;
    public float lastY;
    public ScaleGestureCallback listener;
    /**
     * Minimum fling speed in pixels per second, scaled for screen density.
     */
    public final float minFlingVelocity;
    public final ScaleGestureDetector scaleDetector;
    public final float touchSlop;
    /**
     * Obtained on each down, and recycled and set to null on up or cancel.
     */
    public VelocityTracker velocityTracker;

    public TouchGestureHandler(Context context, ScaleGestureCallback scaleGestureCallback) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.listener = scaleGestureCallback;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // A NaN or infinite factor is dropped. Returning false leaves the detector to keep
                // measuring from its previous span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                ((ZoomController.ScaleCallback) TouchGestureHandler.this.listener).onScale(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                return true;
            }

            // Returning true lets the detector go on with the pinch; false would end it at once.
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                return true;
            }

            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        });
    }

    /**
     * A stale index, such as -1 from findPointerIndex, makes getX throw. It then falls back to the
     * first pointer's coordinate.
     */
    public final float getActivePointerX(MotionEvent motionEvent) {
        try {
            return motionEvent.getX(this.activePointerIndex);
        } catch (Exception e) {
            return motionEvent.getX();
        }
    }

    public final float getActivePointerY(MotionEvent motionEvent) {
        try {
            return motionEvent.getY(this.activePointerIndex);
        } catch (Exception e) {
            return motionEvent.getY();
        }
    }

    public boolean isScaleInProgress() {
        return this.scaleDetector.isInProgress();
    }

    /**
     * The scale detector sees the event first, so isScaleInProgress is current when the drag logic
     * checks it. An IllegalArgumentException ends handling of that event. True is always returned,
     * so the view keeps receiving the rest of the gesture.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            this.scaleDetector.onTouchEvent(motionEvent);
            processTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
        }
        return true;
    }

    public final boolean processTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // The mask takes off the pointer index bits. Handled cases are down, up, move, cancel
        // and pointer-up.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first pointer becomes the one tracked for dragging.
                this.activePointerId = motionEvent.getPointerId(0);
                this.velocityTracker = VelocityTracker.obtain();
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(motionEvent);
                }
                this.lastX = getActivePointerX(motionEvent);
                this.lastY = getActivePointerY(motionEvent);
                this.isDragging = false;
                break;
            case MotionEvent.ACTION_UP:
                this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Only a gesture that became a drag can fling; a tap never does.
                if (this.isDragging) {
                    if (this.velocityTracker != null) {
                        this.lastX = getActivePointerX(motionEvent);
                        this.lastY = getActivePointerY(motionEvent);
                        this.velocityTracker.addMovement(motionEvent);
                        // The unit of 1000 gives pixels per second, the same unit as
                        // minFlingVelocity.
                        this.velocityTracker.computeCurrentVelocity(1000);
                        float xVelocity = this.velocityTracker.getXVelocity();
                        float yVelocity = this.velocityTracker.getYVelocity();
                        // Uses the faster axis. For example, velocities of -300 and 900 against a
                        // minimum of 150 give 900, so a fling starts.
                        if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
                            ZoomController.ScaleCallback scaleCallback = (ZoomController.ScaleCallback) this.listener;
                            ZoomController zoomController = scaleCallback.zoom;
                            // A new FlingRunner is built for every fling.
                            zoomController.flingRunner = zoomController.new FlingRunner(zoomController.imageView.getContext());
                            ZoomController.FlingRunner flingRunner = ZoomController.getFlingRunner(scaleCallback.zoom);
                            int viewWidth = zoomController.getImageViewWidth(zoomController.imageView);
                            int viewHeight = zoomController.getImageViewHeight(zoomController.imageView);
                            // Velocities are negated because the scroller works on scroll offsets,
                            // the negative of the image's left and top. A finger moving right
                            // therefore lowers the offset.
                            int velocityX = (int) (-xVelocity);
                            int velocityY = (int) (-yVelocity);
                            RectF displayRect = flingRunner.zoom.getDisplayRect();
                            if (displayRect != null) {
                                // An image whose left edge sits at -200 gives a horizontal offset
                                // of 200.
                                int startX = Math.round(-displayRect.left);
                                float widthF = viewWidth;
                                int maxX;
                                int minX;
                                int startY;
                                int maxY;
                                int minY;
                                // If the image is wider than the view, the offset may range from 0
                                // to the overflow. For example, a 1500 px image in a 1000 px view
                                // gives 0..500. Otherwise min and max are pinned to the start, so
                                // no horizontal motion happens.
                                if (widthF < displayRect.width()) {
                                    maxX = Math.round(displayRect.width() - widthF);
                                    minX = 0;
                                } else {
                                    minX = startX;
                                    maxX = minX;
                                }
                                startY = Math.round(-displayRect.top);
                                float heightF = viewHeight;
                                // The same clamping as the horizontal axis, applied to the height.
                                if (heightF < displayRect.height()) {
                                    maxY = Math.round(displayRect.height() - heightF);
                                    minY = 0;
                                } else {
                                    minY = startY;
                                    maxY = minY;
                                }
                                flingRunner.currentX = startX;
                                flingRunner.currentY = startY;
                                // The scroller is not started when the start offset already equals
                                // the maximum on both axes.
                                if (startX != maxX || startY != maxY) {
                                    flingRunner.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                                }
                            }
                            // The runner is posted to the image view whether or not a display rect
                            // was available.
                            zoomController.imageView.post(ZoomController.getFlingRunner(zoomController));
                        }
                    }
                }
                // Released after every up, whether or not a fling happened.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float activePointerX = getActivePointerX(motionEvent);
                float activePointerY = getActivePointerY(motionEvent);
                float dx = activePointerX - this.lastX;
                float dy = activePointerY - this.lastY;
                if (!this.isDragging) {
                    // The slop is tested only until dragging starts. For example, dx 6 and dy 8
                    // give a distance of 10, which starts a drag when the slop is 8.
                    this.isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= this.touchSlop;
                }
                if (this.isDragging) {
                    ZoomController.ScaleCallback scaleCallback = (ZoomController.ScaleCallback) this.listener;
                    // During a pinch no translation is applied, but lastX and lastY are still
                    // updated below, so the image does not jump when the pinch ends.
                    if (!ZoomController.getGestureHandler(scaleCallback.zoom).isScaleInProgress()) {
                        ZoomController.prepareDrag(scaleCallback.zoom);
                        scaleCallback.zoom.dragMatrix.postTranslate(dx, dy);
                        scaleCallback.zoom.applyMatrix();
                        ViewParent parent = scaleCallback.zoom.imageView.getParent();
                        ZoomController zoomController = scaleCallback.zoom;
                        if (zoomController.allowParentIntercept && !ZoomController.getGestureHandler(zoomController).isScaleInProgress()
                                && !zoomController.blockParentIntercept) {
                            // With EDGE_BOTH any move qualifies. EDGE_LEFT needs a rightward step
                            // of at least 1 px, and EDGE_RIGHT a leftward step of at least 1 px.
                            int edge = zoomController.scrollEdge;
                            // Let the parent take over when dragging past an edge
                            if ((edge == ZoomController.EDGE_BOTH || (edge == ZoomController.EDGE_LEFT && dx >= 1.0f) || (edge == ZoomController.EDGE_RIGHT && dx <= -1.0f)) && parent != null) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            }
                        } else if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // These are updated only while dragging. Before the slop is passed, deltas
                    // keep growing from the down point, so small steps add up toward the slop.
                    this.lastX = activePointerX;
                    this.lastY = activePointerY;
                    // Movements are added to the tracker only once a drag has started.
                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(motionEvent);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the pointer and tracker without any fling.
                this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Masking the pointer index bits and shifting them down gives the index of the
                // pointer that left.
                int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = motionEvent.getPointerId(pointerIndex);
                if (pointerId == this.activePointerId) {
                    // The active pointer went up; continue with the other one
                    pointerIndex = pointerIndex == 0 ? 1 : 0;
                    this.activePointerId = motionEvent.getPointerId(pointerIndex);
                    this.lastX = motionEvent.getX(pointerIndex);
                    this.lastY = motionEvent.getY(pointerIndex);
                    break;
                }
                break;
        }
        // With no active pointer, index 0's id is used instead. findPointerIndex returns -1 for an
        // id absent from the event, and the getters then fall back as described above.
        int pointerId = this.activePointerId;
        if (pointerId == MotionEvent.INVALID_POINTER_ID) {
            pointerId = 0;
        }
        this.activePointerIndex = motionEvent.findPointerIndex(pointerId);
        return true;
    }
}
