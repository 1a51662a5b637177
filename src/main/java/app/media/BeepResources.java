/*
 * Holds scanner_beep, set in a static block, not a compile-time constant.
 */
package app.media;

public final class BeepResources {
    public static final int scanner_beep;

    static {
        scanner_beep = 2131755045;
    }
}
