/*
 * Contract for an object that can be told to dismiss itself.
 */
package app.picker.ui;

public interface Dismissable {
    void dismiss();
}
