/*
 * Handles a tap on the edit control of the media pager by finding a local file path for the
 * current media and opening the image editor with it. The path comes first from the pager's
 * edited-path map and otherwise from the media's URL. A network URL maps to its file in the
 * download cache, a file URL loses its scheme prefix, and any other string is used as it is. Taps
 * are refused with a toast while an upload for the current media is still pending.
 */
package app.imagepreview.luxury

import android.view.View
import android.widget.Toast

import androidx.activity.ComponentActivity

import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager
import com.ralsavex.module.image.editor.api.page.EditImageInput

import app.cache.callback.ImageDownloadManager
import app.service.ServiceLocator
import app.service.UriUtil

class EditImageClickListener(private val pager: LuxuryLocalMediaPager) : View.OnClickListener {

    /**
     * Each return path calls onClickEventExit after the onClickEventEnter here, so the two calls
     * stay paired.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // When the PatchProxy dispatch reports isSupported, the redirected implementation has
        // handled the click and the rest of this body is skipped.
        if (PatchProxy.proxy(arrayOf(v), pager, LuxuryLocalMediaPager.changeQuickRedirect, false, 467, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // A pending upload task keyed by the current media blocks editing.
        if (pager.uploadTasks.containsKey(pager.currentMedia)) {
            Toast.makeText(pager.context, "图片上传中，请上传完成后再试", Toast.LENGTH_SHORT).show()
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // A path already in editedPaths is used in preference to the media URL.
        var path = pager.editedPaths[pager.currentMedia]
        val url = pager.urlsByMedia[pager.currentMedia]
        if (path == null) {
            if (url != null) {
                val uriUtil = ServiceLocator.uri
                val result = PatchProxy.proxy(
                    arrayOf(url),
                    uriUtil,
                    UriUtil.changeQuickRedirect,
                    false,
                    6188,
                    arrayOf<Class<*>>(String::class.java),
                    Boolean::class.javaPrimitiveType!!
                )
                // The network check goes through the same kind of dispatch: a supported result is
                // read as the answer, and otherwise UriUtil.isNetworkUri decides.
                val isNetworkUri = if (result.isSupported) result.result as Boolean else uriUtil.isNetworkUri(url)
                if (isNetworkUri) {
                    // 网络图片取下载缓存中的文件
                    val file = ImageDownloadManager.instance.fileCache.getCacheFile(url)
                    // A missing or zero-length cache file leaves path null, so only the toast
                    // shows and the editor is not launched.
                    if (file.exists() && file.length() > 0) {
                        path = file.absolutePath
                    } else {
                        Toast.makeText(v.context, "图片正在下载中，请稍后", Toast.LENGTH_SHORT).show()
                    }
                } else if (url.startsWith("file://")) {
                    path = url.substring("file://".length)
                } else {
                    path = url
                }
            }
        }
        if (path != null) {
            val launcher = pager.activityResultLauncher
            // Without a launcher the tap has no effect beyond instrumentation. The pager context
            // must be a ComponentActivity for the cast below, and overridePendingTransition(0, 0)
            // turns off the transition animation.
            if (launcher != null) {
                launcher.launch(EditImageInput(path, null))
                (pager.context as ComponentActivity).overridePendingTransition(0, 0)
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
