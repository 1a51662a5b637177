package app.chat.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/**
 * Unread count of one contact, pushed when it is reset. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class ContactUnreadCountInfo extends Message<ContactUnreadCountInfo, ContactUnreadCountInfo.Builder> {
    public static final ProtoAdapter<ContactUnreadCountInfo> ADAPTER = new UnknownFieldsAdapter<>(ContactUnreadCountInfo.class, Builder::new);

    public ContactUnreadCountInfo(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<ContactUnreadCountInfo, Builder> {
        @Override
        public ContactUnreadCountInfo build() {
            return new ContactUnreadCountInfo(buildUnknownFields());
        }
    }
}
