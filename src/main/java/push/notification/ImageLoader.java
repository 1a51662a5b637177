package push.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.log.Logger;
import okhttp3.Request;
import okhttp3.Response;
import push.notification.util.PushConstants;

/** Loads a notification image from its address; call it off the main thread. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** The image at url, or null when the address is empty or the image can't be had. */
    public static Bitmap loadImage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try (Response response = PushHttpClient.client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Logger.log(PushConstants.tag + "image load failed, code = " + response.code() + ", url = " + url);
                return null;
            }
            return BitmapFactory.decodeStream(response.body().byteStream());
        } catch (Exception e) {
            Logger.error(Logger.WARN, PushConstants.tag, e);
            return null;
        }
    }
}
