// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.youtu.ytposedetect.jni;

import com.tencent.youtu.ytposedetect.data.YTActRefData;

import java.util.ArrayList;
import java.util.List;

/**
 * The pose engine's native side. No pose model runs here: it keeps the camera frames the engine
 * recorded during the acts and hands them back.
 */
public final class YTPoseDetectJNIInterface {
    private static final List<byte[]> frames = new ArrayList<>();

    private YTPoseDetectJNIInterface() {
    }

    /** Drops the frames of an earlier run. */
    public static synchronized void reset() {
        frames.clear();
    }

    /** Records one camera frame of the act being detected. */
    public static synchronized void recordFrame(byte[] frame) {
        frames.add(frame);
    }

    /** The recorded frames, oldest first; empty when none were recorded. */
    public static synchronized byte[][] getFrameList() {
        return frames.toArray(new byte[0][]);
    }

    /** Reflect data from the recorded frames (the last one is the best), or null when none were recorded. */
    public static synchronized YTActRefData getActionReflectData(int actionType) {
        if (frames.isEmpty()) {
            return null;
        }
        return new YTActRefData(actionType, frames.get(frames.size() - 1), getFrameList());
    }
}
