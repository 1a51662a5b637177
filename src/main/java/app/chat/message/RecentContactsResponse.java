/*
 * Defines an immutable protobuf message holding a repeated list of ContactInfo messages at tag 1.
 * The Adapter sizes and writes the whole list through ContactInfo.ADAPTER.asRepeated(), while
 * decode appends one element per tag-1 occurrence to the builder's list before constructing the
 * result. equals, hashCode and toString call methods on contact_infos directly, so they rely on it
 * being non-null. Most methods first consult PatchProxy.proxy and return its result when
 * isSupported is set.
 */
package app.chat.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;



import java.io.IOException;
import java.util.List;

public final class RecentContactsResponse extends Message<RecentContactsResponse, RecentContactsResponse.Builder> {
    /**
     * Static hook for the outer class's patch checks; Builder and Adapter each have their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared codec, passed to the Message superclass by the constructor.
     */
    public static final ProtoAdapter<RecentContactsResponse> ADAPTER = new Adapter();

    /**
     * Held as returned by Internal.immutableCopyOf; an empty list stands for no contacts, since a
     * repeated field has no separate absent state.
     */
    public final List<ContactInfo> contact_infos;

    public RecentContactsResponse(List<ContactInfo> contact_infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The name argument is the label Internal uses when it reports a problem with this
        // argument.
        this.contact_infos = Internal.immutableCopyOf("contact_infos", contact_infos);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.contact_infos = Internal.copyOf("contact_infos", contact_infos);
        // Unknown fields carry over too, so build() on the builder gives back an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{other},this,changeQuickRedirect,false,3771,new Class[]{Object.class},boolean.class);
        if(result.isSupported){
            return (boolean)result.result;
        }
        if (other == this) return true;
        if (!(other instanceof RecentContactsResponse)) return false;
        RecentContactsResponse o = (RecentContactsResponse) other;
        // List.equals compares elements in order, so the same contacts in a different order make
        // the messages unequal.
        return unknownFields().equals(o.unknownFields())
                && contact_infos.equals(o.contact_infos);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3772,new Class[0],int.class);
        if(result.isSupported){
            return (int)result.result;
        }
        // hashCode is the cache field inherited from Message, with 0 meaning not yet computed.
        int result2 = hashCode;
        if (result2 == 0) {
            result2 = unknownFields().hashCode();
            // List.hashCode folds in every element's hash, and the int arithmetic wraps on
            // overflow.
            result2 = result2 * 37 + contact_infos.hashCode();
            hashCode = result2;
        }
        return result2;
    }

    @Override
    public String toString() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3773,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        StringBuilder builder = new StringBuilder();
        // Nothing is appended for an empty list, so the empty builder is clamped and the result is
        // "CZZUserRecentContactsResp{}"; otherwise the list's own toString shows the elements in
        // order.
        if (!contact_infos.isEmpty()) builder.append(", contact_infos=").append(contact_infos);
        return builder.replace(0, 2, "CZZUserRecentContactsResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RecentContactsResponse, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Public and mutable, so callers and decode add elements directly before build().
         */
        public List<ContactInfo> contact_infos;

        public Builder() {
            // Starts as a new mutable list, so add() works without callers creating one first.
            contact_infos = Internal.newMutableList();
        }
    
        @Override
        public RecentContactsResponse build() {
            // No patch check here; the list and collected unknown fields go straight to the
            // constructor.
            return new RecentContactsResponse(contact_infos, buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<RecentContactsResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // LENGTH_DELIMITED since a nested message is written as a length prefix plus its
            // bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RecentContactsResponse.class);
        }

        @Override
        public int encodedSize(RecentContactsResponse value) {
            PatchProxyResult result=PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,3778,new Class[]{RecentContactsResponse.class},int.class);
            if(result.isSupported){
                return (int)result.result;
            }
            // The list adapter from ContactInfo.ADAPTER.asRepeated() handles tag 1 in both f and d. The
            // reader instead decodes one ContactInfo per occurrence.
            return ContactInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.contact_infos)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RecentContactsResponse value) throws IOException {
            PatchProxyResult result=PatchProxy.proxy(new Object[]{writer,value},this,changeQuickRedirect,false,3779,new Class[]{ProtoWriter.class,RecentContactsResponse.class},void.class);
            if(result.isSupported){
                return;
            }
            // Each element is written as its own tag-1 record in list order, then the unknown
            // bytes follow verbatim; an empty list writes nothing for tag 1.
            ContactInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.contact_infos);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RecentContactsResponse decode(ProtoReader reader) throws IOException {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{reader},this,changeQuickRedirect,false,3780,new Class[]{ProtoReader.class},RecentContactsResponse.class);
            if(result.isSupported){
                return (RecentContactsResponse)result.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage is needed by endMessage to close this nested message;
            // nextTag gives -1 when its bytes run out.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 record decodes as one whole ContactInfo and is appended, so
                        // the wire order becomes the list order; this pairs with the
                        // one-record-per-element writes in encode.
                        builder.contact_infos.add(ContactInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        // unrecognized fields are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Builder declares no build(), so its patch hook (id 3776) is checked here. Without a
            // patch, the response is built from builder.contact_infos and builder.buildUnknownFields().
            PatchProxyResult buildResult = PatchProxy.proxy(new Object[0],builder,Builder.changeQuickRedirect,false,3776,new Class[0],RecentContactsResponse.class);
            return buildResult.isSupported ? (RecentContactsResponse) buildResult.result : new RecentContactsResponse(builder.contact_infos, builder.buildUnknownFields());
        }
    }
}
