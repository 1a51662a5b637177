// Stand-in for the Turing anti-fraud SDK (com.tencent.turingcam) used by the face-liveness SDK, which no registry serves.
package com.tencent.turingcam;

import android.content.Context;

/** Options of the risk SDK's start. */
public class TuringFaceBuilder {
    public Context context;

    public static TuringFaceBuilder build() {
        return new TuringFaceBuilder();
    }

    public TuringFaceBuilder setContext(Context context) {
        this.context = context;
        return this;
    }
}
