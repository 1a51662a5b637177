package app.chat.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import okio.ByteString;

/**
 * One contact of a contact-list response. No caller reads a field of it, so it declares none: every field it arrives with is kept
 * as an unknown field and written back unchanged.
 */
public final class ContactInfo extends Message<ContactInfo, ContactInfo.Builder> {
    public static final ProtoAdapter<ContactInfo> ADAPTER = new UnknownFieldsAdapter<>(ContactInfo.class, Builder::new);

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
