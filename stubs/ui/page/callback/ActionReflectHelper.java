// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package ui.page.callback;

import com.tencent.cloud.huiyansdkface.facelight.ui.b.a;

import app.face.detect.listener.ActionHolder;

/** Receives the reflect data of the recorded act for its page. */
public class ActionReflectHelper implements ActionHolder {
    public final a page;

    public ActionReflectHelper(a page) {
        this.page = page;
    }
}
