package app.net.request;

/**
 * The request a callback answers.
 */
public class RequestHandle {
}
