/*
 * Models a room notification with optional fromUid and toUid (int64 tags 1 and 2), a roomInfo
 * string (tag 3) and a roomTimestamp (int64 tag 4), serialized as protobuf through Wire.
 * NotifyAdapter writes the fields in tag order followed by preserved unknown bytes, reads them
 * back into a Builder, and backs the Parcelable CREATOR. The message is immutable, so edits go
 * newBuilder, change, build. equals, hashCode, toString and each adapter method first consult the
 * Robust PatchProxy and return a supported redirect's result in place of their own.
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


public final class CZZSendRoomNotify extends AndroidMessage<CZZSendRoomNotify, CZZSendRoomNotify.Builder> {
    /**
     * The single codec instance given to the base class; every instance encodes and decodes
     * through NotifyAdapter.
     */
    public static final ProtoAdapter<CZZSendRoomNotify> ADAPTER = new NotifyAdapter();
    /**
     * Parceling reuses ADAPTER, so a parcel holds exactly the protobuf encoding.
     */
    public static final Parcelable.Creator<CZZSendRoomNotify> CREATOR = AndroidMessage.newCreator(ADAPTER);
    @Nullable
    public final Long fromUid;
    @Nullable
    public final String roomInfo;
    @Nullable
    public final Long roomTimestamp;
    @Nullable
    public final Long toUid;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parameters run fromUid, toUid, roomInfo, roomTimestamp, which is not the field declaration
     * order. Both ids are Long, so a caller that swaps them compiles and silently exchanges sender
     * and receiver; build and decode both follow this order.
     */
    public CZZSendRoomNotify(@Nullable Long fromUid, @Nullable Long toUid, @Nullable String roomInfo, @Nullable Long roomTimestamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.roomInfo = roomInfo;
        this.roomTimestamp = roomTimestamp;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.fromUid = fromUid;
        builder.toUid = toUid;
        builder.roomInfo = roomInfo;
        builder.roomTimestamp = roomTimestamp;
        // Carrying the unknown bytes across keeps tags this class does not model when the message
        // is rebuilt.
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object obj) {
        // When the Robust redirect is supported, its Boolean result is returned and the field
        // comparison is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3962, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CZZSendRoomNotify)) {
            return false;
        }
        CZZSendRoomNotify other = (CZZSendRoomNotify) obj;
        // All four fields and the unknown bytes must match, and a null field equals only a null
        // field.
        if (!unknownFields().equals(other.unknownFields()) || !Internal.equals(this.fromUid, other.fromUid) || !Internal.equals(this.toUid, other.toUid) || !Internal.equals(this.roomInfo, other.roomInfo) || !Internal.equals(this.roomTimestamp, other.roomTimestamp)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3963, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in the base class field, with zero meaning not computed yet.
        int cachedHash = this.hashCode;
        if (cachedHash != 0) {
            return cachedHash;
        }
        // Folds unknown fields, fromUid, toUid, roomInfo and roomTimestamp in that order,
        // multiplying by 37 between steps and counting nulls as 0. Component hashes 1 to 5 give
        // (((1*37+2)*37+3)*37+4)*37+5 = 1979727; larger values wrap as Java int arithmetic does.
        int hashCode = unknownFields().hashCode() * 37;
        Long fromUid = this.fromUid;
        int timestampHash = 0;
        int withFromUid = (hashCode + (fromUid != null ? fromUid.hashCode() : 0)) * 37;
        Long toUid = this.toUid;
        int withToUid = (withFromUid + (toUid != null ? toUid.hashCode() : 0)) * 37;
        String roomInfo = this.roomInfo;
        int withRoomInfo = (withToUid + (roomInfo != null ? roomInfo.hashCode() : 0)) * 37;
        Long roomTimestamp = this.roomTimestamp;
        if (roomTimestamp != null) {
            timestampHash = roomTimestamp.hashCode();
        }
        int result = withRoomInfo + timestampHash;
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3964, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Output uses the protobuf field names and lists only non-null fields.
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
        if (this.roomTimestamp != null) {
            sb.append(", room_timestamp=");
            sb.append(this.roomTimestamp);
        }
        // The replace turns the first ", " into the prefix. fromUid 7 and roomInfo "r" give
        // "CZZSendRoomNotify{from_uid=7, room_info=r}", and all-null fields give
        // "CZZSendRoomNotify{}".
        return sb.replace(0, 2, "CZZSendRoomNotify{").append('}').toString();
    }

    /**
     * Public mutable fields with no validation; build passes them to the constructor in its
     * parameter order.
     */
    public static final class Builder extends Message.Builder<CZZSendRoomNotify, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long fromUid;
        public String roomInfo;
        public Long roomTimestamp;
        public Long toUid;
    
        @Override
        public CZZSendRoomNotify build() {
            // Any field still null here stays null in the message and is omitted when encoded.
            return new CZZSendRoomNotify(fromUid, toUid, roomInfo, roomTimestamp, buildUnknownFields());
        }
    }

    public static final class NotifyAdapter extends ProtoAdapter<CZZSendRoomNotify> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NotifyAdapter() {
            // LENGTH_DELIMITED makes the message a length-prefixed field when nested in another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, CZZSendRoomNotify.class);
        }

        @Override
        public int encodedSize(CZZSendRoomNotify value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3974, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3968, new Class[]{CZZSendRoomNotify.class}, Integer.TYPE);
            if (innerProxy.isSupported) {
                return ((Integer) innerProxy.result).intValue();
            }
            // Null fields add 0. fromUid 1 costs 1 key byte + 1 varint byte = 2, while a negative
            // int64 such as -1 costs 1 + 10 = 11, because INT64 sign-extends to a ten-byte varint.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.fromUid) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.toUid) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.roomInfo) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.roomTimestamp) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZSendRoomNotify value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3973, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3969, new Class[]{ProtoWriter.class, CZZSendRoomNotify.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    // Writes tags 1 to 4 in ascending order, and encodeWithTag skips any null
                    // value.
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.fromUid);
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.toUid);
                    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.roomInfo);
                    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.roomTimestamp);
                    // Unknown bytes are appended after the known tags, which keeps the total equal
                    // to encodedSize.
                    writer.writeBytes(value.unknownFields());
                }
            }
        }

        @Override
        public CZZSendRoomNotify decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3972, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return (CZZSendRoomNotify) proxy.result;
            }
            PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3970, new Class[]{ProtoReader.class}, CZZSendRoomNotify.class);
            if (innerProxy.isSupported) {
                return (CZZSendRoomNotify) innerProxy.result;
            }
            Builder builder = new Builder();
            // This cursor must be returned to endMessage when the message ends.
            long cursor = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 means this message's bytes are used up, so decoding stops and
                // builds.
                if (tag == -1) {
                    reader.endMessage(cursor);
                    // A supported redirect on the builder's build supplies the message; otherwise
                    // the constructor is called in its declared parameter order.
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3966, new Class[0], CZZSendRoomNotify.class);
                    return buildProxy.isSupported ? (CZZSendRoomNotify) buildProxy.result
                            : new CZZSendRoomNotify(builder.fromUid, builder.toUid, builder.roomInfo, builder.roomTimestamp, builder.buildUnknownFields());
                } else if (tag == 1) {
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    builder.fromUid = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 2) {
                    builder.toUid = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 3) {
                    builder.roomInfo = ProtoAdapter.STRING.decode(reader);
                } else if (tag != 4) {
                    // keep fields this message does not know as unknown fields
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // The encoding is peeked before reading so that the raw value and its wire
                    // type can be replayed by encode.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    // Only tag 4 gets here, because tags 1 to 3 and every unknown tag are handled
                    // above.
                    builder.roomTimestamp = ProtoAdapter.INT64.decode(reader);
                }
            }
        }
    }
}
