package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMUserDeleteContactResp;

/** Decodes the reply to deleting an sm contact into {@link CSMUserDeleteContactResp}. */
public class UserDeleteContactRespParser extends GenericProtoWrapper<CSMUserDeleteContactResp> {
    @Override
    public ProtoAdapter<CSMUserDeleteContactResp> createParser() {
        return CSMUserDeleteContactResp.ADAPTER;
    }
}
