// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.page;

/** The page as the engine knows it. */
public interface PageCallbackBase {
}
