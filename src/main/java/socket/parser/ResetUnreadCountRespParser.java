package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.CZZResetContactUnreadCountResp;

/** Decodes the reply to resetting a contact's sm unread count into {@link CZZResetContactUnreadCountResp}. */
public class ResetUnreadCountRespParser extends GenericProtoWrapper<CZZResetContactUnreadCountResp> {
    @Override
    public ProtoAdapter<CZZResetContactUnreadCountResp> createParser() {
        return CZZResetContactUnreadCountResp.ADAPTER;
    }
}
