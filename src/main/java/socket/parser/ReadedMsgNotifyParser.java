package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMReadedMsgNotify;

/** Decodes the notice that the peer read sm messages into {@link CSMReadedMsgNotify}. */
public class ReadedMsgNotifyParser extends GenericProtoWrapper<CSMReadedMsgNotify> {
    @Override
    public ProtoAdapter<CSMReadedMsgNotify> createParser() {
        return CSMReadedMsgNotify.ADAPTER;
    }
}
