/*
 * Implements ProxyMarker and holds only a flag fixed at construction.
 */
package app.service;

import app.contract.ProxyMarker;

public final class ProxyMarkerImpl implements ProxyMarker {

    public final boolean enabled;

    public ProxyMarkerImpl(boolean enabled) {
        this.enabled = enabled;
    }
}
