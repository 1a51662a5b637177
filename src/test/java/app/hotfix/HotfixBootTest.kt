package app.hotfix

import android.content.Context
import app.bootstrap.AppConfigFactory
import app.bootstrap.HotfixInitializer
import app.net.ssl.PatchFiles
import app.net.ssl.PrefsHolder
import com.google.gson.Gson
import com.meituan.robust.Patch
import com.meituan.robust.PatchExecutor
import com.meituan.robust.RobustCallBack
import com.ralsavex.lib.zzhotfix.model.PatchVo
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class HotfixBootTest {

    @Test
    fun patchTaskPreparesTheCacheAndAnUnreachableServerFallsBackToTheCachedPatch() {
        val app = RuntimeEnvironment.getApplication()
        HotfixInitializer().execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
        assertTrue(PatchFiles.patchFileDir.isDirectory)

        val bytes = "patch-body".toByteArray()
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        File(PatchFiles.patchFileDir, "${md5}_3.jar").writeBytes(bytes)
        val vo = PatchVo().apply { c = 1; patchVer = 3; sk = md5; url = "https://cdn.example/p.jar" }
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        val cache = mapOf("appPackageName" to app.packageName, "appVersionName" to version,
            "appChannel" to "unknown", "patchConfig" to Gson().toJson(vo))
        PrefsHolder.preferences!!.edit().putString("local_patch_cache", Gson().toJson(cache)).commit()

        // The patch server (api.example) cannot be reached: the cached patch, whose file still
        // matches its MD5, is handed to the runtime.
        val patches = fetch(app)
        assertEquals(listOf("3"), patches.map { it.name })
        assertEquals(File(PatchFiles.patchFileDir, "${md5}_3.jar").absolutePath, patches[0].localPath)

        // A file that no longer matches is not used.
        File(PatchFiles.patchFileDir, "${md5}_3.jar").writeBytes("other".toByteArray())
        assertEquals(0, fetch(app).size)
    }

    /** Runs the patch executor's steps here, as its thread does, and returns the fetched list. */
    private fun fetch(context: Context): List<Patch> {
        val fetched = ArrayList<Patch>()
        PatchExecutor(context, HotfixPatchManipulator(), object : RobustCallBack {
            override fun onPatchListFetched(result: Boolean, isNet: Boolean, patches: List<Patch>) { fetched.addAll(patches) }
            override fun onPatchFetched(result: Boolean, isNet: Boolean, patch: Patch) {}
            override fun onPatchApplied(result: Boolean, patch: Patch) {}
            override fun logNotify(log: String, where: String) {}
            override fun exceptionNotify(throwable: Throwable, where: String) {}
        }).run()
        return fetched
    }
}
