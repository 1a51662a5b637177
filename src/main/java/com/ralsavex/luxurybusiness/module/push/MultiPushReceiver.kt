/*
 * Handles a click on a push notification by building an explicit intent to DoAppLaunchActivity and
 * starting it. When the message content is a JSON object with a nested content member, that member
 * is mapped to a PushVo. The PushVo is tagged with the message's biz and channel, attached as an
 * extra, and reported to the server as a click. Parsing and launch failures are both caught, so a
 * bad payload still opens the app without push data, and a failed start is only logged.
 */
package com.ralsavex.luxurybusiness.module.push

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.bootstrap.AppLifecycleCallbacks
import app.json.JsonUtils
import app.log.Logger
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.luxurybusiness.module.router.DoAppLaunchActivity
import com.ralsavex.module.push.PushManager
import com.ralsavex.module.push.PushVo
import com.ralsavex.module.push.ZZPushReceiver
import com.ralsavex.module.push.core.ZZPushMessage

class MultiPushReceiver : ZZPushReceiver() {

    override fun onNotificationMessageClicked(context: Context, pushMessage: ZZPushMessage?) {
        // If the proxy reports isSupported, the whole handler is skipped and no activity is
        // started.
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, pushMessage), this, changeQuickRedirect, false,
                5509, arrayOf<Class<*>?>(
                    Context::class.java, ZZPushMessage::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }

        val intent = Intent()
        // Setting both the component and the package makes the intent explicit.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a Context that is not an
        // Activity.
        intent.component =
            ComponentName("com.ralsavex.luxurybusiness", DoAppLaunchActivity::class.java.name)
        intent.`package` = "com.ralsavex.luxurybusiness"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // A null message or empty content skips all parsing. The intent is still started below,
        // just without a PUSH_VO_KEY extra.
        if (pushMessage != null && !TextUtils.isEmpty(pushMessage.content)) {
            val messageContent = pushMessage.content
            val biz = pushMessage.biz
            val builder = StringBuilder()
            builder.append(logTag).append(" MessageContent:").append(messageContent).append(", biz = ").append(biz)
            val json: JsonElement
            try {
                // A root that is not a JSON object makes asJsonObject throw, and the catch below
                // absorbs that. Only the nested content member is mapped, so a payload without it
                // adds no extra and reports no click.
                json = JsonParser().parse(messageContent)
                val root = json.asJsonObject
                if (root.has("content")) {
                    val vo = JsonUtils.changeJsonToBean(
                        root.get("content"), PushVo::class.java
                    )
                    // pushSource and channel come from the message rather than the JSON. They are
                    // set before the object is attached, so the launched screen receives them.
                    vo.pushSource = biz
                    vo.channel = pushMessage.channel
                    intent.putExtra("PUSH_VO_KEY", vo)

                    // 上传push点击结果
                    PushManager.postPushClickToServer(
                        vo.pushId,
                        pushMessage.channel.toString() + "",
                        biz, vo.url
                    )
                }
            } catch (ex: Exception) {
                // Any parse or mapping failure is only printed, and the launch below still runs.
                ex.printStackTrace()
            }
        }
        try {
            // The URI form of the intent is used only in the success log line.
            val string = intent.toUri(Intent.URI_INTENT_SCHEME)
            context.startActivity(intent)
            Logger.info(
                logTag + " push 启动页面 启动成功，appViewIsShow = "
                        + AppLifecycleCallbacks.isAppForeground() + "，intent = " + string + "，context = "
                        + context
            )
        } catch (exception: Exception) {
            // A failed start is logged with code 30 and is not rethrown, so the click callback
            // returns normally.
            Logger.error(
                30, logTag + " push 启动页面 启动异常", exception
            )
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Instance property holding the simple class name, used as the prefix of every log line in
     * this receiver.
     */
    private val logTag = MultiPushReceiver::class.java.simpleName

}
