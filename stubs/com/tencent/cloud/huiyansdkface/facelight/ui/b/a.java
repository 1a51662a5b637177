// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.ui.b;

import com.tencent.youtu.ytposedetect.data.YTActRefData;

import app.config.FaceConfig;
import app.face.detect.FrameListCallback;
import app.face.detect.FrameListTask;
import app.face.detect.PoseDetectInterface;
import app.face.detect.listener.VideoHolder;
import app.task.TaskRunner;

/**
 * Detection presenter of the face page: once the engine's acts are done it gathers the recorded
 * frames and the reflect data; with those the run goes on to pass.
 */
public class a {
    public static String c = "FaceDetectPresenter";
    /** Frames recorded during the acts. */
    public byte[][] V0;
    /** Colours to reflect off the face; the stand-in page shows none. */
    public String Q;
    public FaceConfig g_3 = new FaceConfig();
    public final PoseDetectInterface l;
    /** Reflect data handed in by B. */
    public YTActRefData refData;
    private final Runnable onPassed;

    /** Receives the recorded frames for its page. */
    public static class n implements VideoHolder {
        public final a this$0;

        public n(a page) {
            this$0 = page;
        }
    }

    public a(PoseDetectInterface engine, Runnable onPassed) {
        this.l = engine;
        this.onPassed = onPassed;
    }

    /** Detection ended: the recorded frames are fetched on a worker thread. */
    public void collectFrames() {
        TaskRunner.execute(new FrameListTask(), new FrameListCallback(new n(this)));
    }

    /** The reflect data arrived: the page has what it needs and the run passes. */
    public static void B(a page, YTActRefData data) {
        page.refData = data;
        page.onPassed.run();
    }
}
