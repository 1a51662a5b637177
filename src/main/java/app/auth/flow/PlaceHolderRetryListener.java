/*
 * Handles a tap on retry in PersonVerifyFragment's placeholder: the placeholder is switched to a
 * visible loading state and the card info is requested again.
 */
package app.auth.flow;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.takephoto.person.PersonVerifyFragment;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

import app.placeholder.PlaceHolderCallback;

public class PlaceHolderRetryListener implements PlaceHolderCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PersonVerifyFragment fragment;

    public PlaceHolderRetryListener(PersonVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry(IPlaceHolderLayout.PlaceHolderState state) {
        if (PatchProxy.proxy(new Object[] { state }, this, changeQuickRedirect, false, 10402, new Class[] { IPlaceHolderLayout.PlaceHolderState.class }, Void.TYPE).isSupported) {
            return;
        }
        // Loading is shown before the request starts, so the error view is replaced at once.
        fragment.placeholderLayout.setState(IPlaceHolderLayout.PlaceHolderState.LOADING);
        fragment.placeholderLayout.setVisibility(View.VISIBLE);
        // The fragment's static accessor patch hook is checked first. If a patch handles it,
        // loadCardInfo is not called here.
        if (!PatchProxy.proxy(new Object[] { fragment }, null, PersonVerifyFragment.changeQuickRedirect, true, 10396,
                        new Class[] { PersonVerifyFragment.class }, Void.TYPE).isSupported) {
            fragment.loadCardInfo();
        }
    }
}
