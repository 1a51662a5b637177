/*
 * Click handler that logs the click and then hands the page to a.L together with a fixed reason
 * text saying the user cancelled during verification.
 */
package ui.page.callback;

import android.view.View;

import face.verify.sdk.core.log.util.Log2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

// 左上角返回按钮
@NBSInstrumented
public class LeftBackClickListener implements View.OnClickListener {
    public final a page;

    public LeftBackClickListener(a fragment) {
        this.page = fragment;
    }

    @Override
    public void onClick(View view) {
        // Pairs with onClickEventExit at the end, so the instrumentation hooks bracket the whole
        // handler body.
        NBSActionInstrumentation.onClickEventEnter(view);
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        String tag = a.c;
        Log2.info(a.c, "onLeftClick() ");
        // The reason is a fixed literal, so every click passes the same string.
        a.L(this.page, "左上角返回键：用户验证中取消");
        NBSActionInstrumentation.onClickEventExit();
    }
}
