/*
 * Receives progress updates as one int through a single callback.
 */
package app.image.listener;

public interface ProgressCallback {
    void onProgress(int progress);
}
