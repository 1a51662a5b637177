/*
 * Records microphone audio for a web page through the bridge. startRecord asks for RECORD_AUDIO
 * permission, starts a MediaRecorder that writes an AAC/MPEG-4 file under the cache directory, and
 * schedules a timer keyed by the page's callback string. The recording ends when the page calls
 * stopRecord, when that timer times out, or when the ability is destroyed. In the first two cases
 * the file is read on an IO coroutine, Base64-encoded and returned on the main thread. The three
 * fields describe the one live recording, and the private stopRecord clears them before touching
 * the recorder, so a later stop finds nothing and returns null.
 */
package app.core.module.webview.feature.ability.media.audio

import android.Manifest
import android.media.MediaRecorder
import android.os.SystemClock
import android.text.format.DateFormat
import android.util.Base64
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.webview.common.model.SceneAuthForWeb
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import webview.ability.ApiState
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeParam
import webview.ability.BridgeRequest
import webview.ability.LifecycleAbility
import app.device.probe.ProbeSwitch
import app.permission.request.PermissionHelper
import app.permission.request.PermissionItem
import app.permission.request.PermissionRequest2
import app.permission.scene.ResultCallback
import app.core.scheduler.KeepAliveTimer
import app.core.scheduler.TaskListener
import app.core.scheduler.TaskScheduler
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale

@BridgeHandlerAnnotation
class AudioRecordBridge : BridgeHandler(), LifecycleAbility {

    /**
     * 录音器
     */
    private var mMediaRecorder: MediaRecorder? = null

    /**
     * 录音文件存储路径
     */
    private var mMediaRecordFilePath: String? = null

    /**
     * 录制回调
     */
    private var audioRecordCallback: String? = null

    /**
     * Stops and releases any live recorder; the file path is dropped and nothing is sent to the
     * page.
     */
    override fun onDestroy() {
        this.stopRecord()
    }

    /**
     * 开始录音
     */
    @BridgeMethodAnnotation2(param = StartRecordParam::class)
    fun startRecord(req: BridgeRequest<StartRecordParam>) {
        try {
            // Cancels the timer of an earlier recording, found by its callback key, so it cannot
            // fire against the new one.
            audioRecordCallback?.let {
                TaskScheduler.getInstance().cancel(it)
            }
            // maxDuration arrives as a string; a missing or non-numeric value such as "abc" falls
            // back to 10000.
            val maxDuration = req.param.maxDuration?.toLongOrNull() ?: 10000L
            // A null callback throws here and ends in the catch below with code "-1".
            val callback = req.param.callback!!


            val audioSceneAuth = req.param.audioSceneAuth

            val alertMessage = audioSceneAuth?.authAlertContent
                ?: DEFAULT_STORAGE_PERMISSION_DESCRIPTION

            // The lambda gets false without any prompt when the host activity is missing,
            // finishing or destroyed; otherwise it gets the permission result.
            requestPermission(getPermissionScene(audioSceneAuth), alertMessage, Manifest.permission.RECORD_AUDIO){
                if (it) {
                    startRecord(req, maxDuration, callback)
                } else {
                    // A denial is reported twice: as a JS call with code "-3" and as the bridge
                    // request's result.
                    val param = JSMethodParam("-3","用户没有开启录音权限")
                    req.webContainer.callJs(req.param.callback, ApiState.PERMISSION_DENIED, param)
                    req.reportResult(ApiState.PERMISSION_DENIED, param)
                    audioRecordCallback = null
                }
            }
        } catch (e: Exception) {
            req.completeLegacyWithMessage("-1", e.message)
        }
    }

    /**
     * 停止录音
     */
    @BridgeMethodAnnotation2(param = InvokeParam::class)
    fun stopRecord(req: BridgeRequest<InvokeParam>) {
        // Replies with the recording's Base64 data, or "-1" and "no record data" when nothing was
        // recording and the path is null.
        sendRawData2JS(req, stopRecord())
    }

    /**
     * Takes the fields and nulls them before stopping, so a timer firing after a manual stop, or
     * onDestroy after either, gets null. Returns the path of the file that was being written.
     */
    private fun stopRecord(): String? {
        val callback = audioRecordCallback
        val fileName = mMediaRecordFilePath
        val record: MediaRecorder? = mMediaRecorder
        audioRecordCallback = null
        mMediaRecordFilePath = null
        mMediaRecorder = null
        if (callback != null) {
            TaskScheduler.getInstance().cancel(callback)
        }
        if (record != null) {
            try {
                // stop() throws a RuntimeException when no valid data was captured, for example
                // right after start. reset() then lets release() still free the recorder.
                record.stop()
                record.release()
            } catch (ignore: RuntimeException) {
                record.reset()
                record.release()
            }
        }
        return fileName
    }

    private fun sendRawData2JS(req: BridgeRequest<*>, fileName: String?) {
        // Reading and encoding run on the IO dispatcher, and the reply is sent back on the main
        // thread.
        launch(Dispatchers.IO) {
            val rawData = if (!fileName.isNullOrEmpty()) {
                try {
                    val bytes = Base64.encode(File(fileName).readBytes(), Base64.DEFAULT)
                    // Base64.DEFAULT breaks lines every 76 characters; removing "\n" leaves one
                    // unbroken string.
                    String(bytes, charset("utf-8")).replace("\n", "")
                } catch (e: Throwable) {
                    Logger.e(30, "RecordAbility sendRawData2JS error", e)
                    null
                }
            } else {
                null
            }
            withContext(Dispatchers.Main) {
                // An error is replied when there was no file or encoding failed.
                if (!rawData.isNullOrEmpty()) {
                    req.completeLegacyWithVarargs("0", "success", "rawData", rawData)
                } else {
                    req.completeLegacyWithMessage("-1", "no record data")
                }
            }
        }
    }

    private fun startRecord(req: BridgeRequest<StartRecordParam>, maxDuration: Long, callback: String) {
        // Any earlier recording is stopped and its file dropped without a reply before the new one
        // begins.
        stopRecord()
        // The timer starts before prepare. The failure path stores the callback first so that
        // stopRecord can cancel this timer.
        setScheduleTask(req, callback, maxDuration)
        mMediaRecorder = MediaRecorder()
        val record = mMediaRecorder!!
        //设置 "收音源"
        record.setAudioSource(MediaRecorder.AudioSource.MIC)
        //设置"输出格式"
        record.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        //设置"编码格式"
        record.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        val context = req.getContext()
        // Uses the external cache when available, else the internal cache, with files in an
        // "audio" subfolder.
        val cacheDir = context.externalCacheDir ?: context.cacheDir
        //设置音频录制文件存放的根目录
        val file = File(cacheDir, "audio")
        file.mkdirs()
        //设置音频录制文件名称
        val fileName = generateFileName()
        mMediaRecordFilePath = File(file, fileName).absolutePath
        //设置音频录制文件绝对路径
        record.setOutputFile(mMediaRecordFilePath)
        try {
            record.prepare()
            record.start()
        } catch (e: IOException) {
            e.printStackTrace()
            this.audioRecordCallback = callback
            stopRecord()
            req.completeLegacyWithMessage("-1", e.message)
            return
        }
        // Storing the callback after success marks the recording active, so later stops can cancel
        // its timer.
        req.completeLegacy("0")
        this.audioRecordCallback = callback
    }

    private fun setScheduleTask(req: BridgeRequest<*>, callback: String, maxDuration: Long) {
        // Only onTimeout does work: it stops the recording and replies through the start request.
        TaskScheduler.getInstance().schedule(KeepAliveTimer(callback, maxDuration, 1, object : TaskListener {
            override fun onStart(schedulerTask: KeepAliveTimer) {
            }

            override fun onStop(schedulerTask: KeepAliveTimer) {
            }

            override fun onTimeout(schedulerTask: KeepAliveTimer) {
                sendRawData2JS(req, stopRecord())
            }

        }))
    }

    /**
     * 生成文件名称
     * REC_yyyyMMdd_HHmmss_<elapsedRealtimeNanos>.m4a
     */
    private fun generateFileName(): String {
        val dataFormat = "yyyyMMdd_HHmmss"
        val date = DateFormat.format(dataFormat, Calendar.getInstance(Locale.CHINA))
        // The elapsed-nanoseconds suffix keeps names distinct when two recordings start within the
        // same second.
        val time: Long = SystemClock.elapsedRealtimeNanos()
        return "REC_$date${'_'}$time${'.'}m4a"
    }


    private fun requestPermission(scene: UsageScene, desc: String, permission: String, cb: (Boolean) -> Unit) {
        val activity = hostActivity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val request = PermissionRequest2.obtain()
                .setUsageScene(scene)
                .addPermission(PermissionItem(permission, desc))
            PermissionHelper.requestPermissions(activity, request, PermissionResultCallback(cb))
        } else {
            cb(false)
        }
    }

    override fun onCreate() {}

    override fun onResume() {}

    override fun onStart() {}

    override fun onPause() {}

    override fun onStop() {}

    /**
     * maxDuration stays a string and is parsed in startRecord.
     */
    data class StartRecordParam(
        val maxDuration: String?,
        val audioSceneAuth: SceneAuthForWeb?,
    ) : BridgeParam()

    private fun getPermissionScene(sceneAuth: SceneAuthForWeb?): UsageScene {
        /**
         * When ProbeSwitch is off, UsageScene.DEFAULT is used whatever the page sends. When it is
         * on, the page's scene id and name are used only if both are non-empty; otherwise
         * "audioRecord" and its default name are used.
         */
        return if (ProbeSwitch.isEnabled()) {
            if (sceneAuth?.authScene.isNullOrEmpty() || sceneAuth?.authSceneName.isNullOrEmpty()) {
                UsageScene(DEFAULT_SCENE_ID, DEFAULT_SCENE_NAME)
            } else {
                UsageScene(sceneAuth?.authScene!!, sceneAuth?.authSceneName!!)
            }
        } else {
            UsageScene.DEFAULT
        }
    }

    /**
     * Adapts the Boolean lambda to the ResultCallback interface expected by PermissionHelper.
     */
    class PermissionResultCallback(private val callback: (Boolean) -> Unit) : ResultCallback<Boolean> {
        override fun onResult(result: Boolean) {
            callback(result)
        }
    }

    companion object {
        /**
         * 这个是默认场景 的id
         */
        private const val DEFAULT_SCENE_ID = "audioRecord"

        /**
         * 这个是默认场景 名字
         */
        private const val DEFAULT_SCENE_NAME = "音频录制"

        /**
         * 默认说明
         */
        private const val DEFAULT_STORAGE_PERMISSION_DESCRIPTION = "我们需要您的“麦克风”权限，以便为您提供音频录制的功能"
    }


}
