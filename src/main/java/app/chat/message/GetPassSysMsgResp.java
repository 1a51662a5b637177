package app.chat.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Response to fetching past system messages. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class GetPassSysMsgResp extends Message<GetPassSysMsgResp, GetPassSysMsgResp.Builder> {
    public static final ProtoAdapter<GetPassSysMsgResp> ADAPTER = new ProtoAdapter<GetPassSysMsgResp>(FieldEncoding.LENGTH_DELIMITED, GetPassSysMsgResp.class) {
        @Override
        public int encodedSize(GetPassSysMsgResp value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetPassSysMsgResp value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetPassSysMsgResp decode(ProtoReader reader) throws IOException {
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
        public GetPassSysMsgResp redact(GetPassSysMsgResp value) {
            return new GetPassSysMsgResp(ByteString.EMPTY);
        }
    };

    public GetPassSysMsgResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<GetPassSysMsgResp, Builder> {
        @Override
        public GetPassSysMsgResp build() {
            return new GetPassSysMsgResp(buildUnknownFields());
        }
    }
}
