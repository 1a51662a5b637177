package app.service;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Random;

public final class MathUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final MathUtil instance = new MathUtil();

    private final Random random = new Random();

    /** A random number from min to max, both included. */
    public int random(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
