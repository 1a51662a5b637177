package app.chat.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Unread-count response. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class GetUnreadMsgCountResp extends Message<GetUnreadMsgCountResp, GetUnreadMsgCountResp.Builder> {
    public static final ProtoAdapter<GetUnreadMsgCountResp> ADAPTER = new ProtoAdapter<GetUnreadMsgCountResp>(FieldEncoding.LENGTH_DELIMITED, GetUnreadMsgCountResp.class) {
        @Override
        public int encodedSize(GetUnreadMsgCountResp value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetUnreadMsgCountResp value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetUnreadMsgCountResp decode(ProtoReader reader) throws IOException {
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
        public GetUnreadMsgCountResp redact(GetUnreadMsgCountResp value) {
            return new GetUnreadMsgCountResp(ByteString.EMPTY);
        }
    };

    public GetUnreadMsgCountResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<GetUnreadMsgCountResp, Builder> {
        @Override
        public GetUnreadMsgCountResp build() {
            return new GetUnreadMsgCountResp(buildUnknownFields());
        }
    }
}
