package app.dialog.common;

import android.view.View;

import app.lib.ui.dialog.IdResources;
import app.lib.ui.dialog.LayoutResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;

/**
 * @Description: 带图片的dialog
 */
@NBSInstrumented
public class ImageContentVerticalDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return LayoutResources.common_dialog_layout_image_content_style_b_no_high_vertical;
    }

    /**
     * Codes are 1003 and 1004 for the two buttons, 1000 for close and 1005 for the top image.
     * autoDismiss applies only to the two buttons. The image click never closes the dialog, and
     * close always does.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15203, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Every branch calls onClickEventExit before returning, to pair with onClickEventEnter
        // above.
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
        } else if (v.getId() == IdResources.common_dialog_top_image) {
            callBack(1005);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        NBSActionInstrumentation.onClickEventExit();

    }
}
