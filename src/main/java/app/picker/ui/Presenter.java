/*
 * Lifecycle contract for a presenter that produces a view: create it, start, pause and close.
 */
package app.picker.ui;

import android.view.View;

public interface Presenter {
    View createView(View view);

    void close();

    void pause();

    void start();
}
