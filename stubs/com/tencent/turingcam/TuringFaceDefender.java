// Stand-in for the Turing anti-fraud SDK (com.tencent.turingcam) used by the face-liveness SDK, which no registry serves.
package com.tencent.turingcam;

/** The risk SDK: started once with its options; it collects nothing here. */
public final class TuringFaceDefender {
    /** The options of the last start, or null. */
    public static volatile TuringFaceBuilder started;

    private TuringFaceDefender() {
    }

    public static void init(TuringFaceBuilder builder) {
        started = builder;
    }
}
