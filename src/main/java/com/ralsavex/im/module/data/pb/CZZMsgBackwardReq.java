/*
 * Holds an immutable Wire protobuf message with four optional int64 fields, fromUid, toUid, msgId
 * and time, on tags 1 to 4; bytes of tags it does not know are carried along unchanged. Encoding
 * and decoding go through Adapter: encodedSize and encode walk the four tags in the same order,
 * while decode collects values into a Builder and then creates the message. CREATOR wraps that
 * same Adapter, so Parcel transfer uses the protobuf bytes. Instances are built through Builder,
 * and newBuilder turns an existing message back into one. Each overridden method starts by
 * consulting its Robust hook via PatchProxy and returns early with the patch's value when that
 * hook is supported.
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
 * 单聊消息撤回
 *
 */
public final class CZZMsgBackwardReq extends AndroidMessage<CZZMsgBackwardReq, CZZMsgBackwardReq.Builder> {
    /**
     * This static Robust hook is handed to every PatchProxy call in this class; if the returned
     * result is not supported, the normal code after the check runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This must be initialized above CREATOR: static initializers run top to bottom, and
     * newCreator is given this adapter.
     */
    public static final ProtoAdapter<CZZMsgBackwardReq> ADAPTER = new Adapter();
    public static final Parcelable.Creator<CZZMsgBackwardReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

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
     * 时间
     */
    @Nullable
    public final Long time;

    /**
     * Any of the four values may be null, and a null value is simply not encoded. unknownFields
     * keeps the bytes of unrecognized tags so that re-encoding does not drop them.
     */
    public CZZMsgBackwardReq(@Nullable Long fromUid, @Nullable Long toUid, @Nullable Long msgId,
                             @Nullable Long time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.msgId = msgId;
        this.time = time;
    }

    /**
     * All four fields and the unknown bytes are copied, so build() on the result reproduces an
     * equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.fromUid = fromUid;
        builder.toUid = toUid;
        builder.msgId = msgId;
        builder.time = time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3398, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CZZMsgBackwardReq)) return false;
        CZZMsgBackwardReq o = (CZZMsgBackwardReq) other;
        // The unknown bytes take part in equality, so messages with identical known fields can
        // still differ; a null field equals only a null field.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(fromUid, o.fromUid)
                && Internal.equals(toUid, o.toUid)
                && Internal.equals(msgId, o.msgId)
                && Internal.equals(time, o.time);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3399, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The value is cached in the inherited hashCode field with 0 meaning "not computed", so a
        // true hash of 0 is rebuilt on every call. Fields fold in order, each as result * 37 plus
        // its hash or 0 when null.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (fromUid != null ? fromUid.hashCode() : 0);
            result = result * 37 + (toUid != null ? toUid.hashCode() : 0);
            result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3400, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each set field is appended after ", ", and replace(0, 2, ...) turns the first separator
        // into the class prefix. For example, msgId 7 and time 100 give
        // "CZZMsgBackwardReq{msg_id=7, time=100}"; with no field set, replace on the empty builder
        // still yields "CZZMsgBackwardReq{}".
        StringBuilder builder = new StringBuilder();
        if (fromUid != null) builder.append(", from_uid=").append(fromUid);
        if (toUid != null) builder.append(", to_uid=").append(toUid);
        if (msgId != null) builder.append(", msg_id=").append(msgId);
        if (time != null) builder.append(", time=").append(time);
        return builder.replace(0, 2, "CZZMsgBackwardReq{").append('}').toString();
    }

    /**
     * The fields are public and mutable; Adapter.decode assigns them directly while reading.
     */
    public static final class Builder extends Message.Builder<CZZMsgBackwardReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long fromUid;

        public Long toUid;

        public Long msgId;

        public Long time;
    
        @Override
        public CZZMsgBackwardReq build() {
            return new CZZMsgBackwardReq(fromUid, toUid, msgId, time, buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // field encoding of a message: length-delimited
            super(FieldEncoding.LENGTH_DELIMITED, CZZMsgBackwardReq.class);
        }

        @Override
        public int encodedSize(Object o) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3410, new Class[]{Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            CZZMsgBackwardReq value = (CZZMsgBackwardReq) o;
            // A further hook is checked for the typed overload that receives the cast request.
            proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3404, new Class[]{CZZMsgBackwardReq.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // This total must agree byte for byte with encode, because a containing message writes
            // it as the length prefix. Null fields contribute 0. A set field costs one key byte
            // plus its varint, so time 1 adds 2 and msgId 1000 adds 3, while a negative value
            // always costs 10 varint bytes plus the key.
            return 0 + ProtoAdapter.INT64.encodedSizeWithTag(1, value.fromUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.toUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.msgId)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.time)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, o}, this, changeQuickRedirect, false, 3409, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZMsgBackwardReq value = (CZZMsgBackwardReq) o;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3405, new Class[]{ProtoWriter.class, CZZMsgBackwardReq.class}, Void.TYPE).isSupported) {
                return;
            }
            // Tags are written in order 1 to 4, and the unknown bytes follow them as captured.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.fromUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.toUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.msgId);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.time);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3408, new Class[]{ProtoReader.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3406, new Class[]{ProtoReader.class}, CZZMsgBackwardReq.class);
            if (proxyResult.isSupported) {
                return (CZZMsgBackwardReq) proxyResult.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessage; the loop stops when
            // nextTag reports -1 at the end of this message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag overwrites the earlier value, so the last occurrence
                        // wins.
                        builder.fromUid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 2:
                        builder.toUid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 3:
                        builder.msgId = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 4:
                        builder.time = ProtoAdapter.INT64.decode(reader);
                        break;
                    default:
                        // Unrecognized tags are decoded with the raw adapter for their wire type
                        // and stored on the builder, which keeps them for a later encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Once the Builder's hook has been checked, the request is constructed directly from
            // the builder fields instead of through build().
            proxyResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3402, new Class[0], CZZMsgBackwardReq.class);
            if (proxyResult.isSupported) {
                return (CZZMsgBackwardReq) proxyResult.result;
            }
            return new CZZMsgBackwardReq(builder.fromUid, builder.toUid, builder.msgId, builder.time, builder.buildUnknownFields());
        }
    }
}
