/*
 * Represents a room request with optional fromUid and toUid (int64 tags 1 and 2) and a roomInfo
 * string (tag 3), encoded and decoded as protobuf through Wire. RequestAdapter writes the tags in
 * order and then any preserved unknown bytes, reads them back into a Builder, and is the basis of
 * the Parcelable CREATOR. These three fields use the same tags as in CZZSendRoomNotify, which adds
 * a timestamp. equals, hashCode, toString and the adapter methods first check the Robust
 * PatchProxy and return a supported redirect's result instead of their own.
 */
package com.ralsavex.im.module.data.pb.zzmedia;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;


import com.squareup.wire.Message;

import java.io.IOException;


public final class CZZSendRoomReq extends AndroidMessage<CZZSendRoomReq, CZZSendRoomReq.Builder> {
    /**
     * The codec instance given to the base class; all serialization of this type goes through
     * RequestAdapter.
     */
    public static final ProtoAdapter<CZZSendRoomReq> ADAPTER = new RequestAdapter();
    /**
     * Parcels are written and read with ADAPTER, so they carry the protobuf bytes.
     */
    public static final Parcelable.Creator<CZZSendRoomReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
    @Nullable
    public final Long fromUid;
    @Nullable
    public final String roomInfo;
    @Nullable
    public final Long toUid;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Order is fromUid, toUid, roomInfo, not the field order. Both ids are Long, so swapped
     * arguments still compile; build and decode pass them in this order.
     */
    public CZZSendRoomReq(@Nullable Long fromUid, @Nullable Long toUid, @Nullable String roomInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.roomInfo = roomInfo;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.fromUid = fromUid;
        builder.toUid = toUid;
        builder.roomInfo = roomInfo;
        // Keeps unknown tags when the request is rebuilt through the builder.
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object obj) {
        // A supported Robust redirect supplies the Boolean result and skips the comparison.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3977, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CZZSendRoomReq)) {
            return false;
        }
        CZZSendRoomReq other = (CZZSendRoomReq) obj;
        // The unknown bytes take part in equality as well as the three fields, and two nulls count
        // as equal.
        if (!unknownFields().equals(other.unknownFields()) || !Internal.equals(this.fromUid, other.fromUid) || !Internal.equals(this.toUid, other.toUid) || !Internal.equals(this.roomInfo, other.roomInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3978, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The base class caches the hash here; zero means not computed, so a true zero hash is
        // recomputed every time.
        int cachedHash = this.hashCode;
        if (cachedHash != 0) {
            return cachedHash;
        }
        // Combines unknown fields, fromUid, toUid and roomInfo with multiplier 37, nulls counting
        // 0. Component hashes 1 to 4 give ((1*37+2)*37+3)*37+4 = 53506.
        int hashCode = unknownFields().hashCode() * 37;
        Long fromUid = this.fromUid;
        int roomInfoHash = 0;
        int withFromUid = (hashCode + (fromUid != null ? fromUid.hashCode() : 0)) * 37;
        Long toUid = this.toUid;
        int withToUid = (withFromUid + (toUid != null ? toUid.hashCode() : 0)) * 37;
        String roomInfo = this.roomInfo;
        if (roomInfo != null) {
            roomInfoHash = roomInfo.hashCode();
        }
        int result = withToUid + roomInfoHash;
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3979, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only non-null fields are listed, each with a leading ", " and its protobuf name.
        StringBuilder sb = new StringBuilder();
        if (this.fromUid != null) {
            sb.append(", from_uid=");
            sb.append(this.fromUid);
        }
        if (this.toUid != null) {
            sb.append(", to_uid=");
            sb.append(this.toUid);
        }
        if (this.roomInfo != null) {
            sb.append(", room_info=");
            sb.append(this.roomInfo);
        }
        // The first ", " becomes the prefix. A request with only toUid 9 prints
        // "CZZSendRoomReq{to_uid=9}", and one with no fields prints "CZZSendRoomReq{}".
        return sb.replace(0, 2, "CZZSendRoomReq{").append('}').toString();
    }

    /**
     * Mutable builder with public fields; nothing is validated before build.
     */
    public static final class Builder extends Message.Builder<CZZSendRoomReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long fromUid;
        public String roomInfo;
        public Long toUid;
    
        @Override
        public CZZSendRoomReq build() {
            // buildUnknownFields returns whatever unknown bytes were added to this builder.
            return new CZZSendRoomReq(fromUid, toUid, roomInfo, buildUnknownFields());
        }
    }

    public static final class RequestAdapter extends ProtoAdapter<CZZSendRoomReq> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RequestAdapter() {
            // LENGTH_DELIMITED gives the message a length prefix when nested inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, CZZSendRoomReq.class);
        }

        @Override
        public int encodedSize(CZZSendRoomReq value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3989, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3983, new Class[]{CZZSendRoomReq.class}, Integer.TYPE);
            if (innerProxy.isSupported) {
                return ((Integer) innerProxy.result).intValue();
            }
            // Each null field adds 0. toUid 300 costs 1 key byte + 2 varint bytes = 3. roomInfo is
            // measured in UTF-8 bytes, so "ab" costs 1 + 1 + 2 = 4 and a two-byte character counts
            // as 2.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.fromUid) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.toUid) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.roomInfo) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZSendRoomReq value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3988, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3984, new Class[]{ProtoWriter.class, CZZSendRoomReq.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    // Tags are written in ascending order 1, 2, 3, and null values produce no
                    // bytes.
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.fromUid);
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.toUid);
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.roomInfo);
                    // Preserved unknown bytes are written last, so a decode then encode emits the
                    // same tags again.
                    writer.writeBytes(value.unknownFields());
                }
            }
        }

        @Override
        public CZZSendRoomReq decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3987, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return (CZZSendRoomReq) proxy.result;
            }
            PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3985, new Class[]{ProtoReader.class}, CZZSendRoomReq.class);
            if (innerProxy.isSupported) {
                return (CZZSendRoomReq) innerProxy.result;
            }
            Builder builder = new Builder();
            // The cursor from beginMessage has to reach endMessage before the message is built.
            long cursor = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 at the end of this message's bytes.
                if (tag == -1) {
                    reader.endMessage(cursor);
                    // A supported redirect on the builder's build supplies the request; otherwise
                    // it is constructed with the builder's fields in constructor order.
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3981, new Class[0], CZZSendRoomReq.class);
                    return buildProxy.isSupported ? (CZZSendRoomReq) buildProxy.result
                            : new CZZSendRoomReq(builder.fromUid, builder.toUid, builder.roomInfo, builder.buildUnknownFields());
                } else if (tag == 1) {
                    // When a tag repeats, the later value replaces the earlier one.
                    builder.fromUid = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 2) {
                    builder.toUid = ProtoAdapter.INT64.decode(reader);
                } else if (tag != 3) {
                    // keep fields this message does not know as unknown fields
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // Unrecognised tags are kept raw with their wire encoding so encode can write
                    // them back.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    // Only tag 3 reaches this branch, since the branches above handle tags 1, 2
                    // and all unknown tags.
                    builder.roomInfo = ProtoAdapter.STRING.decode(reader);
                }
            }
        }
    }
}
