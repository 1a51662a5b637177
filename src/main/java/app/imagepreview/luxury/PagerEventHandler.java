/*
 * Empty marker interface; ImgTopTipCloseListener casts the pager's instance to DetailListener.
 */
package app.imagepreview.luxury;

public interface PagerEventHandler {
}
