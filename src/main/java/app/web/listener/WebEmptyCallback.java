package app.web.listener;

/**
 * Declares no methods, so implementors take on no obligations.
 */
public interface WebEmptyCallback {
}
