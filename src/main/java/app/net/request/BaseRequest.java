package app.net.request;

/**
 * A request to the named API whose body is read as T.
 */
public abstract class BaseRequest<T> {
    public abstract String getApiName();
}
