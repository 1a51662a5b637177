/*
 * Defines an immutable Wire protobuf message with one repeated field, a list of CSMContactInfo
 * entries, together with a builder and an adapter that hands each entry to CSMContactInfo.ADAPTER.
 * The decoder appends one entry to the builder's mutable list for each occurrence of tag 1. The
 * constructor then stores an immutable copy of that list, so the message and builder never share a
 * list. As in the request messages, each overridden method returns the PatchProxy result instead
 * of running its own body whenever that result reports isSupported.
 */
package com.ralsavex.im.module.data.pb.zzsm;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Message;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;



import java.io.IOException;
import java.util.List;


public final class CSMGetContactsResp extends AndroidMessage<CSMGetContactsResp, CSMGetContactsResp.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<CSMGetContactsResp> ADAPTER = new CSMGetContactsRespAdapter();

    /**
     * Relies on ADAPTER being set already, so this field must stay below it.
     */
    public static final Parcelable.Creator<CSMGetContactsResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Entries keep the order in which they arrived on the wire or were added to the builder, and
     * an empty list means no contacts.
     */
    public final List<CSMContactInfo> contactInfos;

    public CSMGetContactsResp(List<CSMContactInfo> contactInfos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // immutableCopyOf separates the message from the caller's list, so adding to a builder's
        // list after build() leaves this message as it was. The name string labels the field if
        // the copy is rejected.
        this.contactInfos = Internal.immutableCopyOf("contact_infos", contactInfos);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // copyOf gives the builder its own mutable list, so appending or removing there does not
        // change this message.
        builder.contactInfos = Internal.copyOf("contact_infos", contactInfos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4144, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CSMGetContactsResp)) return false;
        CSMGetContactsResp o = (CSMGetContactsResp) other;
        // List equality compares entries pairwise in order, so the same contacts in a different
        // order make two messages unequal. The unknown bytes must match as well.
        return unknownFields().equals(o.unknownFields())
                && contactInfos.equals(o.contactInfos);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4145, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Cached like the request hash. Example: unknownFields().hashCode() is 0 and the list is empty, so
            // the result is 0*37 + 1 = 1, since an empty List hashes to 1.
            result = result * 37 + contactInfos.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4146, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // An empty list is left out, which gives "CSMGetContactsResp{}". Otherwise the list's own
        // toString supplies the entries.
        if (!contactInfos.isEmpty()) builder.append(", contact_infos=").append(contactInfos);
        return builder.replace(0, 2, "CSMGetContactsResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CSMGetContactsResp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Starts as an empty mutable list, so decode can append entries without a null check.
         */
        public List<CSMContactInfo> contactInfos = Internal.newMutableList();
    
        @Override
        public CSMGetContactsResp build() {
            return new CSMGetContactsResp(contactInfos, buildUnknownFields());
        }
    }

    public static final class CSMGetContactsRespAdapter extends ProtoAdapter<CSMGetContactsResp> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CSMGetContactsRespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMGetContactsResp.class);
        }

        @Override
        public int encodedSize(CSMGetContactsResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4157, new Class[]{Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4151, new Class[]{CSMGetContactsResp.class}, Integer.TYPE);
            if (typedResult.isSupported) {
                return (Integer) typedResult.result;
            }
            // asRepeated counts a tag and length prefix plus the entry's size for each element. An
            // empty list contributes 0, so with no unknown bytes the total is 0.
            return CSMContactInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.contactInfos)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CSMGetContactsResp value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4156, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4152, new Class[]{ProtoWriter.class, CSMGetContactsResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // Writes one tag-1 record per entry in list order, then the unknown bytes.
            CSMContactInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.contactInfos);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMGetContactsResp decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4155, new Class[]{ProtoReader.class}, Object.class);
            if (proxyResult.isSupported) {
                return (CSMGetContactsResp) proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4153, new Class[]{ProtoReader.class}, CSMGetContactsResp.class);
            if (typedResult.isSupported) {
                return (CSMGetContactsResp) typedResult.result;
            }
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 record decodes one whole CSMContactInfo and appends it, so
                        // three such records yield a three-entry list in arrival order.
                        builder.contactInfos.add(CSMContactInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        // keep fields this version does not know
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Unless PatchProxy answers for the Builder, the builder's list goes to the
            // constructor, which copies it before storing it.
            PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 4149, new Class[0], CSMGetContactsResp.class);
            return buildResult.isSupported ? (CSMGetContactsResp) buildResult.result
                    : new CSMGetContactsResp(builder.contactInfos, builder.buildUnknownFields());
        }
    }
}
