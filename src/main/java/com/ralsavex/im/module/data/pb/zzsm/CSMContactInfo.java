package com.ralsavex.im.module.data.pb.zzsm;

import app.chat.message.UnknownFieldsAdapter;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/**
 * One contact of the sm contact-list response. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class CSMContactInfo extends Message<CSMContactInfo, CSMContactInfo.Builder> {
    public static final ProtoAdapter<CSMContactInfo> ADAPTER = new UnknownFieldsAdapter<>(CSMContactInfo.class, Builder::new);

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
