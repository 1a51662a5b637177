/*
 * Holds a list of contact entries as an immutable Wire protobuf message and converts it to and
 * from bytes. The nested adapter writes each ContactInfo under field tag 1 and then any
 * unknown-field bytes. On decode it fills a ContactsIncrementRespBuilder and builds the message
 * from it, while newBuilder copies a message back into a builder for editing. equals, hashCode,
 * toString and the adapter methods first pass their call to PatchProxy with the shared static
 * changeQuickRedirect, and run their own body only when the result is not marked as supported.
 */
package app.chat.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


import com.squareup.wire.Message;

import java.io.IOException;
import java.util.List;

/**
 * 用户联系人增量拉取的响应
 */

public final class ContactsIncrementResp extends Message<ContactsIncrementResp, ContactsIncrementResp.ContactsIncrementRespBuilder> {

    /**
     * Robust redirect slot read by every PatchProxy.proxy check in this class; while no installed
     * patch supports a call, isSupported is false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single adapter instance handed to the superclass by the constructor, so every instance
     * encodes and decodes through ContactsIncrementRespAdapter.
     */
    public static final ProtoAdapter<ContactsIncrementResp> ADAPTER = new ContactsIncrementRespAdapter();

    /**
     * 联系人变更集合
     */

    public final List<ContactInfo> contactInfos;

    /**
     * Unknown fields are kept so that bytes from tags this class does not declare survive a
     * decode-then-encode round trip.
     */
    public ContactsIncrementResp(List<ContactInfo> contactInfos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stores an unmodifiable copy, so later changes to the caller's list, including a
        // builder's list, do not reach this message.
        this.contactInfos = Internal.immutableCopyOf("contact_infos", contactInfos);
    }

    @Override
    public ContactsIncrementRespBuilder newBuilder() {
        ContactsIncrementRespBuilder builder = new ContactsIncrementRespBuilder();
        // Internal.copyOf gives the builder its own mutable list, so adding contacts to the
        // builder leaves this message unchanged.
        builder.contactInfos = Internal.copyOf("contact_infos", contactInfos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        boolean z = true;
        // If a patch supports equals, its Boolean result is returned and the comparison below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, ContactsIncrementResp.changeQuickRedirect, false, 3667, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof ContactsIncrementResp)) {
            return false;
        }
        ContactsIncrementResp userIncrementContactsResp = (ContactsIncrementResp) other;
        // List.equals is order-sensitive, so the same contacts in a different order make the two
        // messages unequal.
        if (!unknownFields().equals(userIncrementContactsResp.unknownFields()) || !this.contactInfos.equals(userIncrementContactsResp.contactInfos)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, ContactsIncrementResp.changeQuickRedirect, false, 3668, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Message caches the hash in this field, with 0 meaning not yet computed; a hash that
        // really is 0 is therefore recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // For example, a unknownFields().hashCode() of 2 and a list hash of 10 give 2 * 37 + 10 = 84.
        int hashCode = (unknownFields().hashCode() * 37) + this.contactInfos.hashCode();
        // Caching holds because the list and the unknown fields cannot change after construction.
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, ContactsIncrementResp.changeQuickRedirect, false, 3669, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // With an empty list nothing is appended, and replace then only inserts the prefix, giving
        // DemoUserIncrementContactsResp{}.
        if (!this.contactInfos.isEmpty()) {
            sb.append(", contact_infos=");
            sb.append(this.contactInfos);
        }
        // replace(0, 2, ...) swaps the leading ", " written before the first field for the type
        // prefix; one contact gives DemoUserIncrementContactsResp{contact_infos=[...]}.
        return sb.replace(0, 2, "DemoUserIncrementContactsResp{").append('}').toString();
    }

    public static final class ContactsIncrementRespBuilder extends Message.Builder<ContactsIncrementResp, ContactsIncrementRespBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts as an empty mutable list; decode appends each contact read under tag 1 in stream
         * order.
         */
        public List<ContactInfo> contactInfos = Internal.newMutableList();

        public ContactsIncrementRespBuilder() {
        }
    
        @Override
        public ContactsIncrementResp build() {
            // The constructor takes its own copy, so the builder can still be changed after build
            // without affecting the built message.
            return new ContactsIncrementResp(contactInfos, buildUnknownFields());
        }
    }

    /**
     * Raw ProtoAdapter subtype, so its methods take and return Object and cast to
     * ContactsIncrementResp; any other type throws ClassCastException.
     */
    public static final class ContactsIncrementRespAdapter extends ProtoAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ContactsIncrementRespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ContactsIncrementResp.class);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object contactsIncrementResp) throws IOException {
            // Encode has two patch checks, one for the Object signature and one for the typed one;
            // either one handling the call skips the writing below.
            if (PatchProxy.proxy(new Object[]{protoWriter, contactsIncrementResp}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3679, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ContactsIncrementResp userIncrementContactsResp = (ContactsIncrementResp) contactsIncrementResp;
            if (PatchProxy.proxy(new Object[]{protoWriter, userIncrementContactsResp}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3675, new Class[]{ProtoWriter.class, ContactsIncrementResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // Writes one tag-1 record per contact in list order; an empty list writes nothing for
            // this field.
            ContactInfo.ADAPTER.asRepeated().encodeWithTag(protoWriter, 1, userIncrementContactsResp.contactInfos);
            // Unknown-field bytes go out verbatim after the known field, matching the length that
            // encodedSize counts.
            protoWriter.writeBytes(userIncrementContactsResp.unknownFields());
        }

        @Override
        public int encodedSize(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3680, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            ContactsIncrementResp userIncrementContactsResp = (ContactsIncrementResp) obj;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{userIncrementContactsResp}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3674, new Class[]{ContactsIncrementResp.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            // Must equal the byte count encode writes: the tagged size of every contact plus the
            // raw unknown-field length.
            return ContactInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, userIncrementContactsResp.contactInfos) + userIncrementContactsResp.unknownFields().size();
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3678, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{protoReader}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3676, new Class[]{ProtoReader.class}, ContactsIncrementResp.class);
            if (proxy2.isSupported) {
                return (ContactsIncrementResp) proxy2.result;
            }
            ContactsIncrementRespBuilder builder = new ContactsIncrementRespBuilder();
            // The token from beginMessage must be handed back to endMessage once nextTag reports
            // the end with -1.
            long c = protoReader.beginMessage();
            while (true) {
                int f = protoReader.nextTag();
                if (f == -1) {
                    break;
                } else if (f != 1) {
                    // Any tag other than 1 is read by the raw adapter for its wire encoding and
                    // stored as an unknown field, so it is written back out on encode.
                    FieldEncoding i = protoReader.peekFieldEncoding();
                    builder.addUnknownField(f, i, i.rawProtoAdapter().decode(protoReader));
                } else {
                    // A repeated tag 1 appends another contact rather than replacing the earlier
                    // one.
                    builder.contactInfos.add(ContactInfo.ADAPTER.decode(protoReader));
                }
            }
            protoReader.endMessage(c);
            // A patch on the builder's build can supply the result; otherwise the message is
            // constructed directly from the builder's list and unknown fields.
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], builder, ContactsIncrementRespBuilder.changeQuickRedirect, false, 3672, new Class[0], ContactsIncrementResp.class);
            return proxy3.isSupported ? (ContactsIncrementResp) proxy3.result : new ContactsIncrementResp(builder.contactInfos, builder.buildUnknownFields());
        }
    }
}
