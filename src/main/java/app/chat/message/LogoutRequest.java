/*
 * Defines a protobuf message with no declared fields, whose whole content is whatever unknown
 * fields it carries. The Adapter sizes and writes only those bytes, and decode routes every tag it
 * reads into the builder's unknown fields, so what is read in is written back out by encode.
 * hashCode, toString, Builder.build and the Adapter's codec methods consult PatchProxy.proxy first
 * and return its result when isSupported is set.
 */
package app.chat.message;

import com.squareup.wire.FieldEncoding;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;



import java.io.IOException;

public final class LogoutRequest extends Message<LogoutRequest, LogoutRequest.Builder> {
    /**
     * Static hook for the outer class's patch checks; Builder and Adapter keep their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared codec, passed to the Message superclass by the constructor.
     */
    public static final ProtoAdapter<LogoutRequest> ADAPTER = new Adapter();

    /**
     * Passes ByteString.EMPTY as the unknownFields argument.
     */
    public LogoutRequest() {
        this(ByteString.EMPTY);
    }

    /**
     * The only state is unknownFields, the raw bytes of every tag seen on decode.
     */
    public LogoutRequest(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        // Only the unknown fields need carrying over, since the message declares no fields.
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * Has no patch check. Two LogoutRequest instances compare equal when their b() values are
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LogoutRequest)) return false;
        // Only the unknown fields are compared, so two messages that carry no unknown fields are
        // equal to each other.
        return unknownFields().equals(((LogoutRequest) other).unknownFields());
    }

    @Override
    public int hashCode() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3741,new Class[0],int.class);
        if(result.isSupported){
            return (int)result.result;
        }
        // Not cached in the inherited hashCode field, unlike the sibling messages; it is just the
        // hash of the unknown-field bytes.
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3742,new Class[0],String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        StringBuilder builder = new StringBuilder();
        // Nothing is ever appended, so replace(0, 2, ...) is clamped to length 0 and the result is
        // always "CZZUserLogoutReq{}" unless a patch supplies one.
        return builder.replace(0, 2, "CZZUserLogoutReq{").append('}').toString();
    }

    /**
     * Mutable holder whose only content is the unknown fields added through addUnknownField or
     * addUnknownFields.
     */
    public static final class Builder extends Message.Builder<LogoutRequest, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder() {
        }

        public LogoutRequest build() {
         PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3744,new Class[0],LogoutRequest.class);
            if(result.isSupported){
                return (LogoutRequest)result.result;
            }
            // buildUnknownFields() gathers whatever the builder collected into the message's
            // single field.
            return new LogoutRequest(buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<LogoutRequest> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // LENGTH_DELIMITED since a nested message is written as a length prefix plus its
            // bytes.
            super(FieldEncoding.LENGTH_DELIMITED, LogoutRequest.class);
        }

        @Override
        public int encodedSize(LogoutRequest value) {
           PatchProxyResult result=PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,3746,new Class[]{LogoutRequest.class},int.class);
            if(result.isSupported){
                return (int)result.result;
            }
            // Size is just the unknown bytes. Example: a decoded message that carried one varint
            // field with tag 5 and value 1 holds a 1-byte key and a 1-byte value, so this returns
            // 2.
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LogoutRequest value) throws IOException {
            PatchProxyResult result=PatchProxy.proxy(new Object[]{writer,value},this,changeQuickRedirect,false,3747,new Class[]{ProtoWriter.class,LogoutRequest.class},void.class);
            if(result.isSupported){
                return;
            }
            // The unknown bytes are written verbatim, and they are all there is to write.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LogoutRequest decode(ProtoReader reader) throws IOException {
            PatchProxyResult result=PatchProxy.proxy(new Object[]{reader},this,changeQuickRedirect,false,3748,new Class[]{ProtoReader.class},LogoutRequest.class);
            if(result.isSupported){
                return (LogoutRequest)result.result;
            }
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // With no case labels every tag falls to default, so any field read is kept as
            // unknown.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    default:
                        // unrecognized fields are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // endMessage takes the token from beginMessage to close this nested message.
            reader.endMessage(token);
            return builder.build();
        }
    }
}
