// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.flow.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Cover over the preview; animateCover moves it to a level (0-100) and then tells the listener. */
public class CoverView extends View {
    public interface FinishListener {
        void onFinish();
    }

    public CoverView(Context context) {
        super(context);
    }

    public void animateCover(int level, FinishListener listener) {
        setAlpha(level / 100f);
        new Handler(Looper.getMainLooper()).post(listener::onFinish);
    }
}
