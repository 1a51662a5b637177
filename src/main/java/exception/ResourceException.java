/*
 * Unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package exception;

public class ResourceException extends RuntimeException {
    public ResourceException(String message) {
        super(message);
    }
}
