/*
 * Hook for closing a dialog, given a follow-up action to run afterwards.
 */
package app.dialog.dismiss;

public interface DataHolder {
    void setDismissAction(Runnable action);
}
