/*
 * Wire protobuf message that declares no fields of its own; its only content is the unknown-field
 * bytes it was decoded with. RespAdapter sizes, writes and reads only those bytes, so decoding a
 * payload and encoding it again writes the same fields back out. Most methods first ask PatchProxy
 * and return its result when it is supported.
 */
package com.ralsavex.im.module.data.pb.zzmedia;

import com.squareup.wire.FieldEncoding;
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


public final class CZZAckRoomResp extends AndroidMessage<CZZAckRoomResp, CZZAckRoomResp.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<CZZAckRoomResp> ADAPTER = new RespAdapter();
    public static final Parcelable.Creator<CZZAckRoomResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Empty message with no unknown bytes; it encodes to zero bytes.
     */
    public CZZAckRoomResp() {
        this(ByteString.EMPTY);
    }

    public CZZAckRoomResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    public boolean equals(Object other) {
        // Unlike the other methods here, there is no PatchProxy check. Any two instances with
        // equal unknown bytes are equal, including two empty ones.
        return other instanceof CZZAckRoomResp && unknownFields().equals(((CZZAckRoomResp) other).unknownFields());
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3872, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Not cached, so it is recomputed from the unknown bytes on each call.
        return unknownFields().hashCode();
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3873, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // The builder is empty, so replace(0, 2, ...) inserts the prefix at position 0. Whenever
        // this line is reached, the result is "CZZAckRoomResp{}", whatever the unknown fields
        // hold.
        builder.replace(0, 2, "CZZAckRoomResp{");
        builder.append('}');
        return builder.toString();
    }

    public static final class Builder extends Message.Builder<CZZAckRoomResp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder() {
        }
    
        @Override
        public CZZAckRoomResp build() {
            return new CZZAckRoomResp(buildUnknownFields());
        }
    }

    /**
     * Extends the raw ProtoAdapter, so each method takes Object and casts it. Each method asks
     * PatchProxy twice, first with the Object signature and then with the typed one.
     */
    public static final class RespAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZAckRoomResp.class);
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3883, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CZZAckRoomResp ackRoomResp = (CZZAckRoomResp) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ackRoomResp}, this, changeQuickRedirect, false, 3877, new Class[]{CZZAckRoomResp.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The size is just the length of the unknown bytes, which is zero for an empty
            // message.
            return ackRoomResp.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            // A supported result here returns without writing anything.
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3882, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZAckRoomResp ackRoomResp = (CZZAckRoomResp) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, ackRoomResp}, this, changeQuickRedirect, false, 3878, new Class[]{ProtoWriter.class, CZZAckRoomResp.class}, Void.TYPE);
            if (!proxy.isSupported) {
                // Writes the unknown bytes unchanged; with none, nothing is written.
                writer.writeBytes(ackRoomResp.unknownFields());
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3881, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3879, new Class[]{ProtoReader.class}, CZZAckRoomResp.class);
            if (proxy.isSupported) {
                return (CZZAckRoomResp) proxy.result;
            }
            Builder builder = new Builder();
            // The token must be passed back to endMessage once nextTag returns -1 at the end of
            // this message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // A supported build proxy result takes precedence over the message built from
                    // builder.buildUnknownFields().
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3875, new Class[0], CZZAckRoomResp.class);
                    if (buildProxy.isSupported) {
                        return (CZZAckRoomResp) buildProxy.result;
                    }
                    return new CZZAckRoomResp(builder.buildUnknownFields());
                }
                // this message has no fields of its own, everything is kept as unknown fields
                FieldEncoding encoding = reader.peekFieldEncoding();
                // rawProtoAdapter reads the field according to its wire type, for example a varint
                // as a Long and a length-delimited field as a ByteString, so any field can be
                // kept.
                builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
