/*
 * Represents a reply that holds an ordered, repeatable list of CZZCallerRoomInfo entries under
 * field tag 1, plus any unrecognized fields kept as raw bytes. ADAPTER handles the size, writing
 * and reading, and leaves each entry to CZZCallerRoomInfo.ADAPTER; CREATOR reuses ADAPTER for
 * Android Parcelable. The builder starts with an empty mutable list that decode appends to, and
 * build() freezes that list into the message. equals, hashCode, toString, the three adapter
 * methods and the builder's c() first call PatchProxy.proxy; when it reports isSupported, its
 * result replaces the rest of the method.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;



import java.io.IOException;
import java.util.List;


public final class CZZGetRoomResp extends AndroidMessage<CZZGetRoomResp, CZZGetRoomResp.CZZGetRoomRespBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ADAPTER must be declared above CREATOR, because static fields are initialized in textual
     * order and CREATOR is built from ADAPTER.
     */
    public static final ProtoAdapter<CZZGetRoomResp> ADAPTER = new CZZGetRoomRespAdapter();

    public static final Parcelable.Creator<CZZGetRoomResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * This list is never null; an absent field is an empty list, not null.
     */
    public final List<CZZCallerRoomInfo> caller_rooms;

    public CZZGetRoomResp(List<CZZCallerRoomInfo> caller_rooms, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Internal.immutableCopyOf stores a read-only copy, so later changes to the list passed
        // in, such as the builder's own list, do not reach this message.
        this.caller_rooms = Internal.immutableCopyOf("caller_rooms", caller_rooms);
    }

    @Override
    public CZZGetRoomRespBuilder newBuilder() {
        CZZGetRoomRespBuilder builder = new CZZGetRoomRespBuilder();
        // Internal.copyOf gives the builder its own mutable list, so adding to it does not change
        // this message.
        builder.caller_rooms = Internal.copyOf("caller_rooms", caller_rooms);
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3916, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CZZGetRoomResp)) return false;
        CZZGetRoomResp o = (CZZGetRoomResp) other;
        // List.equals compares element by element in order, so the same rooms in a different order
        // make the messages unequal.
        return unknownFields().equals(o.unknownFields())
                && caller_rooms.equals(o.caller_rooms);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3917, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The value is cached in the inherited hashCode field. If the unknown-field hash is h and
        // the list hash is L, the result is h*37 + L. A result of 0 is not kept, so it is computed
        // again on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + caller_rooms.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3918, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // An empty list is left out, so a message with no rooms prints "CZZGetRoomResp{}".
        // Otherwise replace(0, 2, ...) swaps the leading ", " for the prefix.
        if (!caller_rooms.isEmpty()) builder.append(", caller_rooms=").append(caller_rooms);
        return builder.replace(0, 2, "CZZGetRoomResp{").append('}').toString();
    }


    public static final class CZZGetRoomRespAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * LENGTH_DELIMITED sets how a whole message of this type is written when it is nested in
         * another message.
         */
        public CZZGetRoomRespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZGetRoomResp.class);
        }

        @Override
        public int encodedSize(Object object) {
            // The first check runs on the raw Object; the second runs again after the cast, with
            // the typed value.
            PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3929, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeResult.isSupported) {
                return (Integer) bridgeResult.result;
            }
            CZZGetRoomResp value = (CZZGetRoomResp) object;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3923, new Class[]{CZZGetRoomResp.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // asRepeated() counts a separate tag-1 record for each entry, each with its own key
            // and length prefix, so an empty list adds 0 bytes and the total grows with every
            // room.
            return CZZCallerRoomInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.caller_rooms)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 3928, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZGetRoomResp value = (CZZGetRoomResp) object;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3924, new Class[]{ProtoWriter.class, CZZGetRoomResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each room is written as its own tag-1 record in list order, and the unknown bytes
            // follow all of them.
            CZZCallerRoomInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.caller_rooms);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3927, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeResult.isSupported) {
                return bridgeResult.result;
            }
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3925, new Class[]{ProtoReader.class}, CZZGetRoomResp.class);
            if (proxyResult.isSupported) {
                return (CZZGetRoomResp) proxyResult.result;
            }
            CZZGetRoomRespBuilder builder = new CZZGetRoomRespBuilder();
            // beginMessage and endMessage must be called in pairs with the same token, and the
            // loop ends when nextTag returns -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 record adds one entry, so three records in the input give a
                        // list of three rooms in their wire order. This works only because the
                        // builder constructor has already set up a mutable list.
                        builder.caller_rooms.add(CZZCallerRoomInfo.ADAPTER.decode(reader));
                        break;
                    default: {
                        // unknown tags are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Any other tag is read with the raw adapter for its wire type and kept,
                        // so encode writes it again after the rooms.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class CZZGetRoomRespBuilder extends Message.Builder<CZZGetRoomResp, CZZGetRoomRespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<CZZCallerRoomInfo> caller_rooms;

        public CZZGetRoomRespBuilder() {
            super();
            // Starting with an empty mutable list lets decode append to it right away. If the
            // field is replaced with null, the message constructor receives null.
            caller_rooms = Internal.newMutableList();
        }

        /**
         * c() and build() produce the same message; only c() checks PatchProxy first.
         */
        public CZZGetRoomResp c() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3921, new Class[0], CZZGetRoomResp.class);
            if (proxyResult.isSupported) {
                return (CZZGetRoomResp) proxyResult.result;
            }
            return new CZZGetRoomResp(caller_rooms, buildUnknownFields());
        }
    
        @Override
        public CZZGetRoomResp build() {
            return new CZZGetRoomResp(caller_rooms, buildUnknownFields());
        }
    }
}
