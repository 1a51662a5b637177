package com.ralsavex.im.module.data.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Response to resetting a contact's unread count. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class CZZResetContactUnreadCountResp extends Message<CZZResetContactUnreadCountResp, CZZResetContactUnreadCountResp.Builder> {
    public static final ProtoAdapter<CZZResetContactUnreadCountResp> ADAPTER = new ProtoAdapter<CZZResetContactUnreadCountResp>(FieldEncoding.LENGTH_DELIMITED, CZZResetContactUnreadCountResp.class) {
        @Override
        public int encodedSize(CZZResetContactUnreadCountResp value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZResetContactUnreadCountResp value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CZZResetContactUnreadCountResp decode(ProtoReader reader) throws IOException {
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
        public CZZResetContactUnreadCountResp redact(CZZResetContactUnreadCountResp value) {
            return new CZZResetContactUnreadCountResp(ByteString.EMPTY);
        }
    };

    public CZZResetContactUnreadCountResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<CZZResetContactUnreadCountResp, Builder> {
        @Override
        public CZZResetContactUnreadCountResp build() {
            return new CZZResetContactUnreadCountResp(buildUnknownFields());
        }
    }
}
