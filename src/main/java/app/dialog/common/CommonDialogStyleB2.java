/*
 * Same click handling as CommonDialogStyleB: it posts 1003, 1004 or 1000, dismisses for the two
 * buttons when dismissOnClick is set and always dismisses for close. The only difference is the
 * style B2 layout.
 */
package app.dialog.common;

import android.view.View;

import app.privacy.dialog.CommonDialog2;
import com.ralsavex.uilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommonDialogStyleB2 extends CommonDialog2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_content_style_b2;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15150, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Each branch posts its code before dismissing and closes the instrumentation bracket
        // before returning; any other view posts nothing and reaches only the final exit call.
        if (v.getId() == R.id.common_dialog_operate_one_btn) {
            post(1003);
            if (dismissOnClick) {
                dismissDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.common_dialog_operate_two_btn) {
            post(1004);
            if (dismissOnClick) {
                dismissDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            post(1000);
            dismissDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
