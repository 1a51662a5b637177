/*
 * Raised when a call returns the cookie error code 401017.
 */
package app.protocol.exception;

import app.socket.api.ImException;

public class CookieException extends ImException {
    public CookieException(String msg) {
        super(msg);
    }
}
