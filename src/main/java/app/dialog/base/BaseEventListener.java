package app.dialog.base;

import com.meituan.robust.ChangeQuickRedirect;

import app.dialog.event.PictureEvent;

/**
 * The default ignores every event. Subclasses override handleMessage.
 */
public abstract class BaseEventListener<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void handleMessage(PictureEvent event){
    }
}
