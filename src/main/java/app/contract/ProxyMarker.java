/*
 * An empty interface, yet ServiceRegistry still registers a proxy for it.
 */
package app.contract;

@Deprecated
public interface ProxyMarker {

}
