/*
 * Extends CommonDialog2 with its own content layout and makes the content text clickable. bindData
 * attaches the dialog as the text's click listener. onClick passes every click to the base handler
 * before checking which view was clicked.
 */
package app.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.privacy.dialog.CommonDialog2;
import com.ralsavex.uilib.R;

/**
 * 认证弹窗，点击正文时回调 1010
 */
@NBSInstrumented
public class CertificateDialog extends CommonDialog2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A supported patch redirect returns early, but still closes the click instrumentation
        // first.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5644, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Base handling runs for every clicked view; only the content text adds the extra post.
        super.onClick(v);
        if (v.getId() == R.id.common_dialog_content_text) {
            post(1010);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.certiface_dialog_layout_content;
    }

    /**
     * super.bindData runs before the listener is attached, so the base binding is complete by
     * then.
     */
    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5643, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.bindData();
        // If contentText is null, no listener is attached and 1010 can never be posted.
        if (contentText != null) {
            contentText.setOnClickListener(this);
        }
    }
}
