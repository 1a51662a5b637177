/*
 * Receives Robust's patch lifecycle callbacks and forwards them to the app's logging. Only patch
 * application does real work: it schedules the patch's temp file for deletion at process exit,
 * writes a logcat line and reports an apply event. Log and exception notices go to the warn and
 * error loggers, and both fetch callbacks are left empty.
 */
package app.hotfix

import android.util.Log
import app.AppGlobals
import app.logging.LogHolder
import com.meituan.robust.Patch
import com.meituan.robust.RobustCallBack
import java.io.File

/**
* 实现 {@link RobustCallBack#onPatchApplied(boolean, Patch)}
*
*/
class HotfixCallback : RobustCallBack {
	
	private val logHolder: LogHolder
		get() = AppGlobals.config!!.logHolder
	
	override fun onPatchListFetched(result: Boolean, isNet: Boolean, patches: List<Patch>) {
	
	}
	
	override fun onPatchFetched(result: Boolean, isNet: Boolean, patch: Patch) {
	
	}
	
	override fun onPatchApplied(result: Boolean, patch: Patch) {
		// 删除临时补丁文件
		val optDexFile = File(patch.tempPath)
		optDexFile.deleteOnExit()

		Log.i("zzhotfix", "zzhotfix patch applied, patch=" + patch.name + " result=" + result)
		// patch.name holds the patch version set by HotfixPatchManipulator, so patchVer here
		// matches the ver sent in its hit and download events.
		logHolder.eventCallback.reportEvent(
			"zzhotfix",
			"apply",
			mapOf(
				"patchVer" to patch.name,
				"success" to if (result) "1" else "0"
			)
		)
	}
	
	override fun logNotify(log: String, where: String) {
		logHolder.levelLogger.logWarn("zzhotfix", "logNotify $where -> $log")
	}
	
	override fun exceptionNotify(throwable: Throwable, where: String) {
		logHolder.errorLogger.logError(where, throwable)
	}
}
