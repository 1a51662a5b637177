package app.net.error;

/**
 * Why a request failed.
 */
public class RequestError {
    public String message;
}
