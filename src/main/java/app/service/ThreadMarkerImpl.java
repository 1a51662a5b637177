/*
 * Implements ThreadMarker with an empty body, adding no state or behaviour.
 */
package app.service;

import app.contract.ThreadMarker;

public final class ThreadMarkerImpl implements ThreadMarker {
}
