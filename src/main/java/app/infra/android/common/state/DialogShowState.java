package app.infra.android.common.state;

/**
 * Whether a DialogFragmentV2 is on screen; reset when one is destroyed.
 */
public class DialogShowState {
    public static volatile boolean showing;
}
