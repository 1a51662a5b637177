// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.verify.sdk.process.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences; making one opens them for the static field. */
public class SpHelper {
    public static SharedPreferences preferences;

    public SpHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("face_sdk", Context.MODE_PRIVATE);
    }
}
