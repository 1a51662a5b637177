// Stand-in for the push SDK's vendor-channel interface (the maker's multi-vendor push SDK, which
// no registry serves). No vendor channel registers here, so nothing implements it.
package com.ralsavex.module.push.core;

import android.content.Context;

public interface PushInterface {
    void pausePush(Context context, String appId);

    void resumePush(Context context, String appId);

    void setAlias(Context context, String alias, String category);

    void unsetAlias(Context context, String alias, String category);

    void subscribe(Context context, String topic, String category);

    void unSubscribe(Context context, String topic, String category);
}
