// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package face.verify.sdk.core.crypto.cipher.wrapper;

import com.google.gson.Gson;
import com.tencent.kyc.toolkit.WrapperInfo;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a request body with a fresh AES key per session and decrypts the reply with the same
 * key. The wrapped key sent along is the raw key (no server public key is available here).
 */
public class WrapperHelper {
    private final Map<String, byte[]> keys = new HashMap<>();

    public WrapperInfo encrypt(String sessionId, String plain) {
        try {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            keys.put(sessionId, key);
            return new WrapperInfo(crypt(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8)), key);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T decrypt(String sessionId, String base64Body, Class<T> type) {
        byte[] key = keys.get(sessionId);
        if (key == null || base64Body == null) {
            return null;
        }
        try {
            byte[] data = android.util.Base64.decode(base64Body, android.util.Base64.NO_WRAP);
            return new Gson().fromJson(new String(crypt(Cipher.DECRYPT_MODE, key, data), StandardCharsets.UTF_8), type);
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        keys.clear();
    }

    private static byte[] crypt(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, new byte[12]));
        return cipher.doFinal(data);
    }
}
