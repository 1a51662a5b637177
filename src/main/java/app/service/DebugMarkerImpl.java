/*
 * An empty implementation of DebugMarker; it adds no members or behaviour.
 */
package app.service;

import app.contract.DebugMarker;

public final class DebugMarkerImpl implements DebugMarker {
}
