/*
 * Builds and keeps one k_2 instance for the app from two disk settings, an OkHttp-backed fetcher
 * and three listener objects. getImagePipeline creates it lazily from the context that
 * ServiceLocator provides and returns the same object on later calls, unless a Robust patch
 * supplies a result. createImagePipeline picks the cache directory first because both disk
 * builders need it before their fields are set.
 */
package app.image.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.service.ServiceLocator;
import app.service.ResUtils;
import app.network.NetworkManager;

import java.io.File;
import java.util.HashSet;

public final class ImagePipelineProvider {

    public static g.g.j.f.k_2 imagePipeline;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();

    static {
        int memoryCacheSize = MAX_MEMORY / 4;
    }

    public static g.g.j.f.k_2 getImagePipeline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15544, new Class[0],
                g.g.j.f.k_2.class);
        if (result.isSupported) {
            return (g.g.j.f.k_2) result.result;
        }
        // The result is stored in the static field, so only a call that finds it null pays for
        // building; the patch check still runs on every call.
        if (imagePipeline == null) {
            final Context context = ((ResUtils) ServiceLocator.contextProvider).getContext();
            imagePipeline = createImagePipeline(context);
        }
        return imagePipeline;
    }

    private static g.g.j.f.k_2 createImagePipeline(Context appContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appContext}, null, changeQuickRedirect, true, 15546,
                new Class[]{Context.class}, g.g.j.f.k_2.class);
        if (result.isSupported) {
            return (g.g.j.f.k_2) result.result;
        }
        File cacheDir;
        // Reading the storage state or the external directory can fail, so any exception falls
        // back to the app's internal cache directory, as does storage that is not mounted.
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = appContext.getExternalCacheDir();
            } else {
                cacheDir = appContext.getCacheDir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cacheDir = appContext.getCacheDir();
        }

        // The two builders share cacheDir and differ in name and in d and e: the small set uses
        // 10485760 and 5242880, the large one 31457280 and 10485760, both with c at 52428800.
        g.g.b.b.c_2.b_2 smallImageConfigBuilder = g.g.b.b.c_2.a(appContext);
        smallImageConfigBuilder.a(cacheDir);
        smallImageConfigBuilder.a = "fresco_images_small";
        smallImageConfigBuilder.c = 52428800L;
        smallImageConfigBuilder.d = 10485760L;
        smallImageConfigBuilder.e = 5242880L;
        g.g.b.b.c_2 smallImageConfig = new g.g.b.b.c_2(smallImageConfigBuilder);
        g.g.b.b.c_2.b_2 largeImageConfigBuilder = g.g.b.b.c_2.a(appContext);
        largeImageConfigBuilder.a(cacheDir);
        largeImageConfigBuilder.a = "fresco_images";
        largeImageConfigBuilder.c = 52428800L;
        largeImageConfigBuilder.d = 31457280L;
        largeImageConfigBuilder.e = 10485760L;
        g.g.b.b.c_2 largeImageConfig = new g.g.b.b.c_2(largeImageConfigBuilder);

        // The shared INSTANCE objects are added, so the pipeline calls the same listener objects
        // that other code can also reach.
        HashSet<g.g.j.l.f_2> requestListeners = new HashSet<>();
        requestListeners.add(RequestLoggingListener.INSTANCE);
        HashSet<g.g.j.l.e_2> imageRequestListeners = new HashSet<>();
        imageRequestListeners.add(ImageRequestListener.INSTANCE);
        RequestListenerList requestListenerList = new RequestListenerList();
        g.g.j.f.k_2.a configBuilder = g.g.j.f.k_2.a(appContext);
        configBuilder.g = new g.g.j.b.a.c_2(NetworkManager.getOkHttpClient());
        configBuilder.d = true;
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        configBuilder.a = Bitmap.Config.RGB_565;
        configBuilder.b = new MemoryCacheParamsSupplier(appContext);
        configBuilder.e = largeImageConfig;
        configBuilder.f = requestListenerList;
        configBuilder.h = requestListeners;
        configBuilder.i = imageRequestListeners;
        configBuilder.j = smallImageConfig;

        g.g.j.f.k_2 imagePipeline = configBuilder.a();
        return imagePipeline;
    }
}
