/*
 * A single-method callback; FutureRunner passes null here when a task fails.
 */
package app.contract;

/**
 * 异步回调
 */
@Deprecated
public interface Callback<T> {
    void onResult(T result);
}
