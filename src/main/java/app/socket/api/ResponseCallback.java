package app.socket.api;

import app.im.message.wrapper.MessageWrapper;

/** What waits for the reply of one request, or for every push of one command. */
public interface ResponseCallback {
    void onResponse(MessageWrapper response);

    void onError(ImException exception);
}
