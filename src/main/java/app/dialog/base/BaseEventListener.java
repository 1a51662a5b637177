package app.dialog.base;

import com.meituan.robust.ChangeQuickRedirect;

import app.dialog.event.PictureEvent;

/**
 * The default ignores every event. Subclasses override onEvent.
 */
public abstract class BaseEventListener<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onEvent(PictureEvent event){
    }
}
