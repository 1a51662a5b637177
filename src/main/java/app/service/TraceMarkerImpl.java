/*
 * Implements TraceMarker with an empty body, adding no state or behaviour.
 */
package app.service;

import app.contract.TraceMarker;

public final class TraceMarkerImpl implements TraceMarker {
}
