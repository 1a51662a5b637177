/*
 * Defines an immutable protobuf message with ten nullable fields on tags 1 to 10, plus any
 * unrecognised fields kept as raw bytes, along with a Wire adapter that sizes, writes and reads it
 * and a Builder for assembling values. The decoder fills a Builder tag by tag and then constructs
 * the message. The encoder writes the declared fields in tag order and then the stored unknown
 * bytes. Each method that calls PatchProxy first checks it and returns a patch's result when
 * isSupported is true; otherwise it runs the shown body.
 */
package com.ralsavex.im.module.data.pb.zzsm;

import com.squareup.wire.FieldEncoding;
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

import com.squareup.wire.internal.Internal;

import com.squareup.wire.Message;

import java.io.IOException;


public final class CSMSendMsgReq extends AndroidMessage<CSMSendMsgReq, CSMSendMsgReq.Builder> {
    /**
     * Every PatchProxy.proxy call in this class receives this handle, which determines whether a
     * patch result replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One adapter serves all instances; the constructor passes it to the superclass, which uses it
     * for encoding.
     */
    public static final ProtoAdapter<CSMSendMsgReq> ADAPTER;
    /**
     * Parcelable support built on ADAPTER, so Parcel contents are this message's protobuf bytes.
     */
    public static final Parcelable.Creator<CSMSendMsgReq> CREATOR;
    @Nullable
    public final Long clientMsgId;
    @Nullable
    public final Integer from_user;
    @Nullable
    public final Integer lob;
    @Nullable
    public final Long m_uid;
    @Nullable
    public final String msg_data;
    @Nullable
    public final Long msg_time;
    @Nullable
    public final Integer msg_type;
    @Nullable
    public final String notice_msg;
    @Nullable
    public final Long s_uid;
    @Nullable
    public final Long user_uid;

    static {
        ADAPTER = new Adapter();
        // Must follow the ADAPTER assignment, since newCreator is given the adapter used to write
        // and read the Parcel.
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    /**
     * Keeps every argument exactly as passed, nulls included; unknownFields holds bytes for tags
     * outside 1 to 10.
     */
    public CSMSendMsgReq(@Nullable Integer lob, @Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable Long msgTime, @Nullable Long clientMsgId, @Nullable String msgData, @Nullable Integer msgType, @Nullable String noticeMsg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lob = lob;
        this.user_uid = userUid;
        this.m_uid = mUid;
        this.s_uid = sUid;
        this.from_user = fromUser;
        this.msg_time = msgTime;
        this.clientMsgId = clientMsgId;
        this.msg_data = msgData;
        this.msg_type = msgType;
        this.notice_msg = noticeMsg;
    }

    @Override
    public Builder newBuilder() {
        // Copies all ten fields and the unknown bytes, so an unmodified builder rebuilds an equal
        // message.
        Builder builder = new Builder();
        builder.lob = lob;
        builder.userUid = user_uid;
        builder.mUid = m_uid;
        builder.sUid = s_uid;
        builder.fromUser = from_user;
        builder.msgTime = msg_time;
        builder.clientMsgId = clientMsgId;
        builder.msgData = msg_data;
        builder.msgType = msg_type;
        builder.noticeMsg = notice_msg;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object obj) {
        // A patch result for equals, when present, is unboxed and returned without running the
        // field comparison.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4308, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CSMSendMsgReq)) {
            return false;
        }
        CSMSendMsgReq other = (CSMSendMsgReq) obj;
        // Unknown bytes must match as well as the ten declared fields; Internal.equals counts two
        // nulls as equal.
        return unknownFields().equals(other.unknownFields()) && Internal.equals(this.lob, other.lob) && Internal.equals(this.user_uid, other.user_uid) && Internal.equals(this.m_uid, other.m_uid) && Internal.equals(this.s_uid, other.s_uid) && Internal.equals(this.from_user, other.from_user) && Internal.equals(this.msg_time, other.msg_time) && Internal.equals(this.clientMsgId, other.clientMsgId) && Internal.equals(this.msg_data, other.msg_data) && Internal.equals(this.msg_type, other.msg_type) && Internal.equals(this.notice_msg, other.notice_msg);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4309, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Cached hash; 0 means not computed yet.
        int hash = this.hashCode;
        if (hash != 0) {
            return hash;
        }
        // Multiply by 37 and add each field's hash in tag order, counting null as 0, with wrapping
        // int arithmetic. All fields null gives unknownFields().hashCode() times 37 to the tenth power, modulo
        // 2^32. A result of 0 is never treated as cached and is recomputed each call.
        int hashCode = (((((((((((((((((((unknownFields().hashCode() * 37) + (this.lob != null ? this.lob.hashCode() : 0)) * 37) + (this.user_uid != null ? this.user_uid.hashCode() : 0)) * 37) + (this.m_uid != null ? this.m_uid.hashCode() : 0)) * 37) + (this.s_uid != null ? this.s_uid.hashCode() : 0)) * 37) + (this.from_user != null ? this.from_user.hashCode() : 0)) * 37) + (this.msg_time != null ? this.msg_time.hashCode() : 0)) * 37) + (this.clientMsgId != null ? this.clientMsgId.hashCode() : 0)) * 37) + (this.msg_data != null ? this.msg_data.hashCode() : 0)) * 37) + (this.msg_type != null ? this.msg_type.hashCode() : 0)) * 37) + (this.notice_msg != null ? this.notice_msg.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        // When a patch handles toString, its string is returned directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4310, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only non-null fields contribute, each as a ", name=value" piece in tag order.
        StringBuilder sb = new StringBuilder();
        if (this.lob != null) {
            sb.append(", lob=");
            sb.append(this.lob);
        }
        if (this.user_uid != null) {
            sb.append(", user_uid=");
            sb.append(this.user_uid);
        }
        if (this.m_uid != null) {
            sb.append(", m_uid=");
            sb.append(this.m_uid);
        }
        if (this.s_uid != null) {
            sb.append(", s_uid=");
            sb.append(this.s_uid);
        }
        if (this.from_user != null) {
            sb.append(", from_user=");
            sb.append(this.from_user);
        }
        if (this.msg_time != null) {
            sb.append(", msg_time=");
            sb.append(this.msg_time);
        }
        if (this.clientMsgId != null) {
            // The label printed is client_msg_id, not the Java field name clientMsgId.
            sb.append(", client_msg_id=");
            sb.append(this.clientMsgId);
        }
        if (this.msg_data != null) {
            sb.append(", msg_data=");
            sb.append(this.msg_data);
        }
        if (this.msg_type != null) {
            sb.append(", msg_type=");
            sb.append(this.msg_type);
        }
        if (this.notice_msg != null) {
            sb.append(", notice_msg=");
            sb.append(this.notice_msg);
        }
        // The first two characters, a comma and a space, are swapped for the class prefix: with
        // only notice_msg="x" set the result is "CSMSendMsgReq{notice_msg=x}". With no fields set,
        // the empty builder yields "CSMSendMsgReq{}".
        return sb.replace(0, 2, "CSMSendMsgReq{").append('}').toString();
    }

    /**
     * Adapter for tags 1 to 10 in length-delimited form; integers use varint encoding and msg_data
     * and notice_msg are UTF-8 strings.
     */
    public static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // Registers the wire encoding and the Java type this adapter reads and writes.
            super(FieldEncoding.LENGTH_DELIMITED, CSMSendMsgReq.class);
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4320, new Class[]{Object.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            CSMSendMsgReq message = (CSMSendMsgReq) value;
            // After the cast the typed message gets its own proxy check, and a patch result there
            // also replaces the computed size.
            PatchProxyResult result2 = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4314, new Class[]{CSMSendMsgReq.class}, Integer.TYPE);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
            // Each term counts key plus value bytes, and Wire gives 0 for null. For example,
            // user_uid=300 needs a 1-byte key and a 2-byte varint, which is 3; msg_data="hi" needs
            // key, length and two characters, which is 4.
            return ((((((((ProtoAdapter.INT32.encodedSizeWithTag(1, message.lob) + ProtoAdapter.INT64.encodedSizeWithTag(2, message.user_uid)) + ProtoAdapter.INT64.encodedSizeWithTag(3, message.m_uid)) + ProtoAdapter.INT64.encodedSizeWithTag(4, message.s_uid)) + ProtoAdapter.INT32.encodedSizeWithTag(5, message.from_user)) + ProtoAdapter.INT64.encodedSizeWithTag(6, message.msg_time)) + ProtoAdapter.INT64.encodedSizeWithTag(7, message.clientMsgId)) + ProtoAdapter.STRING.encodedSizeWithTag(8, message.msg_data)) + ProtoAdapter.INT32.encodedSizeWithTag(9, message.msg_type)) + ProtoAdapter.STRING.encodedSizeWithTag(10, message.notice_msg) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4319, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMSendMsgReq message = (CSMSendMsgReq) value;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 4315, new Class[]{ProtoWriter.class, CSMSendMsgReq.class}, Void.TYPE);
            if (!result.isSupported) {
                // Tag numbers and adapters here must match encodedSize term for term, since a
                // length prefix computed from that size must equal the bytes written; null fields
                // are skipped.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, message.lob);
                ProtoAdapter.INT64.encodeWithTag(writer, 2, message.user_uid);
                ProtoAdapter.INT64.encodeWithTag(writer, 3, message.m_uid);
                ProtoAdapter.INT64.encodeWithTag(writer, 4, message.s_uid);
                ProtoAdapter.INT32.encodeWithTag(writer, 5, message.from_user);
                ProtoAdapter.INT64.encodeWithTag(writer, 6, message.msg_time);
                ProtoAdapter.INT64.encodeWithTag(writer, 7, message.clientMsgId);
                ProtoAdapter.STRING.encodeWithTag(writer, 8, message.msg_data);
                ProtoAdapter.INT32.encodeWithTag(writer, 9, message.msg_type);
                ProtoAdapter.STRING.encodeWithTag(writer, 10, message.notice_msg);
                // The stored unknown bytes go out last and unchanged, so fields this class does
                // not declare are kept through a round trip.
                writer.writeBytes(message.unknownFields());
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4318, new Class[]{ProtoReader.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            PatchProxyResult result2 = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4316, new Class[]{ProtoReader.class}, CSMSendMsgReq.class);
            if (result2.isSupported) {
                return (CSMSendMsgReq) result2.result;
            }
            Builder builder = new Builder();
            // beginMessage's token is returned to endMessage when nextTag gives -1, closing this
            // message's bounds in the stream.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // A patched Builder.build supplies the result when available; otherwise the
                    // same constructor call that build() makes is used.
                    PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 4312, new Class[0], CSMSendMsgReq.class);
                    return buildResult.isSupported ? (CSMSendMsgReq) buildResult.result : new CSMSendMsgReq(builder.lob, builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.msgTime, builder.clientMsgId, builder.msgData, builder.msgType, builder.noticeMsg, builder.buildUnknownFields());
                } else if (tag == 1) {
                    // If a tag repeats in the input, the later value replaces the earlier one in
                    // the builder.
                    builder.lob = ProtoAdapter.INT32.decode(reader);
                } else if (tag == 2) {
                    builder.userUid = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 3) {
                    builder.mUid = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 4) {
                    builder.sUid = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 5) {
                    builder.fromUser = ProtoAdapter.INT32.decode(reader);
                } else if (tag == 6) {
                    builder.msgTime = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 7) {
                    builder.clientMsgId = ProtoAdapter.INT64.decode(reader);
                } else if (tag == 8) {
                    builder.msgData = ProtoAdapter.STRING.decode(reader);
                } else if (tag == 9) {
                    builder.msgType = ProtoAdapter.INT32.decode(reader);
                } else if (tag != 10) {
                    // Unknown tags are kept as unknown fields.
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    // The peeked wire type picks a raw adapter that consumes exactly this field,
                    // and the tag, encoding and value are stored for buildUnknownFields.
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                } else {
                    // Only tag 10 reaches this else, after the unknown-tag test, and it fills
                    // noticeMsg.
                    builder.noticeMsg = ProtoAdapter.STRING.decode(reader);
                }
            }
        }
    }

    /**
     * Public mutable fields with no checks; unset fields remain null and are not encoded.
     */
    public static final class Builder extends Message.Builder<CSMSendMsgReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer lob;
        public Long mUid;
        public Integer fromUser;
        public Long sUid;
        public String msgData;
        public Long msgTime;
        public Long userUid;
        public Long clientMsgId;
        public String noticeMsg;
        public Integer msgType;
    
        @Override
        public CSMSendMsgReq build() {
            // Arguments go in constructor order, which is tag order, and buildUnknownFields
            // provides the unknown bytes collected so far.
            return new CSMSendMsgReq(lob, userUid, mUid, sUid, fromUser, msgTime, clientMsgId, msgData, msgType, noticeMsg, buildUnknownFields());
        }
    }
}
