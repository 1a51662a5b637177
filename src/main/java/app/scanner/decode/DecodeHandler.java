/*
 * Runs scanning on the main thread as a small state machine. The constructor starts the decode
 * thread and the preview. After that, each failed frame asks the camera for one more frame for the
 * decode thread, and a success stops that loop until restart_preview arrives. Focus results loop
 * back to ask for focus again while previewing. Album image requests are forwarded to the decode
 * thread, and their results are handed to the page.
 */
package app.scanner.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Collection;

import app.decode.ScanActions;
import app.scanner.DecodeMessages;
import app.scanner.camera.CameraManager;

/**
 * The scanner page's handler (main thread): starts the preview, keeps one frame at a time going to
 * the decode thread until a code is read, and hands album images to the decode thread and their
 * results to the page.
 */
public final class DecodeHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * PREVIEW keeps frame and focus requests going; SUCCESS stops them until
     * restartPreviewAndDecode runs again.
     */
    public enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public final ScanActions scanActions;

    public final DecodeThread decodeThread;

    public final CameraManager cameraManager;

    public State state;

    public DecodeHandler(ScanActions scanActions, Collection<BarcodeFormat> decodeFormats, String characterSet,
                         CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.scanActions = scanActions;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(scanActions, cameraManager, decodeFormats, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and
        // switch to PREVIEW. It must come after startPreview, because the camera requests frames
        // and focus only while previewing.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DecodeMessages.auto_focus:
                // A focus result that arrives after a success does not ask for focus again, so
                // focusing pauses with decoding.
                if (state == State.PREVIEW) {
                    cameraManager.requestAutoFocus(this, DecodeMessages.auto_focus);
                }
                break;
            case DecodeMessages.restart_preview:
                restartPreviewAndDecode();
                break;
            case DecodeMessages.decode_succeeded:
                state = State.SUCCESS;
                scanActions.onScanSuccess((Result) message.obj);
                break;
            case DecodeMessages.decode_failed:
                // Checking PREVIEW keeps a late failure, arriving after a success, from restarting
                // the frame loop.
                if (state == State.PREVIEW) {
                    cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeMessages.decode);
                }
                break;
            case DecodeMessages.decode_img:
                // The image path is passed on unchanged; the decoding happens on the decode
                // thread, off the main looper.
                Message.obtain(decodeThread.getHandler(), DecodeMessages.decode_img, message.obj).sendToTarget();
                break;
            case DecodeMessages.decode_img_result:
                scanActions.onScanResult((Result) message.obj);
                break;
            default:
                break;
        }
    }

    private void restartPreviewAndDecode() {
        // The guard means only the first restart after a success requests a frame and focus, so a
        // restart while already previewing adds no second request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeMessages.decode);
            cameraManager.requestAutoFocus(this, DecodeMessages.auto_focus);
            scanActions.refreshView();
        }
    }
}
