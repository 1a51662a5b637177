package app.base.ui.anim.state;

/**
 * True while a dialog or popup exit animation runs; dismiss requests made meanwhile are dropped.
 */
public class CoroutineUtils {
    public static volatile boolean animating;
}
