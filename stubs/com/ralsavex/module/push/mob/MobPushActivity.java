// Stand-in for the MOB push channel's vendor activity (the maker's multi-vendor push SDK, which no
// registry serves): a plain Activity that app/push/mob/ActivityFinisher closes.
package com.ralsavex.module.push.mob;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

public class MobPushActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
}
