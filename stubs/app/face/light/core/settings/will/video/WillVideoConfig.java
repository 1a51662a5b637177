// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.settings.will.video;

/** Will-video settings of a run: off unless the run turns it on. */
public class WillVideoConfig {
    public boolean willVideoEnabled;
    public boolean willVideoRequired;
}
