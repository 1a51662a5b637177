package app.chat.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/**
 * Response to fetching past system messages. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class GetPassSysMsgResp extends Message<GetPassSysMsgResp, GetPassSysMsgResp.Builder> {
    public static final ProtoAdapter<GetPassSysMsgResp> ADAPTER = new UnknownFieldsAdapter<>(GetPassSysMsgResp.class, Builder::new);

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
