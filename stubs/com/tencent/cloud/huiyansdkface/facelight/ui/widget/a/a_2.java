// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.ui.widget.a;

/** Buttons of the SDK's permission dialog: a() refuse, b() go on. */
public interface a_2 {
    void a();

    void b();
}
