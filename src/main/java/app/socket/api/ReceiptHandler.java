/*
 * Callback asked whether a sequence number, with a string part, has timed out.
 */
package app.socket.api;

public interface ReceiptHandler {
    boolean checkTimeout(long seq, String endPart);
}
