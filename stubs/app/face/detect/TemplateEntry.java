// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.detect;

/** Liveness options of the SDK, one set for the process. */
public class TemplateEntry {
    private static TemplateEntry instance = new TemplateEntry();

    public static class LiveOptions {
        /** A check follows the acts (and ends the silent check); off unless set. */
        public boolean checkEnabled;
    }

    public static class FaceOptions {
        /** Ends the silent check only once the detector found the face ready. */
        public boolean waitFaceReady;
    }

    public final LiveOptions liveOptions = new LiveOptions();
    public final FaceOptions faceOptions = new FaceOptions();

    public static TemplateEntry getInstance() {
        return instance;
    }
}
