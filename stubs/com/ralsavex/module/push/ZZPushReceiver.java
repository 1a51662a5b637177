// Stand-in for the push SDK's receiver base class (the maker's multi-vendor push SDK, which no
// registry serves). The SDK delivers a tapped notification to the app's receiver as a broadcast
// with action ACTION_NOTIFICATION_CLICKED and the message fields as extras; this base reads them
// into a ZZPushMessage and calls onNotificationMessageClicked.
package com.ralsavex.module.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavex.module.push.core.ZZPushMessage;

public abstract class ZZPushReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_CLICKED = "com.ralsavex.module.push.NOTIFICATION_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            ZZPushMessage message = new ZZPushMessage();
            message.content = intent.getStringExtra("content");
            message.biz = intent.getStringExtra("biz");
            message.channel = intent.getStringExtra("channel");
            onNotificationMessageClicked(context, message);
        }
    }

    public void onNotificationMessageClicked(Context context, ZZPushMessage pushMessage) {
    }
}
