package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMBackwardMsgResp;

/** Decodes the reply to an sm message recall into {@link CSMBackwardMsgResp}. */
public class MsgBackwardRespParser extends GenericProtoWrapper<CSMBackwardMsgResp> {
    @Override
    public ProtoAdapter<CSMBackwardMsgResp> createParser() {
        return CSMBackwardMsgResp.ADAPTER;
    }
}
