package b.a.a.a;

/**
 * Starts a StringBuilder with the given text, for of(...).append(...).toString() chains.
 */
public class StringHelper {

    public static StringBuilder of(String text) {
        // A null text throws NullPointerException.
        return new StringBuilder(text);
    }
}
