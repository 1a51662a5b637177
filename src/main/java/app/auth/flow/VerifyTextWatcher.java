/*
 * Text watcher for a verify form field. After each edit it asks PersonVerifyFragment to recompute
 * whether submit is enabled; the before- and on-change hooks do nothing.
 */
package app.auth.flow;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.takephoto.person.PersonVerifyFragment;

public class VerifyTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PersonVerifyFragment fragment;

    public VerifyTextWatcher(PersonVerifyFragment fragment) {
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
        if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 10403, new Class[] { Editable.class }, Void.TYPE).isSupported) {
            return;
        }
        // Runs after the Editable holds the new text, so the fragment checks the current value.
        PersonVerifyFragment.updateSubmitEnabled(this.fragment);
    }
}
