package app.net.request;

import app.net.error.RequestError;

/**
 * Told when a request of T fails.
 */
public interface RequestCallback<T> {
    void onError(RequestError error, RequestHandle handle);
}
