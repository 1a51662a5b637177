/*
 * Listener for wrapped messages: accept takes a message and returns a boolean, and onError
 * receives an ImException.
 */
package app.socket.api;

import app.im.message.wrapper.MessageWrapper;

public interface MessageListener<T extends MessageWrapper> {

    boolean accept(T vo);

    void onError(ImException exception);

}
