package app.base.ui.dialog;

/**
 * Receives the back key of a CoreDialog.
 */
public interface BackKeyHandler {
    void onBackPressed();
}
