package com.ralsavex.module.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import app.log.Logger;
import push.notification.NotificationBitmapTask;
import push.notification.NotificationBuilder;
import push.notification.NotificationLayoutTask;
import push.notification.PushCallbackTask;
import push.notification.common.PushData;
import push.notification.util.PushConstants;

/**
 * The push SDK's message service. A push channel hands each message it receives here with
 * {@link #ACTION_MESSAGE} and the extras "content" (the message's JSON, read as {@link PushData}),
 * "biz", "channel" (the channel's bit) and "token". The message is shown as a notification (with
 * its named layout's images, or its banner image, loaded first) whose tap reaches the app's push
 * receiver as {@link ZZPushReceiver#ACTION_NOTIFICATION_CLICKED} with the message, and its arrival
 * is reported to the push server.
 */
public class MessageHandleService extends Service {

    public static final String ACTION_MESSAGE = "com.ralsavex.module.push.MESSAGE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) {
            handleMessage(getApplicationContext(), intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void handleMessage(Context context, Intent intent) {
        String content = intent.getStringExtra("content");
        String biz = intent.getStringExtra("biz");
        int channel = intent.getIntExtra("channel", 0);
        Logger.info(PushConstants.tag + "message arrived, biz = " + biz + ", channel = " + channel);
        new Thread(new PushCallbackTask(this, context, intent.getStringExtra("token"), biz, channel)).start();
        PushData data;
        try {
            data = new Gson().fromJson(content, PushData.class);
        } catch (Exception e) {
            Logger.error(Logger.WARN, PushConstants.tag + "message unreadable: " + content, e);
            return;
        }
        if (data == null) {
            return;
        }
        // The tap hands the app's receiver the message as the SDK's click broadcast does.
        data.action = ZZPushReceiver.ACTION_NOTIFICATION_CLICKED;
        data.clickUrl = new Intent().putExtra("content", content).putExtra("biz", biz)
                .putExtra("channel", String.valueOf(channel)).toUri(Intent.URI_INTENT_SCHEME);
        if (!TextUtils.isEmpty(data.layout)) {
            // The tasks cast their params to these array types.
            new NotificationLayoutTask(context, data.layout, data).execute((Object[]) new PushData[]{data});
        } else if (!TextUtils.isEmpty(data.image)) {
            new NotificationBitmapTask(context, data).execute((Object[]) new String[]{data.image});
        } else {
            HashMap<String, String> textLayoutMap = new HashMap<>();
            textLayoutMap.put("title", data.title);
            textLayoutMap.put("description", data.description);
            NotificationBuilder.build(context, data.id, 0, data.action, data.sound, data.priority, data.channel,
                    data.clickUrl, data.deleteUrl, data.style, textLayoutMap, null);
        }
    }
}
