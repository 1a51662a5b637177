// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.flow.engine.reflect;

/** The page's side of the light check's delay step. */
public interface PageWillCallbackBase {
}
