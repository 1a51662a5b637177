/*
 * Decides which hot patch Robust should load and hands it over as a one-element list, or as an
 * empty list when nothing should load. fetchPatchList first restores the patch cached in shared
 * preferences, keeping it only if package, version name and channel still match and the patch
 * passes its validity and limit checks. It then asks the server for the current patch and falls
 * back to the cached one only when that request yields nothing; a fresh answer replaces the cache
 * entry. The chosen patch's c field then picks between loading, loading nothing and wiping the
 * patch directory. verifyPatch later copies the local file to the temp path.
 */
package app.hotfix

import android.content.Context
import android.os.Build
import app.AppGlobals
import app.logging.LogHolder
import app.net.ssl.AppInfo2
import app.json.JsonUtils
import app.net.ssl.PatchFiles
import app.net.ssl.PrefsHolder
import app.base.ui.anim.state.CoroutineUtils
import com.meituan.robust.Patch
import com.meituan.robust.PatchManipulate
import com.ralsavex.lib.zzhotfix.model.PatchCacheVo
import com.ralsavex.lib.zzhotfix.model.PatchVo
import okhttp3.HttpUrl
import okhttp3.Request
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
* robust更改类操作implementation
*
*/
class HotfixPatchManipulator : PatchManipulate() {
	
	/**
	 * Resolved from the global config on every access, so any hook throws if AppGlobals.config is
	 * still null.
	 */
	private val logHolder: LogHolder
		get() = AppGlobals.config!!.logHolder
	
	override fun fetchPatchList(context: Context): List<Patch> {
		// 获取sp里上次缓存patch
		val spFile = PrefsHolder.preferences!!
		// Holds a PatchCacheVo as JSON, written by the server branch below; null or empty means no
		// earlier patch was stored.
		val lastPatchCache = spFile.getString("local_patch_cache", null)
		var lastPatchVo: PatchVo? = null
		
		if (lastPatchCache.isNullOrEmpty()) {
			logHolder.levelLogger.logDebug(
				"zzhotfix",
				"#PatchCache#lastAvailablePatch empty"
			)
		} else {
			logHolder.levelLogger.logInfo(
				"zzhotfix",
				"#PatchCache#lastAvailablePatch patchCache=$lastPatchCache"
			)
			// 获取到上次补丁记录
			val patchCacheVo =
				JsonUtils.fromJson<PatchCacheVo>(lastPatchCache, PatchCacheVo::class.java)
			if (patchCacheVo != null) {
				val patchConfig = patchCacheVo.patchConfig
				// A malformed inner patchConfig only drops the cached patch, and the availability
				// check below then fails on the null value.
				lastPatchVo = try {
					JsonUtils.gson.fromJson(patchConfig, PatchVo::class.java)
				} catch (e: Throwable) {
					logHolder.levelLogger.logWarn("zzhotfix", "#JsonUtils#fromJson")
					null
				}
				
				// All six checks must pass. For example, after an app update the versionName
				// differs, so the cached patch is dropped even if the patch itself is still valid.
				val lastAvailable = patchCacheVo.appPackageName == AppGlobals.config!!.context.packageName // 包名相同
					&& patchCacheVo.appVersionName == appVersionName() // 版本相同
					&& patchCacheVo.appChannel == AppGlobals.config!!.channel // 渠道相同
					&& lastPatchVo != null
					&& lastPatchVo.isValid()
					&& lastPatchVo.isLimitAllow()
				
				if (!lastAvailable) {
					// 该补丁已无效
					deletePatchFileOnExit(lastPatchVo)
					logHolder.levelLogger.logDebug(
						"zzhotfix",
						"#PatchCache#lastAvailablePatch no available"
					)
					lastPatchVo = null
				}
			}
		}
		
		
		// 向server请求patch信息
		val curPatchEntity: PatchVo?
		curPatchEntity = try {
			// The query always sends patchVer=-1, whatever patch is cached.
			val url = HttpUrl.Builder()
				.scheme("https")
				.host("api.example")
				.encodedPath("/zzx/transfer/getPatch")
				.addQueryParameter("osVersion", Build.VERSION.SDK_INT.toString())
				.addQueryParameter("channel", AppGlobals.config!!.channel)
				.addQueryParameter("robust", "1")
				.addQueryParameter("sk", AppInfo2.patchSk())
				.addQueryParameter("patchVer", "-1")
				.build()
			val request = Request.Builder()
				.url(url)
				.addHeader("Cookie", "t=" + AppGlobals.config!!.cookieToken + ";v=" + AppInfo2.appVersion() + ";")
				.get()
				.build()
			// A network error, a parse error or a response without respData all end as null, which
			// the next block treats as no server patch.
			CoroutineUtils.parseResponse(CoroutineUtils.execute(request), PatchVo::class.java)?.respData as PatchVo?
		} catch (e: Throwable) {
			logHolder.errorLogger.logError("#zzhotfix#PatchRequest#syncFetchPatch error", e)
			null
		}
		
		
		val patchEntity: PatchVo
		// A server answer always wins over the cache; the cache is only a fallback when the
		// request gave nothing.
		if (curPatchEntity == null) {
			// 获取失败
			if (lastPatchVo != null) {
				// 使用上次缓存patch
				patchEntity = lastPatchVo
				logHolder.levelLogger.logDebug("zzhotfix", "#PatchManipulate#fetchPatchList use last one")
			} else {
				logHolder.levelLogger.logWarn("zzhotfix", "#PatchManipulate#fetchPatchList no one")
				// 没有可用patch
				return emptyList()
			}
		} else {
			// 获取到新的合适patch记录
			// 删除上次补丁缓存
			logHolder.levelLogger.logDebug("zzhotfix", "#PatchManipulate#fetchPatchList has new one")
			if (lastPatchVo != null) {
				logHolder.levelLogger.logInfo("zzhotfix", "#PatchManipulate#fetchPatchList del last one")
				// The old file is only scheduled for deletion at process exit, so it stays on disk
				// while this process runs.
				deletePatchFileOnExit(lastPatchVo)
			}
			// 存储本次补丁，复用原PatchCacheVo
			val json = JsonUtils.toJson(curPatchEntity)
			// If serialising fails, an empty string is stored, and the next launch reads it as no
			// cache.
			var cacheString = ""
			if (json != null) {
				val cacheVo = PatchCacheVo(
					AppGlobals.config!!.context.packageName,
					appVersionName(),
					AppGlobals.config!!.channel,
					json
				)
				cacheString = JsonUtils.toJson(cacheVo) ?: ""
			}
			spFile.edit().putString("local_patch_cache", cacheString)
				.apply()
			// 使用本次的patch
			patchEntity = curPatchEntity
		}
		
		// 补丁有效性判断
		logHolder.levelLogger.logWarn(
			"zzhotfix",
			"#PatchManipulate#fetchPatchList patch.c=" + patchEntity.c
		)
		// c selects the action: 1 loads the patch, 0 loads nothing and keeps the files, and any
		// other value deletes every stored patch file.
		if (patchEntity.c == 1) {
			// 有补丁、尝试请求补丁获取文件并校验
			if (!patchEntity.isValid()) {
				logHolder.levelLogger.logWarn(
					"zzhotfix",
					"#PatchManipulate#fetchPatchList patch invalid"
				)
				return emptyList()
			}
			// A patch blocked by isLimitAllow is reported with isHit 0 and is never downloaded.
			if (!patchEntity.isLimitAllow()) {
				logHolder.eventCallback.reportEvent(
					"zzhotfix",
					"hitState",
					mapOf(
						"ver" to patchEntity.patchVer.toString(),
						"md5" to patchEntity.sk.orEmpty(),
						"isHit" to "0"
					)
				)
				logHolder.levelLogger.logWarn(
					"zzhotfix",
					"#PatchManipulate#fetchPatchList patch limit"
				)
				return emptyList()
			}
			logHolder.eventCallback.reportEvent(
				"zzhotfix",
				"hitState",
				mapOf(
					"ver" to patchEntity.patchVer.toString(),
					"md5" to patchEntity.sk.orEmpty(),
					"isHit" to "1"
				)
			)
			// 获取补丁文件
			val patchFile = PatchFiles.patchFile(patchEntity) ?: return emptyList()
			// 如果补丁文件已经存在（有可能文件已损坏、或者md5不一致），删除该文件
			if (patchFile.exists() && (!patchFile.isFile
							|| !PatchFiles.verify(patchEntity, patchFile)) // 文件存在但已校验失败
			) {
				patchFile.delete()
			}
			if (!patchFile.exists()) {
				// 文件不存在，尝试下载
				// 下载文件到本地 patchFile
				val url = patchEntity.url!!
				var stream: InputStream? = null
				var out: FileOutputStream? = null
				try {
					val request = Request.Builder()
						.url(url)
						.get()
						.build()
					// Download errors are only logged. A partial or missing file is caught by the
					// verify step after the finally block.
					val body = CoroutineUtils.execute(request).body()
					stream = body?.byteStream()
					val buffer = ByteArray(2048)
					out = FileOutputStream(patchFile)
					var len = 0
					// Copies in 2 KB chunks until read returns -1 at end of stream; a null body
					// makes stream!! throw, and the catch logs it.
					while (stream!!.read(buffer).also { len = it } != -1) {
						out.write(buffer, 0, len)
					}
					out.flush()
				} catch (e: Throwable) {
					logHolder.errorLogger.logError("#zzhotfix#FileUtils#downloadFileSync error", e)
				} finally {
					try {
						stream?.close()
					} catch (e: Exception) {
					}
					try {
						out?.close()
					} catch (e: Exception) {
					}
				}
			}
			
			// 校验下载的文件
			val isVerify = PatchFiles.verify(patchEntity, patchFile)
			if (!isVerify) {
				val fileExist = patchFile.exists()
				logHolder.eventCallback.reportEvent(
					"zzhotfix",
					"download",
					mapOf(
						"ver" to patchEntity.patchVer.toString(),
						"md5" to patchEntity.sk.orEmpty(),
						"fileExist" to (if (fileExist) "1" else "0"),
						"success" to "0"
					)
				)
				logHolder.levelLogger.logWarn(
					"zzhotfix",
					"#PatchManipulate#fetchPatchList verify failed, fileExist=$fileExist"
				)
				return emptyList()
			}
			logHolder.eventCallback.reportEvent(
				"zzhotfix",
				"download",
				mapOf(
					"ver" to patchEntity.patchVer.toString(),
					"md5" to patchEntity.sk.orEmpty(),
					"success" to "1"
				)
			)
			
			// 生成robust需要的补丁对象 Patch
			val patch = Patch()
			val fileName = PatchFiles.fileName(patchEntity)
			// 加载补丁需要完整的文件路径，即包含文件名
			var patchFileName: String? = null
			if (fileName != null) {
				patchFileName = PatchFiles.patchFileDir.absolutePath + File.separator + fileName
			}
			// name, localPath and tempPath together tell Robust which version to report and which
			// file to load; both paths are set to the same full path inside patchFileDir.
			patch.name = patchEntity.patchVer.toString()
			patch.localPath = patchFileName
			patch.tempPath = patchFileName
			// Robust loads the class named here from the patch file to learn which methods the
			// patch replaces.
			patch.patchesInfoImplClassFullName = "com.ralsavex.asdf.fixcode.patch.PatchesInfoImpl"
			return listOf(patch)
		} else if (patchEntity.c == 0) {
			// 无可用补丁
			return emptyList()
		} else {
			// 删除所有补丁
			val patchFileDir = PatchFiles.patchFileDir
			// The directory is emptied and then recreated, so later downloads still have a folder
			// to write into.
			patchFileDir.deleteRecursively()
			patchFileDir.mkdir()
			return emptyList()
		}
	}
	
	/**
	 * Returns true once the copy from localPath to tempPath finishes and false if any step throws;
	 * the file contents are checked in fetchPatchList, not here.
	 */
	override fun verifyPatch(context: Context, patch: Patch): Boolean {
		val optDexFile = File(patch.tempPath)
		optDexFile.deleteOnExit()
		// copy file
		val file = File(patch.localPath)
		val newFile = File(patch.tempPath)
		var input: BufferedSource? = null
		var out: BufferedSink? = null
		try {
			newFile.parentFile.mkdirs()
			val src = Okio.source(file)
			input = Okio.buffer(src)
			val dst = Okio.sink(newFile)
			out = Okio.buffer(dst)
			// writeAll reads the whole source into the buffered sink, and finally closes both
			// streams even after a failure.
			out.writeAll(input)
			out.flush()
		} catch (e: Throwable) {
			logHolder.errorLogger.logError("#zzhotfix#FileUtils#copyFileSync error", e)
			return false
		} finally {
			try {
				input?.close()
			} catch (e: Exception) {
			}
			try {
				out?.close()
			} catch (e: Exception) {
			}
		}
		
		return true
	}
	
	/**
	 * Always reports the patch as present, because fetchPatchList has already downloaded and
	 * verified the file.
	 */
	override fun ensurePatchExist(patch: Patch): Boolean {
		return true
	}
	
	/**
	 * 当前应用的versionName，获取失败时为空字符串
	 */
	private fun appVersionName(): String {
		// The PackageInfo is stored in AppInfo2 and reused; a failed lookup leaves it null, so the
		// next call tries again.
		if (AppInfo2.packageInfo == null) {
			try {
				AppInfo2.packageInfo = AppGlobals.config!!.context.packageManager
					.getPackageInfo(AppGlobals.config!!.context.packageName, 0)
			} catch (e: Throwable) {
				e.printStackTrace()
			}
		}
		return AppInfo2.packageInfo?.versionName ?: ""
	}
	
	/**
	 * 进程退出时删除该补丁对应的本地文件（sk_patchVer.jar）
	 */
	private fun deletePatchFileOnExit(patchVo: PatchVo?) {
		// A null record, an empty sk or a negative patchVer schedules no file for deletion.
		val name = if (patchVo != null && !patchVo.sk.isNullOrEmpty() && patchVo.patchVer >= 0) {
			patchVo.sk + "_" + patchVo.patchVer
		} else {
			null
		}
		val file = if (name == null) null else File(PatchFiles.patchFileDir, "$name.jar")
		file?.deleteOnExit()
	}
}
