// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.detect;

import com.tencent.cloud.huiyansdkface.facelight.ui.b.a;

import face.verify.sdk.core.auth.support.CountDownTimer;

/**
 * One liveness run of the face page: its type, the act detector and the recording state that
 * FaceDetectListener keeps. When the detector is done, the page's presenter gathers the frames.
 */
public class FaceDetectSession {
    /** The run in progress, set by start. */
    public static FaceDetectSession current;

    /** "1" silent check, "2" acts; the stand-in engine runs the acts. */
    public String liveType = "2";
    public final Detector detector = new Detector();
    public final TemplateEntry entry = TemplateEntry.getInstance();
    public volatile boolean firstActPassed;
    public volatile boolean firstActRecorded;
    public volatile boolean recordingDone;
    public volatile CountDownTimer recordTimeoutTimer;
    /** Wait for the last act's recording (the grade config's "recordTime" default). */
    public long recordTimeoutMillis = 1000L;
    public PoseDetectInterface engine;
    public a page;

    /** Starts detecting on the face page; onPassed runs once the page has the frames and reflect data. */
    public static FaceDetectSession start(Runnable onPassed) {
        FaceDetectSession session = new FaceDetectSession();
        session.engine = new PoseDetectInterface(new FaceDetectListener(session));
        session.page = new a(session.engine, onPassed);
        current = session;
        session.detector.stage = 2;
        session.engine.detectAct(session.detector.acts[0]);
        return session;
    }

    public class Detector {
        /** 0 not started, 1 silent check, 2 acts, 3 ended. */
        public volatile int stage;
        public volatile boolean faceReady;
        public volatile boolean actPassed;
        public final int[] acts = {ActionType.BLINK.code, ActionType.OPEN_MOUTH.code};
        /** Index of the act being detected. */
        public volatile int act;

        /** The act passed (or its recording ended): on to the next act, or the end after the last. */
        public synchronized void goNext() {
            if (stage != 2) {
                return;
            }
            actPassed = true;
            act++;
            if (act < acts.length) {
                if (engine != null) {
                    engine.detectAct(acts[act]);
                }
            } else {
                end();
            }
        }

        public synchronized void endSilentCheck() {
            if (stage == 1) {
                end();
            }
        }

        private void end() {
            stage = 3;
            if (page != null) {
                page.collectFrames();
            }
        }
    }
}
