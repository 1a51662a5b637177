package app.im.message.notify;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.notify.HangUpNotify;

/** Decodes the notice that a voice call was hung up into {@link HangUpNotify}. */
public class HangUpNotifyMessage extends GenericProtoWrapper<HangUpNotify> {
    @Override
    public ProtoAdapter<HangUpNotify> createParser() {
        return HangUpNotify.ADAPTER;
    }
}
