/*
 * Holds an immutable Wire protobuf message with three optional int64 fields, fromUid, toUid and
 * msgId, on tags 1 to 3, and keeps any tags it does not know as raw bytes. Adapter moves data
 * between wire bytes and instances: encode writes the tags in order, and decode fills a Builder
 * and then constructs the message. CREATOR reuses the same Adapter, so Android parcelling also
 * goes through the protobuf encoding. Callers build instances through Builder, and newBuilder
 * copies an instance back into one. Each overridden method first asks its Robust hook through
 * PatchProxy and returns the patched result when the proxy reports it as supported.
 */
package com.ralsavex.im.module.data.pb;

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


/**
 * 撤回单聊的消息通知
 *
 */
public final class CZZMsgBackwardNotify extends AndroidMessage<CZZMsgBackwardNotify, CZZMsgBackwardNotify.Builder> {
    /**
     * This Robust hook is shared by all instances and passed to every PatchProxy call below; when
     * the proxy result is not supported, the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This must be initialized before CREATOR, because static fields are set in text order and
     * newCreator receives this adapter; swapping the two lines would hand it null.
     */
    public static final ProtoAdapter<CZZMsgBackwardNotify> ADAPTER = new Adapter();

    public static final Parcelable.Creator<CZZMsgBackwardNotify> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * 撤回的消息发送者uid
     */
    @Nullable
    public final Long fromUid;

    /**
     * 撤回的消息接受者
     */
    @Nullable
    public final Long toUid;

    /**
     * 撤回的消息id
     */
    @Nullable
    public final Long msgId;

    /**
     * A null field means the tag is absent on the wire. unknownFields holds the bytes of tags this
     * class does not know, so they survive a decode followed by a re-encode.
     */
    public CZZMsgBackwardNotify(@Nullable Long fromUid, @Nullable Long toUid, @Nullable Long msgId,
                                ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.msgId = msgId;
    }

    /**
     * Copies every field and the unknown bytes, so calling build() on the returned builder gives a
     * message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.fromUid = fromUid;
        builder.toUid = toUid;
        builder.msgId = msgId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3383, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CZZMsgBackwardNotify)) return false;
        CZZMsgBackwardNotify o = (CZZMsgBackwardNotify) other;
        // Unknown fields are compared too, so two messages with the same three ids but different
        // extra bytes are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(fromUid, o.fromUid)
                && Internal.equals(toUid, o.toUid)
                && Internal.equals(msgId, o.msgId);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3384, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // message whose hash really is 0 is recomputed on every call. Each null field adds 0
        // before the next multiply by 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (fromUid != null ? fromUid.hashCode() : 0);
            result = result * 37 + (toUid != null ? toUid.hashCode() : 0);
            result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3385, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only non-null fields are appended, each with a leading ", ", and replace(0, 2, ...)
        // swaps the first separator for the class prefix. For fromUid 5 and msgId 9, ",
        // from_uid=5, msg_id=9" becomes "CZZMsgBackwardNotify{from_uid=5, msg_id=9}"; with every
        // field null the empty builder yields "CZZMsgBackwardNotify{}".
        StringBuilder builder = new StringBuilder();
        if (fromUid != null) builder.append(", from_uid=").append(fromUid);
        if (toUid != null) builder.append(", to_uid=").append(toUid);
        if (msgId != null) builder.append(", msg_id=").append(msgId);
        return builder.replace(0, 2, "CZZMsgBackwardNotify{").append('}').toString();
    }

    /**
     * The mutable fields are public and assigned directly, both by callers and by Adapter.decode.
     */
    public static final class Builder extends Message.Builder<CZZMsgBackwardNotify, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long fromUid;

        public Long toUid;

        public Long msgId;
    
        @Override
        public CZZMsgBackwardNotify build() {
            return new CZZMsgBackwardNotify(fromUid, toUid, msgId, buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // field encoding of a message: length-delimited
            super(FieldEncoding.LENGTH_DELIMITED, CZZMsgBackwardNotify.class);
        }

        @Override
        public int encodedSize(Object o) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3395, new Class[]{Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            CZZMsgBackwardNotify value = (CZZMsgBackwardNotify) o;
            // A second hook is checked here, this time for the typed signature that takes the cast
            // message.
            proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3389, new Class[]{CZZMsgBackwardNotify.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // This size must match exactly what encode writes, since an enclosing message uses it
            // as the length prefix. A null field adds 0, and a set field costs one key byte plus
            // its varint: fromUid 5 adds 2, msgId 300 adds 3, and any negative value takes a
            // 10-byte varint plus the key.
            return 0 + ProtoAdapter.INT64.encodedSizeWithTag(1, value.fromUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.toUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.msgId)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, o}, this, changeQuickRedirect, false, 3394, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZMsgBackwardNotify value = (CZZMsgBackwardNotify) o;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3390, new Class[]{ProtoWriter.class, CZZMsgBackwardNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // Tags are written in ascending order, and the preserved unknown bytes are appended
            // unchanged after them.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.fromUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.toUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.msgId);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3393, new Class[]{ProtoReader.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3391, new Class[]{ProtoReader.class}, CZZMsgBackwardNotify.class);
            if (proxyResult.isSupported) {
                return (CZZMsgBackwardNotify) proxyResult.result;
            }
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage needs in order to close this message,
            // and nextTag returns -1 once its bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If a tag appears more than once, the later value overwrites the earlier
                        // one.
                        builder.fromUid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 2:
                        builder.toUid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 3:
                        builder.msgId = ProtoAdapter.INT64.decode(reader);
                        break;
                    default:
                        // Any tag other than 1 to 3 is read with the raw adapter for its wire type
                        // and kept on the builder, so encode writes it back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // After the Builder's own hook is checked, the message is constructed straight from
            // the builder fields rather than through build().
            proxyResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3387, new Class[0], CZZMsgBackwardNotify.class);
            if (proxyResult.isSupported) {
                return (CZZMsgBackwardNotify) proxyResult.result;
            }
            return new CZZMsgBackwardNotify(builder.fromUid, builder.toUid, builder.msgId, builder.buildUnknownFields());
        }
    }
}
