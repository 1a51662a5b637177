/*
 * Defines a keep-alive request message with no declared fields, so its only content is whatever
 * unknown fields it carries. The adapter writes those raw bytes on encode, and on decode stores
 * every tag it meets as an unknown field before building through KeepAliveReqBuilder. hashCode,
 * toString, build and the adapter methods first pass their call to PatchProxy with the static
 * changeQuickRedirect, and run their own body only when the result is not marked as supported.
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

/**
 * A request made with the no-argument constructor has no unknown fields and so encodes to zero
 * bytes.
 */
public final class KeepAliveReq extends Message<KeepAliveReq, KeepAliveReq.KeepAliveReqBuilder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter that both constructors pass to the superclass.
     */
    public static final ProtoAdapter<KeepAliveReq> ADAPTER = new KeepAliveReqAdapter();

    /**
     * The no-argument form passes ByteString.EMPTY to the superclass.
     */
    public KeepAliveReq() {
        super(ADAPTER, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object other) {
        // With no fields, two KeepAliveReq objects compare equal when their unknown fields match,
        // and null gives false. This method has no PatchProxy guard.
        return other == this || (other instanceof KeepAliveReq && unknownFields().equals(((KeepAliveReq) other).unknownFields()));
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3683, new Class[0], Integer.TYPE);
        // This hash is not cached in the hashCode field; it is recomputed from the unknown fields
        // on each call.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : unknownFields().hashCode();
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3684, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // The builder is still empty, so replace(0, 2, ...) only inserts the prefix and the result
        // is DemoUserKeepAliveReq{} whenever no patch answers.
        sb.replace(0, 2, "DemoUserKeepAliveReq{");
        sb.append('}');
        return sb.toString();
    }

    /**
     * Used by build to carry the unknown fields collected while decoding.
     */
    public KeepAliveReq(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public KeepAliveReqBuilder newBuilder() {
        KeepAliveReqBuilder builder = new KeepAliveReqBuilder();
        // Only unknown fields need copying, because the message holds nothing else.
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    public static final class KeepAliveReqBuilder extends Message.Builder<KeepAliveReq, KeepAliveReqBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public KeepAliveReqBuilder() {
        }

        public KeepAliveReq build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3686, new Class[0], KeepAliveReq.class);
            // Unless a patch supplies the result, the message wraps the unknown fields gathered so
            // far.
            return proxy.isSupported ? (KeepAliveReq) proxy.result : new KeepAliveReq(buildUnknownFields());
        }
    }

    /**
     * Raw ProtoAdapter subtype, so encode, encodedSize and decode work with Object and cast; any
     * other type throws ClassCastException.
     */
    public static final class KeepAliveReqAdapter extends ProtoAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public KeepAliveReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, KeepAliveReq.class);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object keepAliveReq) throws IOException {
            // Untyped and typed patch checks run in turn; either one handling the call skips the
            // writing below.
            if (PatchProxy.proxy(new Object[]{protoWriter, keepAliveReq}, this, changeQuickRedirect, false, 3693, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            KeepAliveReq keepAliveReq2 = (KeepAliveReq) keepAliveReq;
            if (PatchProxy.proxy(new Object[]{protoWriter, keepAliveReq2}, this, changeQuickRedirect, false, 3689, new Class[]{ProtoWriter.class, KeepAliveReq.class}, Void.TYPE).isSupported) {
                return;
            }
            // Writes the unknown-field bytes verbatim; a request without any writes nothing.
            protoWriter.writeBytes(keepAliveReq2.unknownFields());
        }

        @Override
        public int encodedSize(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3694, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            KeepAliveReq keepAliveReq = (KeepAliveReq) obj;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{keepAliveReq}, this, changeQuickRedirect, false, 3688, new Class[]{KeepAliveReq.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            // Equals the number of bytes encode writes, since the unknown fields are all it
            // writes.
            return keepAliveReq.unknownFields().size();
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 3692, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 3690, new Class[]{ProtoReader.class}, KeepAliveReq.class);
            if (proxy2.isSupported) {
                return (KeepAliveReq) proxy2.result;
            }
            KeepAliveReqBuilder builder = new KeepAliveReqBuilder();
            // The token from beginMessage goes back to endMessage when nextTag returns -1.
            long c = protoReader.beginMessage();
            while (true) {
                int f = protoReader.nextTag();
                if (f == -1) {
                    protoReader.endMessage(c);
                    // Building through build() means its own patch check also applies to decoded
                    // requests.
                    return builder.build();
                }
                // With no declared tags, every field is read by the raw adapter for its wire
                // encoding and kept, so re-encoding reproduces it.
                FieldEncoding i = protoReader.peekFieldEncoding();
                builder.addUnknownField(f, i, i.rawProtoAdapter().decode(protoReader));
            }
        }
    }
}
