package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMReadedMsgResp;

/** Decodes the reply to querying the sm read state (the same reply form as marking read) into {@link CSMReadedMsgResp}. */
public class ReadedMsgRespParser extends GenericProtoWrapper<CSMReadedMsgResp> {
    @Override
    public ProtoAdapter<CSMReadedMsgResp> createParser() {
        return CSMReadedMsgResp.ADAPTER;
    }
}
