/*
 * Marker interface with no methods, which PermissionCallback casts to PermissionAction before use.
 */
package app.video.manager;

public interface ActionListener {
}
