/*
 * Exception whose code is set to -101 when it is constructed.
 */
package app.protocol.exception;

import app.socket.api.ImException;

public class SessionException extends ImException {
    public SessionException(String msg) {
        super(msg);
        this.code = -101;
    }
}
