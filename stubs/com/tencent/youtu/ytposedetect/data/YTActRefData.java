// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.youtu.ytposedetect.data;

/** Reflect data of one run: the best frame of the recorded act and the frames it was taken from. */
public class YTActRefData {
    public final int actionType;
    public final byte[] bestImage;
    public final byte[][] frames;

    public YTActRefData(int actionType, byte[] bestImage, byte[][] frames) {
        this.actionType = actionType;
        this.bestImage = bestImage;
        this.frames = frames;
    }
}
