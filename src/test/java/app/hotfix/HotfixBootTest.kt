package app.hotfix

import android.content.Context
import app.bootstrap.AppConfigFactory
import app.bootstrap.HotfixInitializer
import app.net.ssl.PatchFiles
import app.net.ssl.PrefsHolder
import app.module.service.registry.ClassRegistry
import app.startup.task.StartupTask
import app.startup.task.Task
import app.testing.waitFor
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
import org.robolectric.shadows.ShadowLog
import stubserver.StandInServer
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

    /** At start the boot's patch task asks the backend: no patch published applies nothing; a published one is fetched and verified. */
    @Test
    fun bootPatchTaskActsOnThePatchListTheServerAnswers() {
        val server = StandInServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val task = ClassRegistry.load(StartupTask::class.java).single { it.getAnnotation(StartupTask::class.java).name == "ZZHotfix" }
            fun boot() = (task.getDeclaredConstructor().newInstance() as Task).execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
            fun logged(text: String) = ShadowLog.getLogs().any { it.msg.contains(text) }
            boot()
            waitFor("no patch") { logged("fetchPatchList patch.c=0") }
            assertEquals("api.example", server.lastRequest("/zzx/transfer/getPatch")!!.host)

            val bytes = "patch-4".toByteArray()
            val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
            server.setConfig("/zzx/transfer/getPatch", PatchVo().apply { c = 1; patchVer = 4; sk = md5; url = server.putFile("p4.jar", bytes) })
            boot()
            // Downloaded and its MD5 checked, handed to the runtime, verified, and (no patch runtime here) not applied.
            waitFor("patch handled") { logged("patch applied, patch=4 result=false") }
            assertTrue(logged("patch 4 verified=true"))
            assertEquals("patch-4", File(PatchFiles.patchFileDir, "${md5}_4.jar").readText())
        } finally {
            server.stop()
        }
    }

    /** A cached patch file that no longer matches its MD5 is replaced by a fresh download at start. */
    @Test
    fun damagedCachedPatchIsDownloadedAgain() {
        val server = StandInServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val task = ClassRegistry.load(StartupTask::class.java).single { it.getAnnotation(StartupTask::class.java).name == "ZZHotfix" }
            fun logged(text: String) = ShadowLog.getLogs().any { it.msg.contains(text) }
            val bytes = "patch-5".toByteArray()
            val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
            // the patch cache the task keeps, holding a file of the published patch that got damaged
            File(app.getDir("zzpatch_cache", Context.MODE_PRIVATE), "${md5}_5.jar").writeBytes("broken".toByteArray())
            server.setConfig("/zzx/transfer/getPatch", PatchVo().apply { c = 1; patchVer = 5; sk = md5; url = server.putFile("p5.jar", bytes) })
            (task.getDeclaredConstructor().newInstance() as Task).execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
            waitFor("patch handled") { logged("patch applied, patch=5") || logged("verify failed") }
            assertTrue(logged("patch 5 verified=true"))
            assertEquals("patch-5", File(PatchFiles.patchFileDir, "${md5}_5.jar").readText())
        } finally {
            server.stop()
        }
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
