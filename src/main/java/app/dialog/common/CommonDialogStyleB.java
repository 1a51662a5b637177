package app.dialog.common;

import android.view.View;

import app.lib.ui.dialog.IdResources;
import app.lib.ui.dialog.LayoutResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Style B layout with its own button codes: 1003 and 1004 for the two buttons and 1000 for close,
 * instead of 1001 and 1002 in CommonDialog2.
 */
@NBSInstrumented
public class CommonDialogStyleB extends CommonDialog2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return LayoutResources.common_dialog_layout_content_style_b;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15149, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Unlike CommonDialog2, the click is not passed to AutoTrackClick before callBack.
        if (v.getId() == IdResources.common_dialog_operate_one_btn) {
            callBack(1003);
            if (autoDismiss) {
                closeDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == IdResources.common_dialog_operate_two_btn) {
            callBack(1004);
            if (autoDismiss) {
                closeDialog();
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v.getId() == IdResources.common_dialog_close_btn) {
            callBack(1000);
            closeDialog();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();

    }
}
