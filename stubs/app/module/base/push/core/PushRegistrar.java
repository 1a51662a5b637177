// Stand-in for the push SDK's vendor-channel registrar (the maker's multi-vendor push SDK, which no
// registry serves): a vendor client class registers its channel and hands back its interface.
package app.module.base.push.core;

import android.content.Context;

import com.ralsavex.module.push.core.PushInterface;

public interface PushRegistrar {
    PushInterface register(Context context, String appKey, String appSecret, Object extra);
}
