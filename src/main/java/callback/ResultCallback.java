/*
 * Single-method callback that hands one result value of type T back to the caller.
 */
package callback;

public interface ResultCallback<T> {

    void onResult(T obj);
}
