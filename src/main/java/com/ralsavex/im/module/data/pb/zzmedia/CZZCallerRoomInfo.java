/*
 * Wire protobuf message with an optional int64 uid (tag 1) and an optional string room_info (tag
 * 2), keeping unrecognized wire fields as unknown bytes. CallerRoomInfoAdapter writes the fields
 * in tag order followed by the unknown bytes, and decode fills a Builder tag by tag until the
 * reader signals the end. newBuilder and Builder.build copy values between message and builder.
 * Most methods first ask PatchProxy and return its result when it is supported.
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


public final class CZZCallerRoomInfo extends AndroidMessage<CZZCallerRoomInfo, CZZCallerRoomInfo.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be initialized before CREATOR, which is built from it during static initialization.
     */
    public static final ProtoAdapter<CZZCallerRoomInfo> ADAPTER = new CallerRoomInfoAdapter();
    public static final Parcelable.Creator<CZZCallerRoomInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    @Nullable
    public final String room_info;

    @Nullable
    public final Long uid;

    /**
     * Arguments run uid then room_info. A null argument leaves that field absent, so it is skipped
     * on encode and in toString.
     */
    public CZZCallerRoomInfo(@Nullable Long uid, @Nullable String room_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.room_info = room_info;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = uid;
        builder.room_info = room_info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * Unknown fields are compared too, so equal uid and room_info with different unrecognized
     * bytes give false. Internal.equals treats two nulls as equal.
     */
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3886, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof CZZCallerRoomInfo)) {
            return false;
        }
        CZZCallerRoomInfo o = (CZZCallerRoomInfo) other;
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.uid, o.uid) && Internal.equals(this.room_info, o.room_info)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3887, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The cached value lives in the superclass field. A computed result of 0 looks uncached,
        // so such a message recomputes on every call.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // A null field adds 0. For example, unknownFields().hashCode() 0, uid 2 and room_info null give 2*37+0
        // = 74.
        int result = (unknownFields().hashCode() * 37) + (this.uid != null ? this.uid.hashCode() : 0);
        result = (result * 37) + (this.room_info != null ? this.room_info.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3888, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.uid != null) {
            builder.append(", uid=");
            builder.append(this.uid);
        }
        if (this.room_info != null) {
            builder.append(", room_info=");
            builder.append(this.room_info);
        }
        // Each present field starts with ", " and replace swaps the first two characters for the
        // prefix. uid 7 with room_info "a" gives "CZZCallerRoomInfo{uid=7, room_info=a}", and with
        // both null the result is "CZZCallerRoomInfo{}".
        return builder.replace(0, 2, "CZZCallerRoomInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CZZCallerRoomInfo, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String room_info;
        public Long uid;

        public Builder() {
        }
    
        @Override
        public CZZCallerRoomInfo build() {
            // Null fields stay absent in the built message.
            return new CZZCallerRoomInfo(uid, room_info, buildUnknownFields());
        }
    }

    /**
     * Extends the raw ProtoAdapter, so methods take Object and cast it. Each method asks
     * PatchProxy twice, first with the Object signature and then with the typed one.
     */
    public static final class CallerRoomInfoAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CallerRoomInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZCallerRoomInfo.class);
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3898, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CZZCallerRoomInfo callerRoomInfo = (CZZCallerRoomInfo) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callerRoomInfo}, this, changeQuickRedirect, false, 3892, new Class[]{CZZCallerRoomInfo.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Null fields add 0. For example, uid 1 costs a tag byte and a one-byte varint, 2
            // bytes. room_info "ab" costs a tag byte, a one-byte length and two UTF-8 bytes, 4
            // bytes. Together that makes 6 plus the unknown bytes.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, callerRoomInfo.uid) + ProtoAdapter.STRING.encodedSizeWithTag(2, callerRoomInfo.room_info) + callerRoomInfo.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            // A supported result here returns without writing anything.
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3897, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZCallerRoomInfo callerRoomInfo = (CZZCallerRoomInfo) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, callerRoomInfo}, this, changeQuickRedirect, false, 3893, new Class[]{ProtoWriter.class, CZZCallerRoomInfo.class}, Void.TYPE);
            if (!proxy.isSupported) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, callerRoomInfo.uid);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, callerRoomInfo.room_info);
                // Unknown bytes are written after the known tags, so unrecognized fields read by
                // decode are written back out on re-encode.
                writer.writeBytes(callerRoomInfo.unknownFields());
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3896, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3894, new Class[]{ProtoReader.class}, CZZCallerRoomInfo.class);
            if (proxy.isSupported) {
                return (CZZCallerRoomInfo) proxy.result;
            }
            Builder builder = new Builder();
            // The token must go back to endMessage once nextTag returns -1 at the end of this
            // message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3890, new Class[0], CZZCallerRoomInfo.class);
                    if (buildProxy.isSupported) {
                        return (CZZCallerRoomInfo) buildProxy.result;
                    }
                    // The message is built directly rather than through Builder.build(), so any
                    // change to build() must be mirrored here.
                    return new CZZCallerRoomInfo(builder.uid, builder.room_info, builder.buildUnknownFields());
                } else if (tag == 1) {
                    builder.uid = ProtoAdapter.INT64.decode(reader);
                } else if (tag != 2) {
                    // fields this message does not know are kept as unknown fields
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                } else {
                    // A repeated tag 2 replaces the earlier string; the last occurrence wins.
                    builder.room_info = ProtoAdapter.STRING.decode(reader);
                }
            }
        }
    }
}
