package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMReadedMsgResp;

/** Decodes the reply to marking sm messages read into {@link CSMReadedMsgResp}. */
public class MsgReadedRespParser extends GenericProtoWrapper<CSMReadedMsgResp> {
    @Override
    public ProtoAdapter<CSMReadedMsgResp> createParser() {
        return CSMReadedMsgResp.ADAPTER;
    }
}
