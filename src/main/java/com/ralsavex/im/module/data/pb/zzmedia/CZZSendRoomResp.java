/*
 * Holds a protobuf message with one optional 64-bit field under tag 1, and converts it to and from
 * the wire format with the Wire library. The nested adapter decodes by filling a builder tag by
 * tag and then builds the immutable message. Encoding writes the field and then any unknown-field
 * bytes kept from decoding, so those bytes survive a decode-then-encode round trip. The same
 * adapter backs Parcelable support through CREATOR. Each overridden method first asks PatchProxy
 * whether a replacement is active and, if so, returns that result instead of running its body.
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


public final class CZZSendRoomResp extends AndroidMessage<CZZSendRoomResp, CZZSendRoomResp.CZZSendRoomRespBuilder> {
    /**
     * Must stay above CREATOR. Static fields initialise in textual order, and newCreator reads
     * ADAPTER at that moment, so swapping the two would hand it null.
     */
    public static final ProtoAdapter<CZZSendRoomResp> ADAPTER = new CZZSendRoomRespAdapter();

    public static final Parcelable.Creator<CZZSendRoomResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Shared by the PatchProxy.proxy calls in this class's instance methods; the adapter and the
     * builder each have their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public final Long roomTimestamp;

    /**
     * Stores the value as given, null included, with no range check, so any Long is accepted.
     * unknownFields goes to the superclass, and both equals and hashCode take it into account.
     */
    public CZZSendRoomResp(@Nullable Long roomTimestamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.roomTimestamp = roomTimestamp;
    }

    @Override
    public CZZSendRoomRespBuilder newBuilder() {
        // Copies the field and the retained unknown bytes, so newBuilder().build() yields a
        // message equal to this one.
        CZZSendRoomRespBuilder builder = new CZZSendRoomRespBuilder();
        builder.roomTimestamp = roomTimestamp;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3992, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (other == this) return true;
        if (!(other instanceof CZZSendRoomResp)) return false;
        CZZSendRoomResp o = (CZZSendRoomResp) other;
        // Unknown bytes are compared too, so the same timestamp decoded from inputs that carry
        // different extra fields compares unequal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(roomTimestamp, o.roomTimestamp);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3993, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Cached hash, computed once
        int result = hashCode;
        // A hash that works out to exactly 0 is never kept, so it is recomputed on every call.
        // Example: with unknownFields().hashCode() = h and roomTimestamp = 5, the result is h * 37 + 5, since
        // a Long of 5 hashes to 5.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (roomTimestamp != null ? roomTimestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3994, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field is appended with a leading ", " that replace then swaps for the class
        // prefix. With roomTimestamp = 7 the text ", room_timestamp=7" becomes
        // "CZZSendRoomResp{room_timestamp=7}"; with it null, the empty builder becomes
        // "CZZSendRoomResp{}".
        StringBuilder builder = new StringBuilder();
        if (roomTimestamp != null) builder.append(", room_timestamp=").append(roomTimestamp);
        return builder.replace(0, 2, "CZZSendRoomResp{").append('}').toString();
    }

    public static final class CZZSendRoomRespAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CZZSendRoomRespAdapter() {
            // LENGTH_DELIMITED is the framing used when this message is nested inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, CZZSendRoomResp.class);
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4002, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The first proxy check matches this untyped override and the second a typed form.
            // Either one can supply the result before this code touches the reader.
            PatchProxyResult decodeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4000, new Class[]{ProtoReader.class}, CZZSendRoomResp.class);
            if (decodeProxy.isSupported) {
                return (CZZSendRoomResp) decodeProxy.result;
            }
            CZZSendRoomRespBuilder builder = new CZZSendRoomRespBuilder();
            // The token from beginMessage must be handed back to endMessage once the loop ends,
            // and nextTag returns -1 when the message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If tag 1 appears more than once, each read overwrites the one before, so
                        // the last occurrence wins.
                        builder.roomTimestamp = ProtoAdapter.INT64.decode(reader);
                        break;
                    default:
                        // Keep fields with unrecognised tags
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The raw adapter for the peeked encoding consumes the field's bytes
                        // whatever its type, which keeps the reader aligned for the next tag.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Builds the message unless a patch supplies it
            PatchProxyResult buildProxy = PatchProxy.proxy(new Object[]{}, builder, CZZSendRoomRespBuilder.changeQuickRedirect, false, 3996, new Class[]{}, CZZSendRoomResp.class);
            return buildProxy.isSupported ? (CZZSendRoomResp) buildProxy.result
                    : new CZZSendRoomResp(builder.roomTimestamp, builder.buildUnknownFields());
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4003, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZSendRoomResp message = (CZZSendRoomResp) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 3999, new Class[]{ProtoWriter.class, CZZSendRoomResp.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // A null roomTimestamp writes nothing, so an unset field is left out rather than
            // written as zero. The unknown bytes come after the known field.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, message.roomTimestamp);
            writer.writeBytes(message.unknownFields());
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4004, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            CZZSendRoomResp message = (CZZSendRoomResp) value;
            PatchProxyResult sizeProxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3998, new Class[]{CZZSendRoomResp.class}, Integer.TYPE);
            if (sizeProxy.isSupported) {
                return (int) sizeProxy.result;
            }
            // Must equal exactly what encode writes. Example: roomTimestamp = 300 takes one key
            // byte plus a two-byte varint, 3 in all, plus the unknown byte count; null adds 0.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, message.roomTimestamp)
                    + message.unknownFields().size();
        }
    }

    public static final class CZZSendRoomRespBuilder extends Message.Builder<CZZSendRoomResp, CZZSendRoomRespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Null unless set; build() passes it through unchecked.
         */
        public Long roomTimestamp;
    
        @Override
        public CZZSendRoomResp build() {
            return new CZZSendRoomResp(roomTimestamp, buildUnknownFields());
        }
    }
}
