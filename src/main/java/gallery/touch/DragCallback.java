/*
 * Declares an interface with no methods, so implementing it adds no members.
 */
package gallery.touch;

public interface DragCallback {
}
