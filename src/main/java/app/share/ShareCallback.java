/*
 * Declares the callbacks a share reports to: success with share info, cancellation, or an error
 * message.
 */
package app.share;

public interface ShareCallback {

    void onSuccess(String shareInfo);

    void onCancel();

    void onError(String message);
}
