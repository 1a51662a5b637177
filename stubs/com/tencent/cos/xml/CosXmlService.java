// Stand-in for the Tencent COS Android SDK (com.qcloud.cos:cos-android / qcloud-foundation), which the
// Maven registry reachable here does not serve; only the members the video upload calls.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.LocalHosts;

/**
 * The storage service of one region: builds signed object requests. While the LocalHosts setting
 * names a target, requests go to http://target/key with the bucket host in X-Original-Host.
 */
public class CosXmlService {
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** The object's address as the service names it. */
    public String getAccessUrl(CosXmlRequest request) {
        return (config.isHttps() ? "https://" : "http://") + config.getHost(request.getBucket()) + "/" + request.getCosPath();
    }

    public Request buildRequest(String method, CosXmlRequest request, RequestBody body) throws Exception {
        String host = config.getHost(request.getBucket());
        String target = LocalHosts.getTarget();
        HttpUrl url = HttpUrl.get(target == null ? getAccessUrl(request) : "http://" + target + "/" + request.getCosPath());
        Request.Builder builder = new Request.Builder().url(url).method(method, body);
        for (Map.Entry<String, String> e : config.getCommonHeaders().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (target != null) {
            builder.header("X-Original-Host", host);
        }
        QCloudCredentials credentials = credentialProvider.getCredentials();
        if (credentials instanceof SessionQCloudCredentials) {
            builder.header("x-cos-security-token", String.valueOf(((SessionQCloudCredentials) credentials).getToken()));
        }
        String keyTime = credentials instanceof QCloudLifecycleCredentials
                ? ((QCloudLifecycleCredentials) credentials).getKeyTime() : "0;0";
        return builder.header("Authorization", sign(method, "/" + request.getCosPath(), credentials, keyTime)).build();
    }

    /** The service's request signature: HMAC-SHA1 over the method and path with a key derived from the key time. */
    private static String sign(String method, String path, QCloudCredentials credentials, String keyTime) throws Exception {
        String signKey = hex(hmac(credentials.getSecretKey(), keyTime));
        String httpString = method.toLowerCase() + "\n" + path + "\n\n\n";
        String stringToSign = "sha1\n" + keyTime + "\n" + hex(MessageDigest.getInstance("SHA-1").digest(httpString.getBytes(StandardCharsets.UTF_8))) + "\n";
        return "q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId() + "&q-sign-time=" + keyTime + "&q-key-time=" + keyTime
                + "&q-header-list=&q-url-param-list=&q-signature=" + hex(hmac(signKey, stringToSign));
    }

    private static byte[] hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
