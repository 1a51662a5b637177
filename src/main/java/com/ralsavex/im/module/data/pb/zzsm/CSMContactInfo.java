package com.ralsavex.im.module.data.pb.zzsm;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * One contact of the sm contact-list response. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class CSMContactInfo extends Message<CSMContactInfo, CSMContactInfo.Builder> {
    public static final ProtoAdapter<CSMContactInfo> ADAPTER = new ProtoAdapter<CSMContactInfo>(FieldEncoding.LENGTH_DELIMITED, CSMContactInfo.class) {
        @Override
        public int encodedSize(CSMContactInfo value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CSMContactInfo value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMContactInfo decode(ProtoReader reader) throws IOException {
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
        public CSMContactInfo redact(CSMContactInfo value) {
            return new CSMContactInfo(ByteString.EMPTY);
        }
    };

    public CSMContactInfo(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<CSMContactInfo, Builder> {
        @Override
        public CSMContactInfo build() {
            return new CSMContactInfo(buildUnknownFields());
        }
    }
}
