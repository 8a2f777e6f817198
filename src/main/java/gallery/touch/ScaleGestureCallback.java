/*
 * Declares an interface with no methods; TouchGestureHandler casts its instance to
 * ZoomController.ScaleCallback.
 */
package gallery.touch;

public interface ScaleGestureCallback {
}
