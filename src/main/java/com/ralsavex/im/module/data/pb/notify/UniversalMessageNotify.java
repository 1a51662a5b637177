/*
 * Carries a general notification made of two optional strings, a message type under tag 1 and its
 * data under tag 2, as an immutable Wire protobuf message that can also be parcelled on Android.
 * UniversalMessageNotifyAdapter reads wire bytes field by field into the builder and then builds
 * the immutable object. Encoding writes the two strings and then any preserved unknown bytes. The
 * builder also lets callers copy a message, change fields and rebuild it. Each overridden method
 * starts with a PatchProxy check, and a patch that reports support replaces the method's own
 * result.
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
 * 通用通知消息
 */
public final class UniversalMessageNotify extends AndroidMessage<UniversalMessageNotify, UniversalMessageNotify.UniversalMessageNotifyBuilder> {
    /**
     * Hook consulted by this class's PatchProxy.proxy calls; the normal body runs only when the
     * returned result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adapter shared by the base class, by Parcel support and by outside encode and decode
     * callers.
     */
    public static final ProtoAdapter<UniversalMessageNotify> ADAPTER = new UniversalMessageNotifyAdapter();

    /**
     * Builds Parcelable support on ADAPTER, so parcelling reuses the protobuf encoding rather than
     * separate field writes.
     */
    public static final Parcelable.Creator<UniversalMessageNotify> CREATOR = AndroidMessage.newCreator(UniversalMessageNotify.ADAPTER);

    /**
     * 消息类型
     */
    @Nullable
    public final String type;

    /**
     * Null for type or data means the field is absent; unknownFields keeps the bytes of tags this
     * class does not define.
     */
    public UniversalMessageNotify(@Nullable String type, @Nullable String data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.data = data;
    }

    @Override
    public UniversalMessageNotifyBuilder newBuilder() {
        UniversalMessageNotifyBuilder builder = new UniversalMessageNotifyBuilder();
        builder.type = type;
        builder.data = data;
        // Carrying the unknown fields over means a message rebuilt without edits still encodes the
        // same bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * 消息数据
     */
    @Nullable
    public final String data;

    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3842,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof UniversalMessageNotify)) {
            return false;
        }
        UniversalMessageNotify notify = (UniversalMessageNotify) other;
        // False as soon as the unknown-field bytes, type or data differ, with two nulls counting
        // as equal; otherwise true.
        return !unknownFields().equals(notify.unknownFields()) || !Internal.equals(type, notify.type)
                || !Internal.equals(data, notify.data) ? false : equal;
    }

    @Override
    public int hashCode() {
        int emptyHash = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3843, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // c caches the computed hash code
        int hash = hashCode;
        // A cached value of zero reads as not yet computed, so a hash that really equals zero is
        // recomputed each time.
        if (hash == 0) {
            int unknownFieldsPart = unknownFields().hashCode() * 37;
            String type = this.type;
            // The result is (u*37+t)*37+d, with u, t and d the hashes of the unknown fields, type
            // and data, and 0 used for a null string.
            int typePart = (unknownFieldsPart + (type != null ? type.hashCode() : 0)) * 37;
            String data = this.data;
            hash = typePart + (data != null ? data.hashCode() : emptyHash);
            hashCode = hash;
        }
        return hash;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3844, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        if (type != null) {
            builder.append(", type=");
            builder.append(type);
        }
        if (data != null) {
            builder.append(", data=");
            builder.append(data);
        }
        // Each non-null field was added as ", name=value", and the first two characters are
        // swapped for the prefix: type "ok" and data null give "UniversalMessageNotify{type=ok}",
        // while two null fields give "UniversalMessageNotify{}".
        return builder.replace(0, 2, "UniversalMessageNotify{").append('}').toString();
    }

    /**
     * Mutable staging object for decode and newBuilder; fields left unset stay null in the built
     * message.
     */
    public static final class UniversalMessageNotifyBuilder extends Message.Builder<UniversalMessageNotify, UniversalMessageNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String type;

        public String data;
    
        @Override
        public UniversalMessageNotify build() {
            return new UniversalMessageNotify(type, data, buildUnknownFields());
        }
    }

    /**
     * Declared with the raw ProtoAdapter type, so values arrive as Object and are cast, and any
     * other type throws ClassCastException.
     */
    public static final class UniversalMessageNotifyAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UniversalMessageNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UniversalMessageNotify.class);
        }

        @Override
        public int encodedSize(Object value) {
            Object[] args = {value};
            ChangeQuickRedirect changeQuickRedirect = UniversalMessageNotifyAdapter.changeQuickRedirect;
            Class[] paramTypes = {Object.class};
            Class<Integer> returnType;
            Class rawReturnType = returnType = int.class;
            PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 3854, paramTypes,
                    returnType);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            UniversalMessageNotify notify = (UniversalMessageNotify) value;
            // A separate patch hook can override just the size computation for the cast message.
            PatchProxyResult sizeResult = PatchProxy.proxy(new Object[]{notify}, this,
                    UniversalMessageNotifyAdapter.changeQuickRedirect, false, 3848,
                    new Class[]{UniversalMessageNotify.class}, rawReturnType);
            int size;
            if (sizeResult.isSupported) {
                size = (Integer) sizeResult.result;
            } else {
                ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
                // A null string adds no bytes; otherwise each costs one key byte, a length varint
                // and its UTF-8 bytes, so type "ok" and data "xyz" give 4+5=9 bytes before unknown
                // fields.
                int typeSize = stringAdapter.encodedSizeWithTag(1, notify.type);
                int fieldsSize = stringAdapter.encodedSizeWithTag(2, notify.data) + typeSize;
                size = notify.unknownFields().size() + fieldsSize;
            }
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3853,
                    new Class[]{ProtoWriter.class, Object.class}, void.class).isSupported) {
                return;
            }
            UniversalMessageNotify notify = (UniversalMessageNotify) value;
            if (!PatchProxy.proxy(new Object[]{writer, notify}, this, changeQuickRedirect, false, 3849,
                    new Class[]{ProtoWriter.class, UniversalMessageNotify.class}, void.class).isSupported) {
                ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
                // Fields go out in tag order and null ones are skipped; the unknown bytes written
                // last keep unrecognised tags through a re-encode.
                stringAdapter.encodeWithTag(writer, 1, notify.type);
                stringAdapter.encodeWithTag(writer, 2, notify.data);
                ByteString unknownFields = notify.unknownFields();
                writer.writeBytes(unknownFields);
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3852,
                    new Class[]{ProtoReader.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            PatchProxyResult decodeResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false,
                    3850, new Class[]{ProtoReader.class}, UniversalMessageNotify.class);
            if (decodeResult.isSupported) {
                return (UniversalMessageNotify) decodeResult.result;
            }
            UniversalMessageNotifyBuilder builder = new UniversalMessageNotifyBuilder();
            // beginMessage and the matching endMessage bound this message inside the reader, so
            // nested decoding resumes where the enclosing message left off.
            long token = reader.beginMessage();
            int tag;
            // The loop ends when nextTag returns -1; a repeated tag replaces the earlier value, so
            // the last occurrence is kept.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.type = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.data = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Any other tag is decoded with the raw adapter for its wire encoding and
                        // stored on the builder so it is not lost.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Unless a patch provides the message, builds it straight from the builder's fields
            // and collected unknown bytes.
            PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], builder,
                    UniversalMessageNotifyBuilder.changeQuickRedirect, false, 3846, new Class[0],
                    UniversalMessageNotify.class);
            return buildResult.isSupported ? (UniversalMessageNotify) buildResult.result
                    : new UniversalMessageNotify(builder.type, builder.data, builder.buildUnknownFields());
        }
    }

}
