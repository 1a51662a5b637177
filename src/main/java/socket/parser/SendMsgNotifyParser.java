/*
 * Supplies the generated Wire adapter for incoming sm message notices as this wrapper's parser.
 * The class keeps no state.
 */
package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMSendMsgNotify;

/** Decodes an incoming sm message into {@link CSMSendMsgNotify}. */
public class SendMsgNotifyParser extends GenericProtoWrapper<CSMSendMsgNotify> {
    @Override
    public ProtoAdapter<CSMSendMsgNotify> createParser() {
        // Wire generates a static ADAPTER for each message type.
        return CSMSendMsgNotify.ADAPTER;
    }
}
