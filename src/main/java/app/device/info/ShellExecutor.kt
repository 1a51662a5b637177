/*
 * Runs an external command through Runtime.exec and returns its output lines in one list, standard
 * output first and then standard error. A supported patch proxy result replaces the run entirely.
 * Any failure is printed, and the lines gathered so far are returned. The finally block closes
 * both readers and the process's input stream before destroying the process.
 */
package app.device.info

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Shell 命令执行工具类
 * 真实 API: Runtime.exec()
 */
class ShellExecutor private constructor() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val instance: ShellExecutor = ShellExecutor()

        // 检查调用栈顶是否来自 XposedBridge
        val xposedDetector: Boolean by lazy {
            try {
                val stackTrace: Array<StackTraceElement> = Exception().stackTrace
                if (stackTrace.isNotEmpty() && (stackTrace[0].className != null)) {
                    stackTrace[0].className.contains("de.robv.android.xposed.XposedBridge", false)
                } else false
            } catch (t: Throwable) {
                false
            }
        }
    }

    fun runCommand(cmdarray: Array<String>): ArrayList<String> {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(cmdarray), this, ShellExecutor.changeQuickRedirect, false, 8997, arrayOf<Class<*>>(Array<String>::class.java) as Array<out Class<*>>, ArrayList::class.java)
        if (proxyResult.isSupported) {
            return (proxyResult.result as ArrayList<String>)
        }
        val lines: ArrayList<String> = arrayListOf()
        var br: BufferedReader? = null
        var br2: BufferedReader? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(cmdarray)
            br = BufferedReader(InputStreamReader(process.inputStream))
            while (true) {
                val line: String? = br.readLine()
                // TextUtils.isEmpty treats both end of stream (null) and an empty line as the end,
                // so lines after a blank one are not collected.
                if (TextUtils.isEmpty(line)) break
                lines.add(line!!)
            }
            br2 = BufferedReader(InputStreamReader(process.errorStream))
            while (true) {
                val line: String? = br2.readLine()
                if (TextUtils.isEmpty(line)) break
                lines.add(line!!)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            try {
                br?.close()
            } catch (t: Throwable) {
            }
            try {
                br2?.close()
            } catch (t: Throwable) {
            }
            try {
                process?.outputStream?.close()
            } catch (t: Throwable) {
            }
            // This runs even when exec threw; in that case process is still null and the call is
            // skipped.
            process?.destroy()
        }
        return lines
    }
}
