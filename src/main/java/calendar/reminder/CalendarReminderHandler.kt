/*
 * Lets a web page add and remove a reminder in the device calendar through two bridge calls. Each
 * call first needs a host activity. It then asks for calendar read and write permission through
 * requestPermission and does all provider work inside that callback. Adding checks the times,
 * finds or creates a calendar for the app, skips an event whose customAppUri, built from the event
 * id, already exists, then inserts the event row and its reminder row. Deleting finds the event by
 * the same customAppUri and removes it. Each path completes the request and sends a success or
 * failure analytics report.
 */
package calendar.reminder

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsReporter
import app.calendar.CalendarEvent
import app.calendar.CalendarProvider
import app.calendar.KeyedValue
import app.permission.request.PermissionHelper
import app.permission.request.PermissionItem
import app.permission.request.PermissionRequest2
import app.webview.AppConfig
import webview.ability.BridgeFieldAnnotation
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation
import webview.ability.InvokeRequest
import app.kraken.bridge.JsBridgeRequest
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import java.util.TimeZone

@BridgeHandlerAnnotation
class CalendarReminderHandler : BridgeHandler() {

    companion object {
        /**
         * Page key sent with every analytics report from this handler; the four keys below name
         * the reported outcome.
         */
        private const val PAGE_M = "ZHUANZHUANM"

        private const val WRITE_REMINDER_SUCCESS = "writeReminderSuccess"

        private const val WRITE_REMINDER_FAIL = "writeReminderFail"

        private const val DELETE_REMINDER_SUCCESS = "deleteReminderSuccess"

        private const val DELETE_REMINDER_FAIL = "deleteReminderFail"

        //无权限场景下默认询权弹窗文案
        private const val DEFAULT_PERMISSION_DESCRIPTION = "我们需要您的“日历”权限，以便为您提供已参与的抢购重要时间及事项提醒"
    }

    //添加失败
    private fun onAddEventFailure(request: JsBridgeRequest<AddEventParam>, message: String) {
        // The page always gets code -1 for an add failure, whatever the cause; only message tells
        // the causes apart.
        request.complete(-1, message)
        AnalyticsReporter.report(AppConfig.application, PAGE_M, WRITE_REMINDER_FAIL)

    }

    private fun onAddEventSuccess(request: JsBridgeRequest<AddEventParam>, calendarId: String) {
        // The calendarId sent back is the event id. Passing it to deleteCalendarRemind rebuilds
        // the same customAppUri, which finds this event.
        request.complete(
            0,
            "日历提醒添加成功",
            mapOf("calendarId" to calendarId)
        )
        AnalyticsReporter.report(AppConfig.application, PAGE_M, WRITE_REMINDER_SUCCESS)
    }

    /**
     * Input is checked before any permission prompt, so bad input fails without asking the user.
     */
    @BridgeMethodAnnotation(param = AddEventParam::class)
    fun saveCalendarRemind(req: InvokeRequest<AddEventParam>){
        val activity = hostActivity
        if (activity == null) {
            onAddEventFailure(req, "宿主Activity为空")
            return
        }
        val title = req.param.title
        val desc = req.param.noteUrl
        val start = req.param.startTime
        // With no endTime the event lasts five minutes: a start of 1,000,000 ms gives an end of
        // 1,300,000 ms.
        val end = req.param.endTime ?: start + 5 * 60 * 1000L
        // With no remindTime, the reminder is set 0 minutes before the start.
        val reminderMinutes = req.param.remindTime ?: 0
        //校验数据合法性
        if (start < System.currentTimeMillis()) {
            onAddEventFailure(req, "开始时间小于当前系统时间")
            return
        }
        if (end < start) {
            onAddEventFailure(req, "结束时间小于开始时间")
            return
        }
        if (reminderMinutes < 0) {
            onAddEventFailure(req, "提醒时间格式非法")
            return
        }
        // 4 * 7 * 24 * 60 = 40320 minutes, so 40320 passes and 40321 fails.
        if (reminderMinutes > 4 * 7 * 24 * 60) {
            onAddEventFailure(req, "提醒时间过长，超过了4周")
            return
        }

        // All calendar work happens in this callback, after the permission result arrives, and not
        // before.
        requestPermission(
            activity,
            req.param.authScene,
            req.param.authSceneName,
            req.param.authAlertContent
        ) { granted ->
            if (granted) {
                //有权限日历可用
                val event = CalendarEvent(
                    title,
                    desc,
                    start,
                    end,
                    reminderMinutes
                )

                //获取日历账户ID，不存在时先创建日历账户
                var accountId = CalendarProvider.findCalendarId(activity)
                // A negative id means no calendar was found. One is then created as a sync adapter
                // and looked up again.
                if (accountId < 0) {
                    val accountName = CalendarProvider.getAppName(activity) ?: activity.packageName
                    val accountValues = ContentValues()
                    accountValues.put("name", accountName)
                    accountValues.put("account_name", accountName)
                    accountValues.put("account_type", "zz")
                    accountValues.put("calendar_displayName", accountName)
                    accountValues.put("visible", 1)
                    accountValues.put("calendar_color", -16776961)
                    accountValues.put("calendar_access_level", 700)
                    accountValues.put("sync_events", 1)
                    accountValues.put("calendar_timezone", TimeZone.getDefault().id)
                    accountValues.put("ownerAccount", accountName)
                    accountValues.put("canOrganizerRespond", 0)
                    // The caller_is_syncadapter flag and the account query parameters go with the
                    // insert; their name and type match the values put above.
                    val accountUri = CalendarProvider.calendarsUri.buildUpon()
                        .appendQueryParameter("caller_is_syncadapter", "true")
                        .appendQueryParameter("account_name", accountName)
                        .appendQueryParameter("account_type", "zz")
                        .build()
                    // A thrown exception or a null uri both become -1. The flow then reaches the
                    // account failure below instead of crashing.
                    val createdAccountId = try {
                        val uri = activity.contentResolver.insert(accountUri, accountValues)
                        if (uri != null) ContentUris.parseId(uri) else -1L
                    } catch (e: Throwable) {
                        -1L
                    }
                    // The id comes from findCalendarId again, not from the insert result. If that
                    // lookup does not find the new calendar, accountId stays negative.
                    accountId = if (createdAccountId >= 0L) CalendarProvider.findCalendarId(activity) else -1
                }

                //添加事件
                val ret: KeyedValue<String> = if (accountId < 0) {
                    KeyedValue(-1, "日历账户ID获取失败")
                } else if (event.beginTime < System.currentTimeMillis()) {
                    KeyedValue(-2, "开始时间小于当前系统时间")
                } else if (event.endTime < event.beginTime) {
                    KeyedValue(-3, "结束时间小于开始时间")
                } else if (event.reminderMinutes < 0) {
                    KeyedValue(-4, "提醒时间不能小于0")
                } else if (event.reminderMinutes > 4 * 7 * 24 * 60) {
                    KeyedValue(-5, "提醒时间不能大于4周")
                } else {
                    // customAppUri links the calendar row to event.eventId. It is the key for
                    // finding duplicates here and for the lookup in deleteCalendarRemind.
                    val customAppUri = CalendarProvider.buildCalendarUri(activity, event.eventId)
                    val queryCursor = CalendarProvider.queryEvents(activity, "customAppUri=?", arrayOf(customAppUri))
                    // A matching row means this event was already added. That counts as success
                    // with the same id, so calling again does not create a second event.
                    if (queryCursor != null && queryCursor.count != 0) {
                        CalendarProvider.closeCursor(queryCursor)
                        KeyedValue(0, "相同的日历事件已经存在，无需重新创建", event.eventId)
                    } else {
                        // The cursor is closed on both branches before anything is inserted.
                        CalendarProvider.closeCursor(queryCursor)
                        val eventValues = ContentValues()
                        eventValues.put("title", event.title)
                        // A null description is stored as an empty string.
                        eventValues.put("description", event.description ?: "")
                        eventValues.put("calendar_id", accountId)
                        eventValues.put("dtstart", event.beginTime)
                        eventValues.put("dtend", event.endTime)
                        eventValues.put("hasAlarm", 1)
                        eventValues.put("eventTimezone", TimeZone.getDefault().id)
                        eventValues.put("customAppUri", customAppUri)
                        // A null uri from insertSafely gives key -6, and no reminder row is
                        // written.
                        val eventUri = CalendarProvider.insertSafely(activity, CalendarProvider.eventsUri, eventValues)
                        if (eventUri != null) {
                            val reminderValues = ContentValues()
                            // The reminder row points to the new event through the id parsed from
                            // the returned uri.
                            reminderValues.put("event_id", ContentUris.parseId(eventUri))
                            reminderValues.put("minutes", event.reminderMinutes)
                            reminderValues.put("method", 1)
                            if (CalendarProvider.insertSafely(activity, CalendarProvider.remindersUri, reminderValues) != null) {
                                KeyedValue(0, "日历事件添加成功", event.eventId)
                            } else {
                                // When this key is returned, the event row inserted above stays in
                                // the calendar; nothing here removes it.
                                KeyedValue(-7, "事件提醒写入系统数据库失败")
                            }
                        } else {
                            KeyedValue(-6, "日历事件写入系统数据库失败")
                        }
                    }
                }
                // Only key 0 counts as success, and that includes the duplicate case.
                when (ret.key) {
                    0 ->
                        //添加成功
                        onAddEventSuccess(req, ret.value ?: "")
                    else ->
                        //添加失败
                        onAddEventFailure(req, ret.label ?: "日历提醒添加失败")
                }
            } else {
                //无权限日历不可用
                onAddEventFailure(req,"无日历权限")
            }
        }
    }

    /**
     * Only title and startTime carry BridgeFieldAnnotation. The other fields are nullable and get
     * the defaults applied in saveCalendarRemind.
     */
    data class AddEventParam(

        //场景标识
        val authScene: String?,

        //场景名称
        val authSceneName: String?,

        //自定义权限弹窗文案
        val authAlertContent: String?,

        //事项标题
        @BridgeFieldAnnotation
        val title: String,

        //开始时间，java以毫秒为单位
        @BridgeFieldAnnotation
        val startTime: Long,

        //结束时间，java以毫秒为单位
        val endTime: Long?,

        //提醒内容；可选
        val noteUrl: String?,

        //提醒时间，单位是分钟
        val remindTime: Int?

    ) : InvokeParam()

    private fun onDelEventFailure(request: JsBridgeRequest<DelEventParam>, message: String) {
        /**
         * The page always gets code -1 here. Which message it gets depends only on the caller.
         */
        request.complete(-1, message)
        AnalyticsReporter.report(AppConfig.application, PAGE_M, DELETE_REMINDER_FAIL)
    }

    @BridgeMethodAnnotation(param = DelEventParam::class)
    fun deleteCalendarRemind(req: InvokeRequest<DelEventParam>) {
        val activity = hostActivity
        if (activity == null) {
            onDelEventFailure(req, "宿主Activity为空")
            return
        }
        requestPermission(
            activity,
            req.param.authScene,
            req.param.authSceneName,
            req.param.authAlertContent
        ) { granted ->
            if (granted) {
                //有权限日历可用

                //删除事件
                val calendarId = req.param.calendarId
                // An empty id fails before any query is made.
                val ret: KeyedValue<Boolean> = if (calendarId.isEmpty()) {
                    KeyedValue(-2, "日历事件ID为空", false)
                } else {
                    val queryCursor = CalendarProvider.queryEvents(
                        activity,
                        "customAppUri=?",
                        arrayOf(CalendarProvider.buildCalendarUri(activity, calendarId))
                    )
                    // A null cursor means the query itself failed, so there is nothing to close.
                    if (queryCursor == null) {
                        KeyedValue(-3, "日历事件删除失败", false)
                    } else if (queryCursor.count <= 0) {
                        CalendarProvider.closeCursor(queryCursor)
                        // If no row matches, the result is still key 0 and counts as success.
                        KeyedValue(0, "日历事件数据为空", true)
                    } else {
                        try {
                            // Only the first matching row is deleted, using its _id and title.
                            queryCursor.moveToFirst()
                            val eventId = queryCursor.getInt(queryCursor.getColumnIndex("_id"))
                            val eventTitle: String = queryCursor.getString(queryCursor.getColumnIndex("title"))
                            if (CalendarProvider.deleteEvent(activity, eventId, eventTitle)) {
                                KeyedValue(0, "日历事件删除成功", true)
                            } else {
                                KeyedValue(-4, "日历事件删除失败", false)
                            }
                        } catch (e: Throwable) {
                            // Any exception while reading columns or deleting becomes -5. The
                            // finally block closes the cursor on every path through this branch.
                            KeyedValue(-5, "日历事件删除失败:" + e.message, false)
                        } finally {
                            CalendarProvider.closeCursor(queryCursor)
                        }
                    }
                }
                // Every non-zero key ends in the same general failure message; the specific text
                // built above never reaches the page.
                when (ret.key) {
                    0 -> {
                        //删除成功
                        req.complete(
                            0,
                            "日历提醒删除成功"
                        )
                        AnalyticsReporter.report(AppConfig.application, PAGE_M, DELETE_REMINDER_SUCCESS)
                    }
                    else ->
                        //删除失败
                        onDelEventFailure(req, "日历提醒删除失败")
                }
            } else {
                //无权限日历不可用
                onDelEventFailure(req,"无日历权限")
            }
        }
    }

    /**
     * calendarId is the id that saveCalendarRemind returned as calendarId.
     */
    data class DelEventParam(

        //场景标识
        val authScene: String?,

        //场景名称
        val authSceneName: String?,

        //自定义权限弹窗文案
        val authAlertContent: String?,

        @BridgeFieldAnnotation
        val calendarId: String
    ) : InvokeParam()

    private fun requestPermission(
        activity: FragmentActivity,
        sceneId: String?,
        sceneName: String?,
        description: String?,
        onResult: (granted: Boolean) -> Unit
    ) {
        /**
         * A scene is sent only when sceneId and sceneName are both non-empty; otherwise
         * UsageScene.EMPTY is used.
         */
        val usageScene = if (sceneId.isNullOrEmpty() || sceneName.isNullOrEmpty())
            UsageScene.EMPTY
        else
            UsageScene(sceneId, sceneName)
        /**
         * Only a null description falls back to the default text; an empty string is passed on
         * unchanged. Both permissions share the same text.
         */
        val desc = description ?: DEFAULT_PERMISSION_DESCRIPTION
        //请求权限
        PermissionRequest2.obtain()
            .setUsageScene(usageScene)
            .addPermission(PermissionItem(Manifest.permission.READ_CALENDAR, desc))
            .addPermission(PermissionItem(Manifest.permission.WRITE_CALENDAR, desc))
            .let { PermissionHelper.requestPermissions(activity, it, PermissionResultCallback(onResult)) }
    }
}
