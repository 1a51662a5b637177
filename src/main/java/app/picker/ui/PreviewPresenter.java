/*
 * Adapts presenter callbacks to a PreviewListener: cancel and finish become integer status codes,
 * and received bytes pass straight through. With no listener, every callback is dropped.
 */
package app.picker.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.presenter.BasePresenter;

public class PreviewPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PreviewListener listener;

    public PreviewPresenter(PreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13604, new Class[0], Void.TYPE).isSupported || this.listener == null) {
            return;
        }
        // Cancel is reported as status -1.
        this.listener.onStatusChanged(-1);
    }

    @Override
    public void onFinish(boolean result) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13603, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.listener == null) {
            return;
        }
        // Finish maps to 2 on success and 1 on failure, so the possible status values are -1, 1
        // and 2.
        this.listener.onStatusChanged(result ? 2 : 1);
    }

    @Override
    public void onData(byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13602, new Class[]{byte[].class}, Void.TYPE).isSupported || this.listener == null) {
            return;
        }
        // The byte array is handed over as is, with no copy made here.
        this.listener.onDataReceived(data);
    }

    public interface PreviewListener {
        void onDataReceived(byte[] data);

        void onStatusChanged(int status);
    }
}
