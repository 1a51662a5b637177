package com.ralsavex.im.module.data.pb;

import app.chat.message.UnknownFieldsAdapter;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/**
 * Response to resetting a contact's unread count. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class CZZResetContactUnreadCountResp extends Message<CZZResetContactUnreadCountResp, CZZResetContactUnreadCountResp.Builder> {
    public static final ProtoAdapter<CZZResetContactUnreadCountResp> ADAPTER = new UnknownFieldsAdapter<>(CZZResetContactUnreadCountResp.class, Builder::new);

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
