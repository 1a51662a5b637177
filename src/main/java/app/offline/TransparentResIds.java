package app.offline;

public final class TransparentResIds {

    /**
     * Compile-time constant, copied into callers when they are compiled.
     */
    public static final int transparent = 2131231406;

}
