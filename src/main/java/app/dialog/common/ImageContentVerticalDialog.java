/*
 * Image content dialog that inflates the vertical style B no-high layout and replaces click
 * handling to add a fourth target, the top image. Each click posts a numeric code through the
 * inherited post method, and some branches also dismiss the dialog. Instrumentation enter and exit
 * calls bracket every path.
 */
package app.dialog.common;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.R;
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
        return R.layout.common_dialog_layout_image_content_style_b_no_high_vertical;
    }

    /**
     * Codes are 1003 and 1004 for the two buttons, 1000 for close and 1005 for the top image.
     * dismissOnClick applies only to the two buttons. The image click never closes the dialog, and
     * close always does.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // When the redirect handles the call, no code is posted and nothing is dismissed.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15203, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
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
        } else if (v.getId() == R.id.common_dialog_top_image) {
            post(1005);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Any other view posts nothing and only closes the instrumentation bracket.
        NBSActionInstrumentation.onClickEventExit();

    }
}
