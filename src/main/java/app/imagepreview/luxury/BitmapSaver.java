/*
 * Rx mapping step that writes a bitmap to the public DCIM folder as a PNG and returns the saved
 * file's absolute path, or an empty string when the save does not succeed. Its input is an
 * Object[] whose first element is the Bitmap and whose second is the url used to name the file.
 * When the nested PatchProxy check reports itself supported, its String result is returned in
 * place of the save.
 */
package app.imagepreview.luxury;

import android.graphics.Bitmap;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 位图保存器
 */
public class BitmapSaver implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BitmapSaver(LuxuryLocalMediaView view) {
    }

    @Override
    public Object call(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 673, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        // The input must be the {Bitmap, String} pair; these casts and the ones below run before
        // the try block, so a different shape throws ClassCastException to the caller.
        Object[] objects = (Object[]) obj;
        PatchProxyResult saveResult = PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 672, new Class[]{Object[].class}, String.class);
                if (!saveResult.isSupported) {
                        Bitmap bitmap = (Bitmap) objects[0];
                        String url = (String) objects[1];
                        try {
                                // Saved under DCIM/ralsavex in public external storage; the
                                // folder is created on first save.
                                String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ralsavex";
                                File savedir = new File(savePath);
                                if (!savedir.exists()) {
                                        savedir.mkdirs();
                                    }
                                // The name depends only on the url, so saving the same url again
                                // reuses the name; for example a hashCode of -52 gives 52.png.
                                String filename = (Math.abs(url.hashCode()) + ".png");
                                File file = new File(savePath, filename);
                                // An older file with the same name is removed so the new PNG
                                // replaces it.
                                if (file.exists()) {
                                        file.delete();
                                    }
                                FileOutputStream out = new FileOutputStream(file);
                                boolean compressSuccess;
                                // The stream is closed in finally even if compress or flush
                                // throws; that exception then reaches the outer catch and yields
                                // the empty string.
                                try {
                                        compressSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        out.flush();
                                    } finally {
                                        out.close();
                                    }
                                // compress returning false means nothing usable was written, so
                                // callers get the same empty string as for an exception.
                                if (compressSuccess) {
                                        return file.getAbsolutePath();
                                    } else {
                                        return "";
                                    }
                            } catch (Exception e) {
                                return "";
                            }
                    } else {
                        return (String) saveResult.result;
                    }
    }
}
