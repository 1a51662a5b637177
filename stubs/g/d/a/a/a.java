// Stand-in for the channel reader of the "hume" packaging SDK (not served by any registry).
// a(Context) reads the APK's channel slots once: slot 0 is the JSON comment of the APK's zip
// archive (where that packaging writes its channel), slot 1 stays empty; b tells it has run.
package g.d.a.a;

import android.content.Context;

import java.util.zip.ZipFile;

public final class a {
    public static boolean b;
    public static final String[] a_4 = new String[2];

    private a() {
    }

    public static void a(Context context) {
        if (context == null) {
            return;
        }
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = zip.getComment();
            a_4[0] = comment != null && comment.trim().startsWith("{") ? comment.trim() : null;
        } catch (Exception e) {
            a_4[0] = null;
        }
    }
}
