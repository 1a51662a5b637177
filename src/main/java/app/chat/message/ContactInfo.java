package app.chat.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * One contact of a contact-list response. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class ContactInfo extends Message<ContactInfo, ContactInfo.Builder> {
    public static final ProtoAdapter<ContactInfo> ADAPTER = new ProtoAdapter<ContactInfo>(FieldEncoding.LENGTH_DELIMITED, ContactInfo.class) {
        @Override
        public int encodedSize(ContactInfo value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ContactInfo value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ContactInfo decode(ProtoReader reader) throws IOException {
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
        public ContactInfo redact(ContactInfo value) {
            return new ContactInfo(ByteString.EMPTY);
        }
    };

    public ContactInfo(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<ContactInfo, Builder> {
        @Override
        public ContactInfo build() {
            return new ContactInfo(buildUnknownFields());
        }
    }
}
