package app.scanner.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;
import java.util.List;

import app.decode.ScanActions;

/**
 * The scanner's camera: opens it on the preview surface, picks the preview size nearest the
 * screen, hands single preview frames and focus results to a handler, switches the flash, and
 * cuts the scan window out of a frame for decoding.
 */
public final class CameraManager {
    private static final String TAG = "CameraManager";

    public static ChangeQuickRedirect changeQuickRedirect;

    public Camera camera;

    public boolean previewing;

    /** Whether the flash is wanted; applied by {@link #applyFlashMode()}. */
    public boolean flashOn;

    /** One-shot callbacks (API 4 on) need no clearing after each frame. */
    public final boolean useOneShotPreviewCallback = Build.VERSION.SDK_INT > 3;

    public final PreviewCallback previewCallback;

    public final AutoFocusCallback autoFocusCallback;

    private final Context context;

    private final ScanActions scanActions;

    private Point screenResolution;

    private Point cameraResolution;

    private CameraManager(Context context, ScanActions scanActions) {
        this.context = context;
        this.scanActions = scanActions;
        this.previewCallback = new PreviewCallback(this);
        this.autoFocusCallback = new AutoFocusCallback();
    }

    public static CameraManager create(Context context, ScanActions scanActions) {
        return new CameraManager(context, scanActions);
    }

    /** Opens the back camera on [holder] and sets its preview size; fails when there is no camera. */
    public void open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        cameraResolution = findPreviewSize(parameters, screenResolution);
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
    }

    /** The supported preview size whose long/short sides are nearest the screen's. */
    private static Point findPreviewSize(Camera.Parameters parameters, Point screen) {
        int longSide = Math.max(screen.x, screen.y);
        int shortSide = Math.min(screen.x, screen.y);
        Camera.Size current = parameters.getPreviewSize();
        Point best = new Point(current.width, current.height);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            int bestDiff = Integer.MAX_VALUE;
            for (Camera.Size size : sizes) {
                int diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = new Point(size.width, size.height);
                }
            }
        }
        return best;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /** The next preview frame goes to [handler] as message [message] (arg1/arg2 its size, obj its bytes). */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.handler = handler;
            previewCallback.message = message;
            if (useOneShotPreviewCallback) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {
                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.handler = handler;
            autoFocusCallback.message = message;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                Log.w(TAG, "autoFocus failed", e);
            }
        }
    }

    /** Torch (or, where the camera lacks it, flash on) while flashOn holds, else off. */
    public void applyFlashMode() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = Camera.Parameters.FLASH_MODE_OFF;
            if (flashOn) {
                mode = modes != null && !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                        ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_TORCH;
            }
            if (modes == null || modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "flash mode failed", e);
        }
    }

    public void closeFlash() {
        flashOn = false;
        applyFlashMode();
    }

    /** The rotation the back camera's preview needs to stand upright on [activity]'s display. */
    public static int getDisplayOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The scan window of a preview frame as a luminance source. Frames come landscape; on a
     * portrait screen they are turned upright first, as the preview is shown.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Point screen = screenResolution != null ? screenResolution : new Point(width, height);
        if (screen.x < screen.y && width > height) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        Rect rect = new Rect(0, 0, width, height);
        Rect frame = scanActions.getFramingRectFor(screen);
        if (frame != null) {
            Rect scaled = new Rect(frame.left * width / screen.x, frame.top * height / screen.y,
                    frame.right * width / screen.x, frame.bottom * height / screen.y);
            if (scaled.intersect(rect)) {
                rect = scaled;
            }
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    /** Hands one preview frame to the handler it was asked for. */
    public static final class PreviewCallback implements Camera.PreviewCallback {
        private final CameraManager manager;
        public Handler handler;
        public int message;

        PreviewCallback(CameraManager manager) {
            this.manager = manager;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (!manager.useOneShotPreviewCallback) {
                camera.setPreviewCallback(null);
            }
            Point size = manager.cameraResolution;
            if (handler != null && size != null) {
                handler.obtainMessage(message, size.x, size.y, data).sendToTarget();
                handler = null;
            }
        }
    }

    /** Tells the handler, after a pause, that focusing ended, so it can focus again. */
    public static final class AutoFocusCallback implements Camera.AutoFocusCallback {
        private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
        public Handler handler;
        public int message;

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (handler != null) {
                handler.sendMessageDelayed(handler.obtainMessage(message, success), AUTO_FOCUS_INTERVAL_MS);
                handler = null;
            }
        }
    }
}
