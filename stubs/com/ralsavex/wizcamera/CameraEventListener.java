// Stand-in for the maker's camera SDK (com.ralsavex.wizcamera), which no registry serves:
// how a CameraView reports that the camera could not be used.
package com.ralsavex.wizcamera;

public interface CameraEventListener {

    void onCameraError(Exception e);

    void onCameraEvent(String event, String message);
}
