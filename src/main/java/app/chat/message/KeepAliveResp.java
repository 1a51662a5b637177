/*
 * Defines a keep-alive response message with no declared fields, so its only content is whatever
 * unknown fields it carries. The adapter writes those raw bytes on encode and on decode collects
 * every tag as an unknown field before constructing the response. newBuilder copies those fields
 * into a KeepAliveRespBuilder, whose build wraps them again. hashCode, toString and the adapter
 * methods first pass their call to PatchProxy with the static changeQuickRedirect, and run their
 * own body only when the result is not marked as supported.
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
 * A response made with the no-argument constructor has no unknown fields and encodes to zero
 * bytes.
 */
public final class KeepAliveResp extends Message<KeepAliveResp, KeepAliveResp.KeepAliveRespBuilder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter that both constructors pass to the superclass.
     */
    public static final ProtoAdapter<KeepAliveResp> ADAPTER = new KeepAliveRespAdapter();

    /**
     * The no-argument form passes ByteString.EMPTY to the superclass.
     */
    public KeepAliveResp() {
        super(ADAPTER, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object other) {
        // Two KeepAliveResp objects compare equal when their unknown fields match, and null or other
        // types give false. There is no PatchProxy guard here.
        return other == this || (other instanceof KeepAliveResp
                && unknownFields().equals(((KeepAliveResp) other).unknownFields()));
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3697, new Class[0], Integer.TYPE);
        // Not cached: the hash is recomputed from the unknown fields each time no patch answers.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : unknownFields().hashCode();
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3698, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // The builder is empty here, so replace(0, 2, ...) just inserts the prefix and the result
        // is DemoUserKeepAliveResp{}.
        sb.replace(0, 2, "DemoUserKeepAliveResp{");
        sb.append('}');
        return sb.toString();
    }

    /**
     * Used by build and decode to carry unknown fields read from the wire.
     */
    public KeepAliveResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public KeepAliveRespBuilder newBuilder() {
        KeepAliveRespBuilder builder = new KeepAliveRespBuilder();
        // Unknown fields are the only state to copy into the builder.
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    public static final class KeepAliveRespBuilder extends Message.Builder<KeepAliveResp, KeepAliveRespBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public KeepAliveRespBuilder() {
        }
    
        @Override
        public KeepAliveResp build() {
            // No patch check runs here; the response simply wraps the unknown fields added to the
            // builder.
            return new KeepAliveResp(buildUnknownFields());
        }
    }

    /**
     * Raw ProtoAdapter subtype, so its methods take and return Object and cast; any other type
     * throws ClassCastException.
     */
    public static final class KeepAliveRespAdapter extends ProtoAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public KeepAliveRespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, KeepAliveResp.class);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object keepAliveResp) throws IOException {
            // Untyped and typed patch checks run in turn; either one handling the call skips the
            // writing below.
            if (PatchProxy.proxy(new Object[]{protoWriter, keepAliveResp}, this, changeQuickRedirect, false, 3707, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            KeepAliveResp keepAliveResp2 = (KeepAliveResp) keepAliveResp;
            if (PatchProxy.proxy(new Object[]{protoWriter, keepAliveResp2}, this, changeQuickRedirect, false, 3703, new Class[]{ProtoWriter.class, KeepAliveResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // Writes the unknown-field bytes verbatim; nothing is written when there are none.
            protoWriter.writeBytes(keepAliveResp2.unknownFields());
        }

        @Override
        public int encodedSize(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3708, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            KeepAliveResp keepAliveResp = (KeepAliveResp) obj;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{keepAliveResp}, this, changeQuickRedirect, false, 3702, new Class[]{KeepAliveResp.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            // Matches encode exactly, since the unknown fields are all it writes.
            return keepAliveResp.unknownFields().size();
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 3706, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 3704, new Class[]{ProtoReader.class}, KeepAliveResp.class);
            if (proxy2.isSupported) {
                return (KeepAliveResp) proxy2.result;
            }
            // Held as the base builder type, since only builder.a and builder.buildUnknownFields() are used below.
            Message.Builder<KeepAliveResp, KeepAliveRespBuilder> builder = new KeepAliveRespBuilder();
            // The token from beginMessage is passed back to endMessage once the loop ends.
            long c = protoReader.beginMessage();
            while (true) {
                int f = protoReader.nextTag();
                if (f == -1) {
                    break;
                }
                // Every tag is unknown to this message, so each is read by the raw adapter for its
                // wire encoding and kept for re-encoding.
                FieldEncoding i = protoReader.peekFieldEncoding();
                builder.addUnknownField(f, i, i.rawProtoAdapter().decode(protoReader));
            }
            protoReader.endMessage(c);
            // Unless patched, the response is built directly from builder.buildUnknownFields(). Unlike
            // KeepAliveReqBuilder, this builder has no build method of its own.
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], builder, KeepAliveRespBuilder.changeQuickRedirect, false, 3700, new Class[0], KeepAliveResp.class);
            return proxy3.isSupported ? (KeepAliveResp) proxy3.result : new KeepAliveResp(builder.buildUnknownFields());
        }
    }
}
