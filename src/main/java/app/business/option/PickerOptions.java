package app.business.option;

import android.view.View;

/**
 * Receives the picture preview's actions: 1 when the edit button is tapped (with the current
 * position and picture), 2 once the pager is set up (with its adapter).
 */
public interface PickerOptions {
    void onAction(View view, int action, int position, Object item);
}
