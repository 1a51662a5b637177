/*
 * Posts or updates a progress notification for one transfer, identified by key. The builder comes
 * either from a patched NotificationResources helper or is built inline: the inline path reads the
 * channel from string arrays, sets icons and colour, and creates the channel if it is absent. The
 * method then fills in the title, the text, a 0–100 progress bar and, on completion, a click
 * intent. The notification id is key.hashCode(), so repeated calls with the same key replace one
 * notification, and keys with equal hash codes share it.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import app.text.StringBuilders;
import app.platform.base.notification.ColorResources;
import app.platform.base.notification.NotificationResources;
import app.platform.base.notification.NotificationStrings;
import app.AppContext;
import app.service.ServiceLocator;
import app.analytics.AnalyticsReporter;

public class NotificationHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 发送带进度条的消息
     */
    public static void showProgressNotification(String key, boolean isDownload,String title, String msg, int process,Intent intent,Intent fallbackJumpIntent) {
        // A supported patch takes over entirely, and nothing is posted here.
        if (PatchProxy.proxy(new Object[]{key, Byte.valueOf(isDownload ? (byte) 1 : 0), title, msg, Integer.valueOf(process), intent, null}, null, changeQuickRedirect, true, 6430, new Class[]{String.class, Boolean.TYPE, String.class, String.class, Integer.TYPE, Intent.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = AppContext.getContext();
        NotificationCompat.Builder ncb;
        // This proxy call stands in for a NotificationResources builder method. If a patch
        // supplies the builder, it is used as is, and the inline setup below, including channel
        // creation, is skipped.
        PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{context, Integer.valueOf(0)}, null,
                NotificationResources.changeQuickRedirect, true, 799, new Class[]{Context.class, Integer.TYPE},
                NotificationCompat.Builder.class);
        if (builderResult.isSupported) {
            ncb = (NotificationCompat.Builder) builderResult.result;
        } else {
            // Channel id and name come from index 0 of these arrays, which is read outside the
            // try. Both arrays therefore need at least one entry.
            String[] channelIds = context.getResources().getStringArray(NotificationStrings.notification_id);
            String[] channelNames = context.getResources().getStringArray(NotificationStrings.notification_name);
            ncb = new NotificationCompat.Builder(context, channelIds[0]);
            try {
                ncb.setSmallIcon(NotificationResources.smallIcon);
                // The OPPO test runs through a second proxy point. A patched answer of true, or a
                // manufacturer string equal to "oppo" ignoring case, leaves out the large icon and
                // the accent colour.
                PatchProxyResult oppoResult = PatchProxy.proxy(new Object[0], null, NotificationResources.changeQuickRedirect,
                        true, 803, new Class[0], Boolean.TYPE);
                // OPPO 设备不设置大图标和颜色
                if (oppoResult.isSupported ? !((Boolean) oppoResult.result).booleanValue()
                        : !"oppo".equals(ServiceLocator.deviceInfo().manufacturer().toLowerCase())) {
                    ncb.setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), NotificationResources.largeIcon));
                    ncb.setColor(ServiceLocator.appUtil().getColor(ColorResources.ralsavex_color));
                }
                ncb.setOnlyAlertOnce(false);
            } catch (Exception e) {
                // Failures while setting icons do not stop the notification. Text built by
                // StringBuilders from the exception is reported as a TEST_NOTIFY analytics event
                // with no extras, unless a patch handles the report.
                String errorMsg = StringBuilders.exceptionText(e, StringBuilders.exceptionPrefix(e, "Normal Exception = "));
                String[] extras = new String[0];
                if (!PatchProxy.proxy(new Object[]{"TEST_NOTIFY", errorMsg, extras}, null, NotificationResources.changeQuickRedirect,
                        true, 802, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
                    AnalyticsReporter.report(ServiceLocator.appUtil().getContext(), "TEST_NOTIFY", errorMsg, extras);
                }
            }
            // 通知渠道不存在时创建
            NotificationManager channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when missing, so later calls skip creation and changes
            // to the name arrays never reach an existing channel.
            if (channelManager != null && channelManager.getNotificationChannel(channelIds[0]) == null) {
                NotificationChannel channel = new NotificationChannel(channelIds[0], channelNames[0], NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(true);
                channelManager.createNotificationChannel(channel);
            }
        }

        ncb.setChannelId("update");
        ncb.setContentTitle(title);
        // 正在下载的 百分比
        Log.i("jdoe","progress ---> "+process);
        // The bar's maximum is 100, so process is treated as a percentage. Process 40 shows msg,
        // while any value of 100 or more shows the fixed completion text for a download or an
        // upload.
        if(process<100) {
            ncb.setContentText(msg);
        } else {
            //下载完成
            ncb.setContentText(isDownload ? "下载完成" : "上传完成");
        }
        // 设置 通知进度
        ncb.setProgress(100, process, false);
        // 设置 点击后自动取消通知
        ncb.setAutoCancel(true);
        // Tapping opens the intent only at exactly 100; earlier updates have no click action. The
        // request code is the notification's id, so each notification keeps its own intent's
        // extras.
        if (intent != null && process == 100) {
            ncb.setContentIntent(PendingIntent.getActivity(context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // 通过 系统服务流程 获取 通知对象
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 根据 key 的 hashCode 区分 不同的 通知
        manager.notify(key.hashCode(), ncb.build());
    }
}
