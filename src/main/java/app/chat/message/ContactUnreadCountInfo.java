package app.chat.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Unread count of one contact, pushed when it is reset. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class ContactUnreadCountInfo extends Message<ContactUnreadCountInfo, ContactUnreadCountInfo.Builder> {
    public static final ProtoAdapter<ContactUnreadCountInfo> ADAPTER = new ProtoAdapter<ContactUnreadCountInfo>(FieldEncoding.LENGTH_DELIMITED, ContactUnreadCountInfo.class) {
        @Override
        public int encodedSize(ContactUnreadCountInfo value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ContactUnreadCountInfo value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ContactUnreadCountInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                FieldEncoding encoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ContactUnreadCountInfo redact(ContactUnreadCountInfo value) {
            return new ContactUnreadCountInfo(ByteString.EMPTY);
        }
    };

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
