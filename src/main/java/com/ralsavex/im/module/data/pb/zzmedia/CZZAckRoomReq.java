/*
 * Wire protobuf message with three optional int64 fields: from_uid (tag 1), to_uid (tag 2) and
 * room_timestamp (tag 3). Any unrecognized wire fields are kept as unknown bytes. ReqAdapter
 * converts instances to bytes and back: encodedSize and encode emit the fields in tag order
 * followed by the unknown bytes, and decode fills a Builder tag by tag until the reader reports
 * the end. newBuilder and Builder.build copy values between message and builder, so a message is
 * changed by copying it. Nearly every method first asks PatchProxy with changeQuickRedirect, and
 * when that result is supported it is returned in place of the method's own logic.
 */
package com.ralsavex.im.module.data.pb.zzmedia;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Message;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;



import java.io.IOException;


public final class CZZAckRoomReq extends AndroidMessage<CZZAckRoomReq, CZZAckRoomReq.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter used by the superclass constructor, by CREATOR and by every encode and decode
     * of this type. It must stay declared before CREATOR, which is built from its value during
     * static initialization.
     */
    public static final ProtoAdapter<CZZAckRoomReq> ADAPTER = new ReqAdapter();
    public static final Parcelable.Creator<CZZAckRoomReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    @Nullable
    public final Long from_uid;

    @Nullable
    public final Long room_timestamp;

    @Nullable
    public final Long to_uid;

    /**
     * Arguments run from_uid, to_uid, room_timestamp, which is not the order the fields are
     * declared in. Any of them may be null, meaning the field is absent and is not written on
     * encode or shown by toString.
     */
    public CZZAckRoomReq(@Nullable Long from_uid, @Nullable Long to_uid, @Nullable Long room_timestamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.from_uid = from_uid;
        this.to_uid = to_uid;
        this.room_timestamp = room_timestamp;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.from_uid = from_uid;
        builder.to_uid = to_uid;
        builder.room_timestamp = room_timestamp;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * Unknown fields take part in the comparison, so two messages with equal known fields but
     * different unrecognized bytes are not equal. Internal.equals treats two nulls as equal.
     */
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3857, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof CZZAckRoomReq)) {
            return false;
        }
        CZZAckRoomReq o = (CZZAckRoomReq) other;
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.from_uid, o.from_uid) && Internal.equals(this.to_uid, o.to_uid) && Internal.equals(this.room_timestamp, o.room_timestamp)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3858, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The cache is the superclass field. A computed result of 0 cannot be told apart from not
        // yet computed, so such a message recomputes on every call.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // A null field adds 0. For example, with unknownFields().hashCode() 0 and fields 1, 2 and 3, the
        // result is ((1*37)+2)*37+3 = 1446.
        int result = (unknownFields().hashCode() * 37) + (this.from_uid != null ? this.from_uid.hashCode() : 0);
        result = (result * 37) + (this.to_uid != null ? this.to_uid.hashCode() : 0);
        result = (result * 37) + (this.room_timestamp != null ? this.room_timestamp.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3859, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.from_uid != null) {
            builder.append(", from_uid=");
            builder.append(this.from_uid);
        }
        if (this.to_uid != null) {
            builder.append(", to_uid=");
            builder.append(this.to_uid);
        }
        if (this.room_timestamp != null) {
            builder.append(", room_timestamp=");
            builder.append(this.room_timestamp);
        }
        // Each present field adds a leading ", " and replace swaps the first two characters for
        // the prefix. from_uid 5 alone gives "CZZAckRoomReq{from_uid=5}", and with every field
        // null the empty builder becomes "CZZAckRoomReq{}".
        return builder.replace(0, 2, "CZZAckRoomReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZAckRoomReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long from_uid;
        public Long room_timestamp;
        public Long to_uid;

        public Builder() {
        }
    
        @Override
        public CZZAckRoomReq build() {
            // Fields left null stay absent in the built message.
            return new CZZAckRoomReq(from_uid, to_uid, room_timestamp, buildUnknownFields());
        }
    }

    /**
     * Extends the raw ProtoAdapter, so each method receives Object and casts it. Each method asks
     * PatchProxy twice, first with the Object signature and then with the typed one.
     */
    public static final class ReqAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZAckRoomReq.class);
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3869, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CZZAckRoomReq ackRoomReq = (CZZAckRoomReq) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ackRoomReq}, this, changeQuickRedirect, false, 3863, new Class[]{CZZAckRoomReq.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Null fields add 0. For example, from_uid 300 costs one tag byte plus a two-byte
            // varint, 3 bytes in all, while a negative value takes a ten-byte varint.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, ackRoomReq.from_uid) + ProtoAdapter.INT64.encodedSizeWithTag(2, ackRoomReq.to_uid) + ProtoAdapter.INT64.encodedSizeWithTag(3, ackRoomReq.room_timestamp) + ackRoomReq.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            // A supported result here returns without writing anything.
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3868, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZAckRoomReq ackRoomReq = (CZZAckRoomReq) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, ackRoomReq}, this, changeQuickRedirect, false, 3864, new Class[]{ProtoWriter.class, CZZAckRoomReq.class}, Void.TYPE);
            if (!proxy.isSupported) {
                ProtoAdapter<Long> longAdapter = ProtoAdapter.INT64;
                longAdapter.encodeWithTag(writer, 1, ackRoomReq.from_uid);
                longAdapter.encodeWithTag(writer, 2, ackRoomReq.to_uid);
                longAdapter.encodeWithTag(writer, 3, ackRoomReq.room_timestamp);
                // Unknown fields go last, after the known tags, so unrecognized fields read by
                // decode are written back out on re-encode.
                writer.writeBytes(ackRoomReq.unknownFields());
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3867, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3865, new Class[]{ProtoReader.class}, CZZAckRoomReq.class);
            if (proxy.isSupported) {
                return (CZZAckRoomReq) proxy.result;
            }
            Builder builder = new Builder();
            // beginMessage returns a token that must be handed back to endMessage once nextTag
            // gives -1, which marks the end of this message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // Even after the message has been read, a supported build proxy result
                    // replaces the message built below.
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3861, new Class[0], CZZAckRoomReq.class);
                    if (buildProxy.isSupported) {
                        return (CZZAckRoomReq) buildProxy.result;
                    }
                    // The message is built directly rather than through Builder.build(), so any
                    // change to build() must be mirrored here.
                    return new CZZAckRoomReq(builder.from_uid, builder.to_uid, builder.room_timestamp, builder.buildUnknownFields());
                } else if (tag == 1) {
                    // A repeated tag overwrites the earlier value; the last occurrence wins.
                    builder.from_uid = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 2) {
                    builder.to_uid = ProtoAdapter.INT64.decode(reader);
                } else if (tag != 3) {
                    // fields this message does not know are kept as unknown fields
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.room_timestamp = ProtoAdapter.INT64.decode(reader);
                }
            }
        }
    }
}
