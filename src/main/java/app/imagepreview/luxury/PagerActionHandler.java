/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package app.imagepreview.luxury;

public interface PagerActionHandler {
}
