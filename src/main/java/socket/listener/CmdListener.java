package socket.listener;

import app.im.message.wrapper.MessageWrapper;
import app.net.command.Command;
import app.socket.api.ResponseCallback;

/**
 * Handles every push of one command. It is registered in {@link MsgListenerCenter} under the
 * command's id, the seq a push without a seq of its own is dispatched with.
 */
public abstract class CmdListener implements ResponseCallback {
    public abstract Command getCmd();

    /** Returns whether the push was handled. */
    public abstract boolean handle(MessageWrapper wrapper);

    @Override
    public void onResponse(MessageWrapper response) {
        handle(response);
    }
}
