/*
 * Starts a viewer activity for a video Uri, such as one produced by UriResolver, after offering
 * each call to PatchProxy.
 */
package app.media3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public class VideoOpener implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Context context;

    public VideoOpener(Context context) {
        this.context = context;
    }

    @Override
    public void call(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14172, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        open((Uri) value);
    }

    private void open(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 14171, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Grants read access so the receiving app can open content and FileProvider Uris.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setDataAndType is used because setting the type alone would clear the data, and setting
        // the data alone would clear the type.
        intent.setDataAndType(uri, "video/*");
        context.startActivity(intent);
    }
}
