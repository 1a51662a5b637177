/*
 * Defines an immutable protobuf message that holds three optional 64-bit ids under tags 1 to 3,
 * together with a Wire adapter that writes, sizes and reads it, and a builder that decode fills
 * before it builds. Most methods first call PatchProxy.proxy, and when that reports isSupported
 * they return its result instead of running their own body. Tags that decode does not recognise
 * travel into the message as unknown field bytes. Encode writes those bytes back after the known
 * fields, so they survive a decode and encode round trip.
 */
package app.chat.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


import com.squareup.wire.Message;

import java.io.IOException;

public final class AckMsgReq extends Message<AckMsgReq, AckMsgReq.AckMsgReqBuilder> {
    /**
     * Static hook shared by all instances and passed into each PatchProxy.proxy call made by the
     * outer class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared adapter; the constructor hands it to the Message superclass, so every instance
     * encodes through AckMsgReqAdapter.
     */
    public static final ProtoAdapter<AckMsgReq> ADAPTER = new AckMsgReqAdapter();
    /**
     * A null id means the field was absent: encode writes no bytes for its tag, and toString
     * leaves it out.
     */
    public final Long fromUid;
    public final Long msgId;
    public final Long toUid;

    /**
     * The argument order is from, to, msgId, which differs from the field declaration order; build
     * calls the constructor in this order, and decode reaches it through build.
     */
    public AckMsgReq(Long fromUid, Long toUid, Long msgId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.msgId = msgId;
    }

    @Override
    public AckMsgReqBuilder newBuilder() {
        AckMsgReqBuilder builder = new AckMsgReqBuilder();
        builder.fromUid = fromUid;
        builder.toUid = toUid;
        builder.msgId = msgId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object obj) {
        // When PatchProxy reports isSupported, its boxed Boolean is returned and the field
        // comparison below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3125, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AckMsgReq)) {
            return false;
        }
        AckMsgReq ackMsgReq = (AckMsgReq) obj;
        // Unknown field bytes count toward equality, so two messages with the same ids but
        // different unrecognised tags are unequal; Internal.equals treats two nulls as a match.
        return unknownFields().equals(ackMsgReq.unknownFields()) && Internal.equals(this.fromUid, ackMsgReq.fromUid) && Internal.equals(this.toUid, ackMsgReq.toUid) && Internal.equals(this.msgId, ackMsgReq.msgId);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3126, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Cached hash code; 0 means not computed yet
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // hash = ((unknownFields().hashCode() * 37 + fromUid) * 37 + toUid) * 37 + msgId, with null as 0. For
        // example, unknownFields().hashCode() = 0 and ids 1, 2 and 3 give ((0 + 1) * 37 + 2) * 37 + 3 = 1446.
        int hashCode = unknownFields().hashCode();
        Long fromUid = this.fromUid;
        int msgIdHash = 0;
        int hashCode2 = (hashCode * 37) + (fromUid != null ? fromUid.hashCode() : 0);
        Long toUid = this.toUid;
        int hashCode3 = (hashCode2 * 37) + (toUid != null ? toUid.hashCode() : 0);
        Long msgId = this.msgId;
        if (msgId != null) {
            msgIdHash = msgId.hashCode();
        }
        int result = (hashCode3 * 37) + msgIdHash;
        // A result of 0, such as all ids null with unknownFields().hashCode() = 0, is never treated as cached
        // and is recomputed on each call.
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3127, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each non-null id is appended after a leading ", ", and the replace below overwrites the
        // first two characters, that separator, with the prefix: fromUid 1 and msgId 3 give
        // CZZAckMsgReq{from_uid=1, msg_id=3}, and with every id null, replace on the empty builder
        // only inserts the prefix, giving CZZAckMsgReq{}.
        StringBuilder sb = new StringBuilder();
        if (this.fromUid != null) {
            sb.append(", from_uid=");
            sb.append(this.fromUid);
        }
        if (this.toUid != null) {
            sb.append(", to_uid=");
            sb.append(this.toUid);
        }
        if (this.msgId != null) {
            sb.append(", msg_id=");
            sb.append(this.msgId);
        }
        return sb.replace(0, 2, "CZZAckMsgReq{").append('}').toString();
    }

    /**
     * Codec behind ADAPTER; encode and encodedSize must cover the same tags with the same
     * adapters, or the length written for an enclosing message will not match the bytes actually
     * written.
     */
    public static final class AckMsgReqAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AckMsgReqAdapter() {
            // 3: length-delimited field encoding
            super(FieldEncoding.LENGTH_DELIMITED, AckMsgReq.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            // This first check covers the untyped Object overload; after the cast, a second check
            // for the typed overload decides whether the fields below are written.
            if (PatchProxy.proxy(new Object[]{writer, obj}, this, changeQuickRedirect, false, 3136, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            AckMsgReq ackMsgReq = (AckMsgReq) obj;
            if (!PatchProxy.proxy(new Object[]{writer, ackMsgReq}, this, changeQuickRedirect, false, 3132, new Class[]{ProtoWriter.class, AckMsgReq.class}, Void.TYPE).isSupported) {
                // ProtoAdapter.INT64 writes each id as a varint under its tag and skips null
                // values, so an absent id costs no bytes; the unknown bytes go last and are
                // written as they are.
                ProtoAdapter<Long> longAdapter = ProtoAdapter.INT64;
                longAdapter.encodeWithTag(writer, 1, ackMsgReq.fromUid);
                longAdapter.encodeWithTag(writer, 2, ackMsgReq.toUid);
                longAdapter.encodeWithTag(writer, 3, ackMsgReq.msgId);
                writer.writeBytes(ackMsgReq.unknownFields());
            }
        }

        @Override
        public int encodedSize(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3137, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            AckMsgReq ackMsgReq = (AckMsgReq) obj;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{ackMsgReq}, this, changeQuickRedirect, false, 3131, new Class[]{AckMsgReq.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            ProtoAdapter<Long> longAdapter = ProtoAdapter.INT64;
            // Adds the same pieces that encode writes, in reverse order: fromUid 1 alone needs a
            // one-byte tag key plus a one-byte varint, so 2 bytes, plus unknownFields().size().
            return ackMsgReq.unknownFields().size() + longAdapter.encodedSizeWithTag(3, ackMsgReq.msgId) + longAdapter.encodedSizeWithTag(2, ackMsgReq.toUid) + longAdapter.encodedSizeWithTag(1, ackMsgReq.fromUid);
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3135, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Second check, for the typed decode; either proxy result is returned as it is.
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3133, new Class[]{ProtoReader.class}, AckMsgReq.class);
            if (proxy2.isSupported) {
                return (AckMsgReq) proxy2.result;
            }
            AckMsgReqBuilder builder = new AckMsgReqBuilder();
            // The token from beginMessage has to be handed back to endMessage after the loop,
            // which closes the scope of this message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 means the bytes of the current message are used up.
                if (tag == -1) {
                    break;
                }
                if (tag == 1) {
                    // When a tag appears twice, the later value overwrites the earlier one, so the
                    // last occurrence wins.
                    builder.fromUid = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 2) {
                    builder.toUid = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 3) {
                    builder.msgId = ProtoAdapter.INT64.decode(reader);
                } else {
                    // Any other tag is read raw in its own wire encoding and kept, so encode can
                    // write it back unchanged.
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // build() makes its own PatchProxy check before it constructs the message.
            return builder.build();
        }
    }

    public static final class AckMsgReqBuilder extends Message.Builder<AckMsgReq, AckMsgReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long fromUid;
        public Long msgId;
        public Long toUid;

        /**
         * Fields left unset stay null in the message; no field is required, so build never rejects
         * a builder.
         */
        public AckMsgReq build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3129, new Class[0], AckMsgReq.class);
            if (proxy.isSupported) {
                return (AckMsgReq) proxy.result;
            }
            return new AckMsgReq(this.fromUid, this.toUid, this.msgId, buildUnknownFields());
        }
    }
}
