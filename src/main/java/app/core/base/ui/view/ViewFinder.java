/*
 * Wraps one root view for id lookups; setOnClickListener looks the id up under that root and does
 * nothing when no view there has it.
 */
package app.core.base.ui.view;

import android.view.View;

/**
 * Finds views under one root.
 */
public class ViewFinder {
    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }

    public View findView(int id) {
        return root.findViewById(id);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
