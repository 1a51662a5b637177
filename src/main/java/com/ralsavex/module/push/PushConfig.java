package com.ralsavex.module.push;

import java.util.Map;

/**
 * What the push SDK is started with: the app's push id and secret, the device and alias, the
 * vendor channels' keys, and an optional filter around the channel request.
 */
public class PushConfig {
    public String pushAppId;
    public String appSecret;
    public String deviceId;
    public String alias;
    public String packageName;
    public String environment;
    public String special;
    public String zzChannel;
    public Map<String, String> extraParams;
    public InitFilter initFilter;
    public String xiaomiAppId;
    public String xiaomiAppKey;
    public String oppoAppKey;
    public String oppoAppSecret;
    public String flymeAppId;
    public String flymeAppKey;
    public String mobAppId;
    public String mobAppKey;

    /** Lets the app rewrite the channel request, or answer it itself. */
    public interface InitFilter {
        int filterRequest(Map<String, String> params);

        Map filterRequestParams(Map params);

        int filterResponse(int channelType);
    }
}
