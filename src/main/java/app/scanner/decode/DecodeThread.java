/*
 * Runs ZXing decoding on its own looper thread, so the main thread never waits on a decode. The
 * constructor fixes the reader's hints. run creates the handler and releases a latch, so
 * getHandler can wait until the handler exists. Each message then decodes a preview frame or an
 * album file and posts decode_succeeded, decode_failed or decode_img_result to the page handler
 * that scanActions supplies. A quit message ends the looper.
 */
package app.scanner.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.decode.ScanActions;
import app.scanner.DecodeMessages;
import app.scanner.camera.CameraManager;

/**
 * The scanner's decode thread: reads codes with ZXing from preview frames and from album images,
 * and posts what it found to the page's handler.
 */
public final class DecodeThread extends Thread {
    private static final String TAG = "DecodeThread";

    /** Album images are scaled down to about this many pixels on the long side before decoding. */
    private static final int MAX_IMAGE_SIDE = 1200;

    private final ScanActions scanActions;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Released in run after the handler is assigned; getHandler waits on it, so other threads read
     * the field only after the assignment.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(ScanActions scanActions, CameraManager cameraManager, Collection<BarcodeFormat> decodeFormats,
                 String characterSet) {
        super("scanner-decode");
        this.scanActions = scanActions;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, only QR codes are sought; a given collection replaces that
        // default entirely.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
    }

    /** The thread's handler, once its looper runs. */
    public Handler getHandler() {
        try {
            // Blocks the caller, usually the main-thread handler, until run has reached countDown.
            handlerReady.await();
        } catch (InterruptedException ignored) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case DecodeMessages.decode:
                        decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                        break;
                    case DecodeMessages.decode_img:
                        deliver(DecodeMessages.decode_img_result, decodeImage((String) message.obj));
                        break;
                    case DecodeMessages.quit:
                        Looper.myLooper().quit();
                        break;
                    default:
                        break;
                }
            }
        };
        // Must follow the handler assignment and come before loop, which does not return until
        // quit.
        handlerReady.countDown();
        Looper.loop();
    }

    private void decodeFrame(byte[] data, int width, int height) {
        Result result = null;
        // When decoding is off, the frame is still answered, with decode_failed, so the page
        // handler asks for the next frame and the loop keeps running.
        if (scanActions.isDecodeEnabled()) {
            result = decode(cameraManager.buildLuminanceSource(data, width, height));
        }
        deliver(result != null ? DecodeMessages.decode_succeeded : DecodeMessages.decode_failed, result);
    }

    private Result decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image's size and allocates no pixels, so a sample size
        // can be chosen before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until the long side fits. For example, 4000×3000 gives 4000,
        // then 2000, then 1000 ≤ 1200, so the sample is 4 and the bitmap is about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        // Fresh options turn inJustDecodeBounds off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.w(TAG, "not an image: " + path);
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are copied out first, so the bitmap's memory can be freed before the slower
        // decode.
        bitmap.recycle();
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private Result decode(LuminanceSource source) {
        try {
            // decodeWithState reuses the hints set in the constructor instead of setting hints
            // again on each call.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // A frame without a readable code is a normal outcome here and becomes null, which is
            // reported as a failure.
            return null;
        } finally {
            // Runs on success and failure alike, clearing per-decode reader state so the next
            // frame starts fresh.
            reader.reset();
        }
    }

    private void deliver(int what, Result result) {
        // With no page handler, the result is dropped and nothing is posted.
        Handler target = scanActions.getHandler();
        if (target != null) {
            Message.obtain(target, what, result).sendToTarget();
        }
    }
}
