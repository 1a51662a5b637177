/*
 * Handles an error from an RxJava subscription. Unless a Robust patch takes over, it shows a toast
 * with a fixed message on the view's activity and does not inspect the error.
 */
package app.imagepreview.luxury;

import app.ui.toast.ToastMaker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

public class NetworkErrorAction implements rx.functions.Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;

    public NetworkErrorAction(LuxuryLocalMediaView view) {
        this.view = view;
    }

    @Override
    public void call(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 662, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // The cast to Throwable serves only the second patch check, and a non-Throwable
            // argument would throw ClassCastException here.
            if (!PatchProxy.proxy(new Object[]{(Throwable) obj}, this, changeQuickRedirect, false, 661, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                ToastMaker.make(this.view.getActivity(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5...", 3).show();
            }
        }
    }
}
