/*
 * The callbacks are declared in a Fragment's lifecycle order; DefaultFragmentFactory wraps content
 * implementing this in a LifecycleModule, and other content gets a plain DialogModule.
 */
package app.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment lifecycle callbacks that the hosting DialogFragmentV2 forwards to dialog content.
 */
public interface DialogLifecycle<T> {
    void onAttach(Context context);

    void onCreate(Bundle savedInstanceState);

    void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onDetach();
}
