/*
 * Defines an immutable Wire protobuf message with one optional 64-bit integer at tag 1, plus
 * nested Builder and Adapter classes. Adapter.decode fills a Builder from the reader and
 * constructs the result, while encode and encodedSize handle tag 1 followed by the preserved
 * unknown fields. equals, hashCode, toString and the three Adapter codec methods first ask
 * PatchProxy.proxy for a replacement result and return it when isSupported is set.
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

public final class LoginResponse extends Message<LoginResponse, LoginResponse.Builder> {
    /**
     * Static hook for the outer class's patch checks; Builder and Adapter hold separate ones.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ProtoAdapter<LoginResponse> ADAPTER = new Adapter();

    /**
     * Tag 1 as a boxed Long so that null can mean absent, in which case encode writes nothing for
     * it.
     */
    public final Long uid;

    /**
     * uid may be null; unknownFields carries unrecognised tags so that encoding again keeps them.
     */
    public LoginResponse(Long uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
    }

    @Override
    public Builder newBuilder() {
        // Carries the unknown fields across as well, so build() on this builder gives back an
        // equal message.
        Builder builder = new Builder();
        builder.uid = uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult result =  PatchProxy.proxy(new Object[]{other},this,changeQuickRedirect,false,3726,new Class[]{Object.class},boolean.class);
        if(result.isSupported){
            return (boolean)result.result;
        }
        // Identity and type checks come first; Internal.equals then counts two null uids as equal,
        // and differing unknown fields make the messages unequal.
        if (other == this) return true;
        if (!(other instanceof LoginResponse)) return false;
        LoginResponse o = (LoginResponse) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(uid, o.uid);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result =  PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3727,new Class[0],int.class);
        if(result.isSupported){
            return (int)result.result;
        }
        // Cached in c like the other messages, with 0 meaning not computed. Example: a
        // unknownFields().hashCode() of 2 and a uid of 5 give 2*37 + 5 = 79, since Long.hashCode(5) is 5.
        int result2 = hashCode;
        if (result2 == 0) {
            result2 = unknownFields().hashCode();
            result2 = result2 * 37 + (uid != null ? uid.hashCode() : 0);
            // Safe to keep because uid and the unknown fields are final; a hash that really is 0
            // is simply recomputed on each call.
            hashCode = result2;
        }
        return result2;
    }

    @Override
    public String toString() {
        PatchProxyResult result =  PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3728,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        // Example: uid 42 gives ", uid=42", which the replace turns into
        // "CZZUserLoginResp{uid=42}"; with uid null the empty builder is clamped and the result is
        // "CZZUserLoginResp{}".
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        return builder.replace(0, 2, "CZZUserLoginResp{").append('}').toString();
    }

    /**
     * Mutable holder filled by callers or by Adapter.decode; its public uid field is read directly
     * at build time.
     */
    public static final class Builder extends Message.Builder<LoginResponse, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long uid;

        public Builder() {
        }
    
        @Override
        public LoginResponse build() {
            // No patch check and no validation here; a null uid gives a message with no tag 1.
            return new LoginResponse(uid, buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<LoginResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // LENGTH_DELIMITED since a nested message is written as a length prefix and its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, LoginResponse.class);
        }

        @Override
        public int encodedSize(LoginResponse value) {
             PatchProxyResult result =  PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,3732,new Class[]{LoginResponse.class},int.class);
            if(result.isSupported){
                return (int)result.result;
            }
            // INT64 writes a varint, so the size depends on the value. Example: uid 300 needs a
            // 1-byte key and a 2-byte varint, 3 bytes; any negative uid takes a 10-byte varint, 11
            // in all; a null uid adds 0.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LoginResponse value) throws IOException {
            PatchProxyResult result =  PatchProxy.proxy(new Object[]{writer,value},this,changeQuickRedirect,false,3733,new Class[]{ProtoWriter.class,LoginResponse.class},void.class);
            if(result.isSupported){
                return;
            }
            // Tag 1 first, then the unknown bytes verbatim; this must match the tag used in
            // encodedSize and decode.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LoginResponse decode(ProtoReader reader) throws IOException {
            PatchProxyResult result =  PatchProxy.proxy(new Object[]{reader},this,changeQuickRedirect,false,3734,new Class[]{ProtoReader.class},LoginResponse.class);
            if(result.isSupported){
                return (LoginResponse)result.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage must reach endMessage to close this nested message;
            // nextTag gives -1 when its bytes run out.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag 1 overwrites the earlier value, so the last occurrence
                        // wins.
                        builder.uid = ProtoAdapter.INT64.decode(reader);
                        break;
                    default:
                        // unrecognized fields are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Checks the builder's own patch hook (id 3730), so a patch on the builder still
            // applies. Without one, the response is built straight from builder.uid and
            // builder.buildUnknownFields().
            PatchProxyResult buildResult = PatchProxy.proxy(new Object[0],builder,Builder.changeQuickRedirect,false,3730,new Class[0],LoginResponse.class);
            return buildResult.isSupported ? (LoginResponse) buildResult.result : new LoginResponse(builder.uid, builder.buildUnknownFields());
        }
    }
}
