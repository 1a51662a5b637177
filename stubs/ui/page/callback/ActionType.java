// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package ui.page.callback;

import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

/** The reflect (light) step of the face page: it colours the page's reflect layer. */
public class ActionType {
    public final a page;

    public ActionType(a page) {
        this.page = page;
    }
}
