package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMBackwardMsgNotify;

/** Decodes the notice of a recalled sm message into {@link CSMBackwardMsgNotify}. */
public class BackwardMsgNotifyParser extends GenericProtoWrapper<CSMBackwardMsgNotify> {
    @Override
    public ProtoAdapter<CSMBackwardMsgNotify> createParser() {
        return CSMBackwardMsgNotify.ADAPTER;
    }
}
