/*
 * Carries a hang-up notification with two optional fields, an int32 room id under tag 1 and a text
 * message under tag 2, as an immutable Wire protobuf message that can also cross an Android
 * Parcel. HangUpNotifyAdapter turns bytes into a HangUpNotify and back. The builder gathers field
 * values before build makes the immutable object, and newBuilder copies them back for editing.
 * Tags the adapter does not know are kept as unknown fields and written out again on encode, so a
 * round trip keeps them. Each overridden method first asks the Robust PatchProxy whether a patch
 * handles the call, and if so returns that result.
 */
package com.ralsavex.im.module.data.pb.notify;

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


/**
 * 挂电话通知
 */
public final class HangUpNotify extends AndroidMessage<HangUpNotify, HangUpNotify.HangUpNotifyBuilder> {
    /**
     * Redirect hook passed to this class's PatchProxy.proxy calls; while a call comes back
     * unsupported, the code below the check runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared adapter used by the constructor, by CREATOR and by callers that encode or decode this
     * message.
     */
    public static final ProtoAdapter<HangUpNotify> ADAPTER = new HangUpNotifyAdapter();

    /**
     * Parcel writes and reads go through ADAPTER, so a parcelled instance carries its protobuf
     * bytes.
     */
    public static final Parcelable.Creator<HangUpNotify> CREATOR = AndroidMessage.newCreator(HangUpNotify.ADAPTER);

    /**
     * 房间id
     */
    @Nullable
    public final Integer roomId;

    /**
     * Either field may be null, meaning it was absent on the wire; unknownFields holds the bytes
     * of unrecognised tags and goes to the Wire base class.
     */
    public HangUpNotify(@Nullable Integer roomId, @Nullable String message, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.roomId = roomId;
        this.message = message;
    }

    @Override
    public HangUpNotifyBuilder newBuilder() {
        HangUpNotifyBuilder builder = new HangUpNotifyBuilder();
        builder.roomId = roomId;
        builder.message = message;
        // Copies unknown fields too, so calling build on an unchanged builder gives an equal
        // message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * 挂电话消息
     */
    @Nullable
    public final String message;

    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3827,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof HangUpNotify)) {
            return false;
        }
        HangUpNotify notify = (HangUpNotify) other;
        // Two messages are equal only when their unknown-field bytes, room ids and messages all
        // match, with null matching only null.
        return !unknownFields().equals(notify.unknownFields()) || !Internal.equals(roomId, notify.roomId)
                || !Internal.equals(message, notify.message) ? false : equal;
    }

    @Override
    public int hashCode() {
        int emptyHash = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3828, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // c caches the computed hash code
        int hash = hashCode;
        // Zero means not yet computed, so a hash that really works out to zero is recomputed on
        // every call.
        if (hash == 0) {
            int unknownFieldsPart = unknownFields().hashCode() * 37;
            Integer roomId = this.roomId;
            // Parts combine as (u*37+r)*37+m, where u is the unknown-fields hash; for example
            // roomId 5 with message null gives (u*37+5)*37.
            int roomIdPart = (unknownFieldsPart + (roomId != null ? roomId.hashCode() : 0)) * 37;
            String message = this.message;
            hash = roomIdPart + (message != null ? message.hashCode() : emptyHash);
            hashCode = hash;
        }
        return hash;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3829, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        if (roomId != null) {
            builder.append(", room_id=");
            builder.append(roomId);
        }
        if (message != null) {
            builder.append(", message=");
            builder.append(message);
        }
        // Each present field added a leading ", name=value", and replacing the first two
        // characters swaps that ", " for the prefix: roomId 7 alone gives
        // "HangUpNotify{room_id=7}", and with both fields null the result is "HangUpNotify{}".
        return builder.replace(0, 2, "HangUpNotify{").append('}').toString();
    }

    /**
     * Mutable holder filled by decode and newBuilder; unset fields stay null and build passes them
     * through unchanged.
     */
    public static final class HangUpNotifyBuilder extends Message.Builder<HangUpNotify, HangUpNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer roomId;

        public String message;
    
        @Override
        public HangUpNotify build() {
            return new HangUpNotify(roomId, message, buildUnknownFields());
        }
    }

    /**
     * Uses the raw ProtoAdapter type, so its methods take Object and cast it, throwing
     * ClassCastException for any other type.
     */
    public static final class HangUpNotifyAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public HangUpNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, HangUpNotify.class);
        }

        @Override
        public int encodedSize(Object value) {
            Object[] args = {value};
            ChangeQuickRedirect changeQuickRedirect = HangUpNotifyAdapter.changeQuickRedirect;
            Class[] paramTypes = {Object.class};
            Class<Integer> returnType;
            Class rawReturnType = returnType = int.class;
            PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 3839, paramTypes,
                    returnType);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            HangUpNotify notify = (HangUpNotify) value;
            // A second hook lets a patch replace only the size calculation after the cast.
            PatchProxyResult sizeResult = PatchProxy.proxy(new Object[]{notify}, this,
                    HangUpNotifyAdapter.changeQuickRedirect, false, 3833, new Class[]{HangUpNotify.class},
                    rawReturnType);
            int size;
            if (sizeResult.isSupported) {
                size = (Integer) sizeResult.result;
            } else {
                // A null field adds zero bytes; roomId 5 costs a key byte plus a varint byte, and
                // a negative id takes ten varint bytes. Message "hi" costs a key, a length and two
                // bytes, so with no unknown fields the size is 2+4=6.
                int roomIdSize = ProtoAdapter.INT32.encodedSizeWithTag(1, notify.roomId);
                int fieldsSize = ProtoAdapter.STRING.encodedSizeWithTag(2, notify.message) + roomIdSize;
                size = notify.unknownFields().size() + fieldsSize;
            }
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3838,
                    new Class[]{ProtoWriter.class, Object.class}, void.class).isSupported) {
                return;
            }
            HangUpNotify notify = (HangUpNotify) value;
            if (!PatchProxy.proxy(new Object[]{writer, notify}, this, changeQuickRedirect, false, 3834,
                    new Class[]{ProtoWriter.class, HangUpNotify.class}, void.class).isSupported) {
                // Writes the known fields in tag order, skipping null ones, then appends the kept
                // unknown bytes so they survive re-encoding.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, notify.roomId);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, notify.message);
                ByteString unknownFields = notify.unknownFields();
                writer.writeBytes(unknownFields);
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3837,
                    new Class[]{ProtoReader.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            PatchProxyResult decodeResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false,
                    3835, new Class[]{ProtoReader.class}, HangUpNotify.class);
            if (decodeResult.isSupported) {
                return (HangUpNotify) decodeResult.result;
            }
            HangUpNotifyBuilder builder = new HangUpNotifyBuilder();
            // The token from beginMessage must go to endMessage after the loop, so the reader
            // returns to the enclosing message's bounds.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once this message's bytes are used up; a tag seen twice
            // overwrites the earlier value, so the last one wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.roomId = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        builder.message = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire encoding
                        // and kept on the builder rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Unless a patch supplies the result, builds the message from the decoded fields and
            // unknown bytes, just as the builder's build would.
            PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], builder,
                    HangUpNotifyBuilder.changeQuickRedirect, false, 3831, new Class[0], HangUpNotify.class);
            return buildResult.isSupported ? (HangUpNotify) buildResult.result
                    : new HangUpNotify(builder.roomId, builder.message, builder.buildUnknownFields());
        }
    }

}
