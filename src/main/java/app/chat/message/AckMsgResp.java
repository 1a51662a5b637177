/*
 * Defines a protobuf message with no declared fields, so its only state is the unknown field bytes
 * kept from decoding; encode writes those bytes back as they are, and encodedSize counts them.
 * Decode reads every tag as an unknown field and then constructs the message directly instead of
 * calling AckMsgRespBuilder.build(), while newBuilder and build carry the bytes in the other
 * direction. Most methods first call PatchProxy.proxy and return its result when that reports
 * isSupported.
 */
package app.chat.message;

import com.squareup.wire.FieldEncoding;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


import com.squareup.wire.Message;

import java.io.IOException;

public final class AckMsgResp extends Message<AckMsgResp, AckMsgResp.AckMsgRespBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter handed to the superclass; every instance encodes through AckMsgRespAdapter.
     */
    public static final ProtoAdapter<AckMsgResp> ADAPTER = new AckMsgRespAdapter();

    /**
     * Instances made this way have no unknown bytes, so they are all equal to each other and share
     * one hash code.
     */
    public AckMsgResp() {
        super(ADAPTER, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object obj) {
        // Two AckMsgResp instances are equal when their unknown field bytes are equal, and unlike the other methods
        // this one has no PatchProxy guard.
        return obj == this || (obj instanceof AckMsgResp && unknownFields().equals(((AckMsgResp) obj).unknownFields()));
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3140, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Nothing is cached here; the hash is just the hash of the unknown bytes, which matches
        // what equals compares.
        return unknownFields().hashCode();
    }

    public static final class AckMsgRespBuilder extends Message.Builder<AckMsgResp, AckMsgRespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
    
        @Override
        public AckMsgResp build() {
            // Passes along whatever unknown bytes were collected; a builder with none gives a
            // message that encodes to zero bytes.
            return new AckMsgResp(buildUnknownFields());
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3141, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The StringBuilder starts empty, so replace only inserts the prefix and the result is
        // always CZZAckMsgResp{}; any unknown bytes are not shown.
        return new StringBuilder().replace(0, 2, "CZZAckMsgResp{").append('}').toString();
    }

    /**
     * Used by build and decode to carry unknown bytes into the message; the no-argument
     * constructor does the same with ByteString.EMPTY.
     */
    public AckMsgResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public AckMsgRespBuilder newBuilder() {
        AckMsgRespBuilder builder = new AckMsgRespBuilder();
        // The unknown bytes are the only thing to copy, so a builder made from any instance
        // rebuilds an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    public static final class AckMsgRespAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AckMsgRespAdapter() {
            // 3: length-delimited field encoding
            super(FieldEncoding.LENGTH_DELIMITED, AckMsgResp.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, obj}, this, changeQuickRedirect, false, 3150, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            AckMsgResp ackMsgResp = (AckMsgResp) obj;
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Writes nothing but the stored unknown bytes, in the order they were read.
            if (!PatchProxy.proxy(new Object[]{writer, ackMsgResp}, this, changeQuickRedirect2, false, 3146, new Class[]{ProtoWriter.class, AckMsgResp.class}, Void.TYPE).isSupported) {
                writer.writeBytes(ackMsgResp.unknownFields());
            }
        }

        @Override
        public int encodedSize(Object obj) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect2, false, 3151, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            AckMsgResp ackMsgResp = (AckMsgResp) obj;
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{ackMsgResp}, this, changeQuickRedirect3, false, 3145, new Class[]{AckMsgResp.class}, Integer.TYPE);
            // The size is just the count of unknown bytes, which stays consistent with encode
            // writing only those bytes.
            return proxy2.isSupported ? ((Integer) proxy2.result).intValue() : ackMsgResp.unknownFields().size();
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3149, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3147, new Class[]{ProtoReader.class}, AckMsgResp.class);
            if (proxy2.isSupported) {
                return (AckMsgResp) proxy2.result;
            }
            Message.Builder<AckMsgResp, AckMsgRespBuilder> builder = new AckMsgRespBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 ends the loop once the bytes of this message are used up.
                if (tag == -1) {
                    break;
                }
                // The message has no fields; everything read is kept as unknown
                FieldEncoding encoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
            // Closes the scope that beginMessage opened, using its token, before the message is
            // built.
            reader.endMessage(token);
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], builder, AckMsgRespBuilder.changeQuickRedirect, false, 3143, new Class[0], AckMsgResp.class);
            // Everything read above reaches the message only through builder.buildUnknownFields(), which is the
            // sole constructor argument.
            return proxy3.isSupported ? (AckMsgResp) proxy3.result : new AckMsgResp(builder.buildUnknownFields());
        }
    }
}
