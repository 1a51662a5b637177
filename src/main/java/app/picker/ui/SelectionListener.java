/*
 * Callbacks for a changed item with its index, and for a made selection.
 */
package app.picker.ui;

public interface SelectionListener {

    void onItemChanged(Selection selection, int index);

    void onSelected(Selection selection);
}
