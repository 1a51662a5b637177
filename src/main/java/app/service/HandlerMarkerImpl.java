/*
 * Implements HandlerMarker with an empty body, adding no state or behaviour.
 */
package app.service;

import app.contract.HandlerMarker;

public final class HandlerMarkerImpl implements HandlerMarker {
}
