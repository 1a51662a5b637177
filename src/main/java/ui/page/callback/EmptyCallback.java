/*
 * Implements PageEventCallback with no state; the page passed to the constructor is ignored.
 */
package ui.page.callback;

import app.face.light.core.flow.common.PageEventCallback;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

public class EmptyCallback implements PageEventCallback {
    public EmptyCallback(a fragment) {
    }
}
