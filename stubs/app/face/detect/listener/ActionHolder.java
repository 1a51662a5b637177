// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.detect.listener;

/** Receives the reflect data of the recorded act. */
public interface ActionHolder {
}
