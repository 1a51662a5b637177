/*
 * Extends BaseDialog with empty bodies for the fragment lifecycle callbacks, from onAttach through
 * onDetach. A subclass can override only the stages it reacts to. None of these callbacks touch
 * the shared fields, so createView, post and dismissDialog work as in BaseDialog.
 */
package app.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseDialog2<T> extends BaseDialog<T> implements DialogLifecycle<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetach() {
    }

}
