// Stand-in for the maker's camera SDK (com.ralsavex.wizcamera), which no registry serves.
// A device stand-in: there is no camera, so the view shows a plain preview surface and a
// capture delivers a JPEG of a blank frame the size of the view to the CameraListener.
package com.ralsavex.wizcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    private CameraListener cameraListener;
    private CameraEventListener errorListener;
    private boolean started;
    private int facing = FACING_BACK;
    private int flash;
    private int method;
    private boolean cropOutput;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void setErrorListener(CameraEventListener listener) {
        this.errorListener = listener;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int toggleFacing() {
        facing = facing == FACING_BACK ? FACING_FRONT : FACING_BACK;
        return facing;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    /**
     * Takes a picture: when the camera is started, posts the JPEG bytes of the frame to the
     * listener; otherwise reports an error to the error listener.
     */
    public void captureImage() {
        if (!started) {
            if (errorListener != null) {
                errorListener.onCameraError(new IllegalStateException("camera not started"));
            }
            return;
        }
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 480;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        final byte[] jpeg = out.toByteArray();
        post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onData(jpeg);
                }
            }
        });
    }
}
