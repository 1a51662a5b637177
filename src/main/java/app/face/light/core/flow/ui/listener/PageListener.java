/*
 * Declares an empty interface that adds no methods to its implementers.
 */
package app.face.light.core.flow.ui.listener;

public interface PageListener {}
