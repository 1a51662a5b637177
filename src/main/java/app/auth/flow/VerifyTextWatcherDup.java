/*
 * Text watcher for a verify form field that, after each edit, asks PersonVerifyFragment to
 * recompute whether submit is enabled. It behaves like VerifyTextWatcher but has its own patch
 * hook, so the two can be patched separately.
 */
package app.auth.flow;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.takephoto.person.PersonVerifyFragment;

public class VerifyTextWatcherDup implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PersonVerifyFragment fragment;

    public VerifyTextWatcherDup(PersonVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // When a Robust patch handles this method, the body below is skipped.
        if (PatchProxy.proxy(new Object[] { s },
                        this, changeQuickRedirect, false, 10404, new Class[] { Editable.class },
                        Void.TYPE).isSupported) {
            return;
        }
        // Runs after the edit has been applied, so the fragment sees the new text when it decides
        // on submit.
        PersonVerifyFragment.updateSubmitEnabled(this.fragment);
    }
}
