package app.dialog.callback;

/**
 * Receives a dialog's result; DialogContract.setResultListener takes it.
 */
public interface DialogResultListener {
}
