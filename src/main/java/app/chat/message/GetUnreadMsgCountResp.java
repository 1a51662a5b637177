package app.chat.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/**
 * Unread-count response. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class GetUnreadMsgCountResp extends Message<GetUnreadMsgCountResp, GetUnreadMsgCountResp.Builder> {
    public static final ProtoAdapter<GetUnreadMsgCountResp> ADAPTER = new UnknownFieldsAdapter<>(GetUnreadMsgCountResp.class, Builder::new);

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
