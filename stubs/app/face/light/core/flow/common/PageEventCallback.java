// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.flow.common;

/** Page events the engine may tell the page of; none are sent here. */
public interface PageEventCallback {
}
