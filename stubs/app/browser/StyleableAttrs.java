// Stands in for appcompat's R.styleable.CheckedTextView (appcompat 1.3 and later); the served
// appcompat 1.2.0 has neither it nor a checkMarkCompat attribute, so the platform's checkMark,
// checkMarkTint and checkMarkTintMode stand at 0, 2 and 3, and index 1 names no attribute.
package app.browser;

public final class StyleableAttrs {
    public static final int[] checkedTextView = {
        android.R.attr.checkMark, 0, android.R.attr.checkMarkTint, android.R.attr.checkMarkTintMode
    };
}
