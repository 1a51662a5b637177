// Stand-in for the maker's camera SDK (com.ralsavex.wizcamera), which no registry serves:
// a preview aspect ratio such as 4:3.
package com.ralsavex.wizcamera;

import com.meituan.robust.ChangeQuickRedirect;

public final class AspectRatio {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        if (x <= 0 || y <= 0) {
            throw new IllegalArgumentException("Malformed aspect ratio: " + x + ":" + y);
        }
        return new AspectRatio(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float toFloat() {
        return (float) x / y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).x * y == x * ((AspectRatio) o).y;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(toFloat());
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
