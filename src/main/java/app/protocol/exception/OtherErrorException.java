/*
 * Carries a result code: -201 by default, or the one given to the two-argument constructor.
 */
package app.protocol.exception;

import app.socket.api.ImException;

public class OtherErrorException extends ImException {
    public OtherErrorException(String msg) {
        super(msg);
        this.code = -201;
    }


    public OtherErrorException(String msg, int code) {
        super(msg);
        this.code = code;
    }
}
