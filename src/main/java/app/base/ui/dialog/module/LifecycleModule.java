/*
 * Forwards each host fragment lifecycle step to the dialog content, which must implement both
 * DialogContract and DialogLifecycle; the same object goes to the DialogModule base and is kept
 * here as lifecycle. Each method makes exactly one call and keeps no state or ordering of its own,
 * so the host must call them in fragment order.
 */
package app.base.ui.dialog.module;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.base.DialogContract;
import app.dialog.base.DialogLifecycle;

/**
 * A DialogModule whose content also follows the host fragment's lifecycle.
 */
public class LifecycleModule<T> extends DialogModule<T> {
    public DialogLifecycle<T> lifecycle;

    /**
     * The intersection bound lets one argument fill both roles, so the content and the lifecycle
     * target start out as the same object.
     */
    public <C extends DialogContract<T> & DialogLifecycle<T>> LifecycleModule(C content) {
        super(content);
        this.lifecycle = content;
    }

    public void attach(Context context) { lifecycle.onAttach(context); }

    public void create(Bundle savedInstanceState) { lifecycle.onCreate(savedInstanceState); }

    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lifecycle.onCreateView(inflater, container, savedInstanceState);
    }

    public void viewCreated(View view, Bundle savedInstanceState) { lifecycle.onViewCreated(view, savedInstanceState); }

    public void activityCreated(Bundle savedInstanceState) { lifecycle.onActivityCreated(savedInstanceState); }

    public void onStart() { lifecycle.onStart(); }

    public void onResume() { lifecycle.onResume(); }

    public void onPause() { lifecycle.onPause(); }

    public void onStop() { lifecycle.onStop(); }

    public void destroyView() { lifecycle.onDestroyView(); }

    public void onDestroy() { lifecycle.onDestroy(); }

    public void onDetach() { lifecycle.onDetach(); }
}
