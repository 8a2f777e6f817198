/*
 * Declares exactly two constants, TIME then NUM, so their ordinals are 0 and 1.
 */
package app.paths;

public enum DisplayKind {
    TIME,
    NUM
}
