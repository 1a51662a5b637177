/*
 * Turns a push message's texts and images into a posted system notification. build picks or
 * creates the channel and sets the title, description, priority and auto-cancel. It can fill a
 * RemoteViews layout by matching map keys to view id names, and attaches the click and delete
 * broadcasts that broadcast makes. It then posts under the given id. Any exception is logged, and
 * nothing is posted.
 */
package push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.Map;

import app.log.Logger;
import app.platform.base.notification.NotificationResources;
import app.platform.base.notification.NotificationStrings;
import push.notification.util.PushConstants;

/**
 * Builds the SDK's own push notifications and posts them. The texts and images go into the views of
 * the layout whose id names their key ("title", "description", "image"...).
 */
public final class NotificationBuilder {

    private NotificationBuilder() {
    }

    /**
     * Posts notification id. layoutId 0 (no such layout) gives a plain notification with the title
     * and description. A tap sends clickUrl's intent with the given action to the app, a swipe
     * sends deleteUrl's. A null image leaves its view empty.
     */
    public static void build(Context context, int id, int layoutId, String action, boolean sound, int priority,
                             String channel, String clickUrl, String deleteUrl, int style,
                             Map<String, String> textLayoutMap, Map<String, Bitmap> imageLayoutMap) {
        // Parsing the intent URIs, reading the resource arrays and posting all happen in this try,
        // so a failure at any step drops the whole notification.
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = channel;
            if (TextUtils.isEmpty(channelId)) {
                // A null or empty channel falls back to the first entry of the app's channel id
                // array.
                channelId = context.getResources().getStringArray(NotificationStrings.notification_id)[0];
            }
            // 通知渠道不存在时创建
            if (manager.getNotificationChannel(channelId) == null) {
                // The name comes from the first entry of the name array, even when the channel id
                // was passed in. An existing channel is left with its own settings.
                String name = context.getResources().getStringArray(NotificationStrings.notification_name)[0];
                manager.createNotificationChannel(new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT));
            }
            // These texts show when there is no layout. A missing "title" or "description" key
            // sets null text.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(NotificationResources.smallIcon)
                    .setContentTitle(textLayoutMap.get("title"))
                    .setContentText(textLayoutMap.get("description"))
                    .setPriority(priority)
                    .setAutoCancel(true);
            if (sound) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
            if (layoutId != 0) {
                String packageName = context.getPackageName();
                RemoteViews views = new RemoteViews(packageName, layoutId);
                for (Map.Entry<String, String> entry : textLayoutMap.entrySet()) {
                    // Each text key is looked up as a view id in the app's package, so "title"
                    // fills a view with that id. A key with no matching view gives 0 and is
                    // skipped.
                    int viewId = context.getResources().getIdentifier(entry.getKey(), "id", packageName);
                    if (viewId != 0) {
                        views.setTextViewText(viewId, entry.getValue());
                    }
                }
                if (imageLayoutMap != null) {
                    for (Map.Entry<String, Bitmap> entry : imageLayoutMap.entrySet()) {
                        int viewId = context.getResources().getIdentifier(entry.getKey(), "id", packageName);
                        // A null bitmap is skipped like an unknown id, and the view keeps what the
                        // layout gives it.
                        if (viewId != 0 && entry.getValue() != null) {
                            views.setImageViewBitmap(viewId, entry.getValue());
                        }
                    }
                }
                builder.setCustomContentView(views);
                // Only style 1 reuses the same views for the expanded form. Any other value leaves
                // the expanded form as the default.
                if (style == 1) {
                    builder.setCustomBigContentView(views);
                }
            }
            // id doubles as the request code. With FLAG_UPDATE_CURRENT, a later notification with
            // the same id overwrites this intent's extras.
            builder.setContentIntent(broadcast(context, id, clickUrl, action));
            if (!TextUtils.isEmpty(deleteUrl)) {
                // 删除意图使用与点击意图不同的请求码，避免两者互相覆盖 extras
                builder.setDeleteIntent(broadcast(context, ~id, deleteUrl, null));
            }
            // Posting under an id that is already shown replaces that notification.
            manager.notify(id, builder.build());
        } catch (Exception e) {
            Logger.error(30, PushConstants.tag + "notification build failed", e);
        }
    }

    /**
     * An empty uri gives a bare intent. Otherwise the intent URI is parsed, and a parse failure
     * propagates to build's catch. A given action overrides the parsed one, and the package is
     * pinned to this app. FLAG_IMMUTABLE stops senders from filling in the intent.
     */
    private static PendingIntent broadcast(Context context, int id, String uri, String action) throws Exception {
        Intent intent = TextUtils.isEmpty(uri) ? new Intent() : Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
