package ui.page.callback;

import android.app.Dialog;

import app.face.light.core.R;
import face.verify.sdk.core.auth.support.AnalyticsTracker;
import face.verify.sdk.core.log.util.Log2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbUiTips;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

@NBSInstrumented
public class ShowRetryDialogRunnable implements Runnable {
    public final String message;
    public final a page;
    public final String noMore;
    public final String token;
    public final String tryAgain;
    public transient NBSRunnableInspect runnableInspect;

    public ShowRetryDialogRunnable(a fragment, String token, String message, String tryAgain, String noMore) {
        this.page = fragment;
        this.token = token;
        this.message = message;
        this.tryAgain = tryAgain;
        this.noMore = noMore;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // The dialog is built from getActivity(), so with no activity the run closes the hook and
        // returns without building or showing anything.
        if (this.page.getActivity() == null) {
            NBSRunnableInspect inspectAfter = this.runnableInspect;
            if (inspectAfter != null) {
                inspectAfter.sufRunMethod();
            }
            return;
        }
        a fragment = this.page;
        // v0 is built only once; later runs skip straight to the show step and keep the texts,
        // token and listener from the first run, even if this runnable carries different strings.
        if (fragment.v0 == null) {
            Dialog dialog = fragment.N;
            if (dialog != null) {
                dialog.dismiss();
                this.page.N = null;
            }
            // Both other dialogs are dismissed and cleared before v0 is created, so only the retry
            // dialog remains open.
            Dialog dialog2 = this.page.w0;
            if (dialog2 != null) {
                dialog2.dismiss();
                this.page.w0 = null;
            }
            a owner = this.page;
            owner.v0 = new com.tencent.cloud.huiyansdkface.facelight.ui.widget.a(this.page.getActivity());
            a current = this.page;
            WbUiTips wbUiTips = current.f.settings.uiTips;
            // a_4 takes the internet-error tip and b takes the token; this runnable's own message
            // string is used only in the quit listener below.
            current.v0.a_4 = wbUiTips.kyc_internet_error;
            current.v0.b = this.token;
            current.v0.c = wbUiTips.kyc_try_again;
            current.v0.d = wbUiTips.kyc_no_more;
            current.v0.getWindow().setBackgroundDrawableResource(R.color.wbcf_translucent_background);
            this.page.v0.g_3 = new com.tencent.cloud.huiyansdkface.facelight.ui.widget.a.a_2() {
                @Override
                public void a() {
                    // Tracks the quit event first, then hands over to I.
                    AnalyticsTracker.getInstance().trackEvent(ShowRetryDialogRunnable.this.page.getActivity(), "facepage_get_flash_res_quit", null, null);
                    a fragment = ShowRetryDialogRunnable.this.page;
                    String message = ShowRetryDialogRunnable.this.message;
                    String tryAgain = ShowRetryDialogRunnable.this.tryAgain;
                    String token = ShowRetryDialogRunnable.this.token;
                    String noMore = ShowRetryDialogRunnable.this.noMore;
                    String tag = a.c;
                    fragment.I(message, tryAgain, token, noMore);
                }

                @Override
                public void b() {
                    String tag = a.c;
                    Log2.info(a.c, "click try again");
                    // v0 is dismissed but not cleared, so the next run shows the same dialog
                    // again.
                    Dialog dialog = ShowRetryDialogRunnable.this.page.v0;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    AnalyticsTracker.getInstance().trackEvent(ShowRetryDialogRunnable.this.page.getActivity(), "facepage_get_flash_res_retry", null, null);
                    a fragment = ShowRetryDialogRunnable.this.page;
                    // O is set and i.d(2) is called before r(), so the retry starts after both
                    // updates.
                    fragment.O = true;
                    fragment.i.d(2);
                    ShowRetryDialogRunnable.this.page.r();
                }
            };
        }
        // Showing needs a live activity, so it is skipped when getActivity() is null or the
        // activity is finishing; v0 stays built for a later run.
        if (this.page.getActivity() != null && !this.page.getActivity().isFinishing()) {
            String tag = a.c;
            Log2.info(a.c, "mDialog.show()");
            this.page.v0.show();
        }
        NBSRunnableInspect inspectAfter = this.runnableInspect;
        if (inspectAfter != null) {
            inspectAfter.sufRunMethod();
        }
    }
}
