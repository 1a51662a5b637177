package ui.page.callback;

import app.face.light.core.flow.engine.reflect.PageRefCallbackBase;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

/**
 * Holds the page in a final field for PageRefCallbackBase and adds no behavior of its own.
 */
public class PageRefCallback implements PageRefCallbackBase {
    public final a page;

    public PageRefCallback(a fragment) {
        this.page = fragment;
    }
}
