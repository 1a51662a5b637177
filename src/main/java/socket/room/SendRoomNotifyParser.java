package socket.room;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzmedia.CZZSendRoomNotify;

/** Decodes the notice of a voice-room invitation into {@link CZZSendRoomNotify}. */
public class SendRoomNotifyParser extends GenericProtoWrapper<CZZSendRoomNotify> {
    @Override
    public ProtoAdapter<CZZSendRoomNotify> createParser() {
        return CZZSendRoomNotify.ADAPTER;
    }
}
