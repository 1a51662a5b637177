package ui.page.callback;

import app.face.light.core.flow.engine.reflect.PageWillCallbackBase;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

/**
 * Holds the page in a final field, which DelayCalcRunnable reads to reach G0, U and O.
 */
public class PageWillCallback implements PageWillCallbackBase {
    public final a page;

    public PageWillCallback(a fragment) {
        this.page = fragment;
    }
}
