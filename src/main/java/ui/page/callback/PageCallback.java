package ui.page.callback;

import app.face.light.core.page.PageCallbackBase;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

/**
 * Implements PageCallbackBase by holding the page object in a final field and doing nothing more.
 */
public class PageCallback implements PageCallbackBase {
    public final a page;

    public PageCallback(a fragment) {
        this.page = fragment;
    }
}
