/*
 * A single no-argument callback, signalled when a sync completes.
 */
package app.im.dispatch.listener;

public interface SyncListener {
    void onSyncComplete();
}
