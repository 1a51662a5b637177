package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import app.chat.message.ContactUnreadCountInfo;

/** Decodes the notice that a contact's sm unread count was reset into {@link ContactUnreadCountInfo}. */
public class ContactUnreadInfoParser extends GenericProtoWrapper<ContactUnreadCountInfo> {
    @Override
    public ProtoAdapter<ContactUnreadCountInfo> createParser() {
        return ContactUnreadCountInfo.ADAPTER;
    }
}
