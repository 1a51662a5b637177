/*
 * Raised for result codes outside the cookie-error and success-or-nonpositive cases.
 */
package app.protocol.exception;

import app.socket.api.ImException;

public class ApiCodeException extends ImException {
    public ApiCodeException(String msg) {
        super(msg);
    }
}
