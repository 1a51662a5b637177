// Stand-in for the maker's camera SDK (com.ralsavex.wizcamera), which no registry serves:
// the callbacks a CameraView hands its captures to.
package com.ralsavex.wizcamera;

public abstract class CameraListener {

    /** A capture was cancelled. */
    public void onCancel() {
    }

    /** A capture ended; result tells whether it produced data. */
    public void onFinish(boolean result) {
    }

    /** The JPEG bytes of a captured picture. */
    public void onData(byte[] data) {
    }
}
