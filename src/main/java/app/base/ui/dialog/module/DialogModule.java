package app.base.ui.dialog.module;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import app.base.ui.dialog.animation.DialogAnimator;
import app.dialog.base.BaseDialog;
import app.dialog.base.DialogContract;
import app.dialog.dismiss.DataHolder;

/**
 * Joins a dialog content (DialogContract) to its DialogFragmentV2 host: builds the view, passes
 * the host on, and closes through the animator when the content asks to be dismissed.
 */
public class DialogModule<T> implements DataHolder {
    public DialogContract<T> content;
    public DialogAnimator animator;
    public DialogFragmentV2 host;

    public DialogModule(DialogContract<T> content) {
        this.content = content;
    }

    public View createView(ViewGroup parent) {
        return content.createView(parent);
    }

    public void setAnimator(DialogAnimator animator) {
        this.animator = animator;
    }

    public void start() {
        content.start();
    }

    public void attachDialog(Dialog dialog) {
        content.onDialogCreated(dialog);
    }

    public void prepareFragment(DialogFragmentV2 fragment) {
        host = fragment;
        content.setFragment(fragment);
        content.setListener(this);
        content.onPrepared();
    }

    public void attachFragment(Fragment fragment) {
        content.setFragment(fragment);
    }

    /**
     * The host is gone; the content reports its closing with the given code.
     */
    public void dismiss(int code) {
        content.sendMessage(code);
    }

    public void onBackPressed() {
        if (content instanceof BaseDialog) {
            ((BaseDialog<?>) content).onDialogCancel();
        }
    }

    @Override
    public void setDismissAction(Runnable action) {
        if (animator != null) {
            animator.hide(action);
            return;
        }
        if (host != null) host.close();
        if (action != null) action.run();
    }
}
