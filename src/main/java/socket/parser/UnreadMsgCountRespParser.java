/*
 * Supplies the generated Wire adapter for the unread-count reply as this wrapper's parser. The
 * class keeps no state.
 */
package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import app.chat.message.GetUnreadMsgCountResp;

/** Decodes the sm unread-count reply into {@link GetUnreadMsgCountResp}. */
public class UnreadMsgCountRespParser extends GenericProtoWrapper<GetUnreadMsgCountResp> {
    @Override
    public ProtoAdapter<GetUnreadMsgCountResp> createParser() {
        // Wire generates a static ADAPTER for each message type.
        return GetUnreadMsgCountResp.ADAPTER;
    }
}
