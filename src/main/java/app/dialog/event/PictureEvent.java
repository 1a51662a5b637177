package app.dialog.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dialog.callback.ImageLoadCallback;

public class PictureEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageLoadCallback fragment;
    public int code;
    public Object obj;

    /**
     * Returns a new event on every call with only code set. fragment and obj stay null unless the
     * caller fills them.
     */
    public static PictureEvent obtain(int what) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what)}, null, changeQuickRedirect, true,
                15070, new Class[]{int.class}, PictureEvent.class);
        if (result.isSupported) {
            return (PictureEvent) result.result;
        }
        PictureEvent event = new PictureEvent();
        event.code = what;
        return event;
    }
}
