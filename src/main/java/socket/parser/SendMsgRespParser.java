package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMSendMsgResp;

/** Decodes the reply to an sm message send into {@link CSMSendMsgResp}. */
public class SendMsgRespParser extends GenericProtoWrapper<CSMSendMsgResp> {
    @Override
    public ProtoAdapter<CSMSendMsgResp> createParser() {
        return CSMSendMsgResp.ADAPTER;
    }
}
