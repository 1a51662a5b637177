/*
 * Defines an immutable Wire protobuf message carrying two strings and a byte string under tags 1,
 * 2 and 3, with a nested Builder for assembling values and a nested Adapter for the wire format.
 * Adapter.decode reads tags into a Builder and calls build(), while encode and encodedSize walk
 * the same three tags and then add the preserved unknown fields, so unrecognised data read in is
 * written out again. equals, hashCode and toString all read the same three fields, and equals and
 * hashCode also read unknownFields(). Most methods first ask PatchProxy.proxy for a replacement
 * result and return it when isSupported is set; otherwise they run their own body.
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

public final class LoginRequest extends Message<LoginRequest, LoginRequest.Builder> {
    /**
     * Static hook passed to each PatchProxy.proxy call in the outer class; Builder and Adapter
     * each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared codec for this type, handed to the Message superclass by every constructor call.
     */
    public static final ProtoAdapter<LoginRequest> ADAPTER = new Adapter();

    /**
     * Tag 1, a string; null means absent, and encode, encodedSize and toString then skip it.
     */
    public final String ppu;

    public final String client_version;

    /**
     * Tag 3, raw bytes held as an okio ByteString.
     */
    public final ByteString device_id;

    /**
     * Fields may be null and nothing is validated here; unknownFields holds the bytes of tags this
     * class does not recognise.
     */
    public LoginRequest(String ppu, String client_version, ByteString device_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ppu = ppu;
        this.client_version = client_version;
        this.device_id = device_id;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown fields, so calling build() on the result gives a
        // message equal to this one.
        Builder builder = new Builder();
        builder.ppu = ppu;
        builder.client_version = client_version;
        builder.device_id = device_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{other},this,changeQuickRedirect,false,3711,new Class[]{Object.class},boolean.class);
        if(result.isSupported){
            return (boolean)result.result;
        }
        // Identity short-cut first, then the type check, so null or a foreign object returns false
        // before any field is read.
        if (other == this) return true;
        if (!(other instanceof LoginRequest)) return false;
        LoginRequest o = (LoginRequest) other;
        // Internal.equals treats two nulls as equal. Unknown fields count too, so two messages
        // with the same three fields but different unrecognised bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(ppu, o.ppu)
                && Internal.equals(client_version, o.client_version)
                && Internal.equals(device_id, o.device_id);
    }

    @Override
    public int hashCode() {
           PatchProxyResult result= PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3712,new Class[0],int.class);
        if(result.isSupported){
            return (int)result.result;
        }
        // hashCode is the cache field inherited from Message, with 0 meaning not yet computed; a
        // message whose hash really is 0 just recomputes it on each call. The fields are final,
        // which keeps the cached value valid.
        int result2 = hashCode;
        if (result2 == 0) {
            result2 = unknownFields().hashCode();
            // Example: if unknownFields().hashCode() is 1 and all three fields are null, the result is
            // 1*37*37*37 = 50653. Products wrap on int overflow.
            result2 = result2 * 37 + (ppu != null ? ppu.hashCode() : 0);
            result2 = result2 * 37 + (client_version != null ? client_version.hashCode() : 0);
            result2 = result2 * 37 + (device_id != null ? device_id.hashCode() : 0);
            hashCode = result2;
        }
        return result2;
    }

    @Override
    public String toString() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3713,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        // Each present field is appended with a leading comma and space, and the replace below
        // swaps those first two characters for the prefix. Example: only client_version "1.0" set
        // gives ", client_version=1.0" and then "CZZUserLoginReq{client_version=1.0}". With no
        // field set, replace clamps its end to length 0 and the result is "CZZUserLoginReq{}".
        StringBuilder builder = new StringBuilder();
        if (ppu != null) builder.append(", ppu=").append(ppu);
        if (client_version != null) builder.append(", client_version=").append(client_version);
        if (device_id != null) builder.append(", device_id=").append(device_id);
        return builder.replace(0, 2, "CZZUserLoginReq{").append('}').toString();
    }

    /**
     * Mutable holder whose public fields are set directly, by callers or by Adapter.decode, before
     * build(); build() checks nothing, so unset fields stay null.
     */
    public static final class Builder extends Message.Builder<LoginRequest, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String ppu;

        public String client_version;

        public ByteString device_id;

        public Builder() {
        }

        public LoginRequest build() {
               PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3715,new Class[0],LoginRequest.class);
            if(result.isSupported){
                return (LoginRequest)result.result;
            }
            return new LoginRequest(ppu, client_version, device_id, buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<LoginRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // LENGTH_DELIMITED because a message nested in another is written as a length prefix
            // followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, LoginRequest.class);
        }


        @Override
        public int encodedSize(LoginRequest value) {
               PatchProxyResult result=PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,3717,new Class[]{LoginRequest.class},int.class);
            if(result.isSupported){
                return (int)result.result;
            }
            // Sum of each tagged field's size plus the raw unknown bytes; a null field adds 0.
            // Example: ppu "ab" alone costs a 1-byte key, a 1-byte length and 2 data bytes, 4 in
            // all, plus unknownFields().size(). The tags here must match encode.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ppu)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.client_version)
                    + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.device_id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LoginRequest value) throws IOException {
            PatchProxyResult result=PatchProxy.proxy(new Object[]{writer,value},this,changeQuickRedirect,false,3718,new Class[]{ProtoWriter.class,LoginRequest.class},void.class);
            if(result.isSupported){
                return;
            }
            // Writes tags in order 1, 2, 3, then the unknown bytes verbatim after them.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ppu);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.client_version);
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.device_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LoginRequest decode(ProtoReader reader) throws IOException {
               PatchProxyResult result=PatchProxy.proxy(new Object[]{reader},this,changeQuickRedirect,false,3719,new Class[]{ProtoReader.class},LoginRequest.class);
            if(result.isSupported){
                return (LoginRequest)result.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage is needed by endMessage to close this same nested
            // message; nextTag returns -1 once the message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A tag seen twice overwrites the earlier value, so the last occurrence
                        // wins.
                        builder.ppu = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.client_version = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.device_id = ProtoAdapter.BYTES.decode(reader);
                        break;
                    default:
                        // unrecognized fields are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Goes through Builder.build(), so the builder's own patch check also applies.
            return builder.build();
        }
    }
}
