/*
 * Defines an immutable protobuf message of eleven nullable fields, plus any unrecognised fields
 * kept as raw bytes, together with a Wire ProtoAdapter that sizes, writes and reads it and a
 * Builder that gathers values before construction. Decoding reads tags into a Builder and then
 * constructs the message. Encoding writes tags 1 to 11 in order and then the unknown bytes, so a
 * decoded message re-encodes with the fields it did not recognise. Every method with a PatchProxy
 * call first asks Robust's PatchProxy whether a patch replaces it and returns the patch result
 * when isSupported is true; otherwise the shown body runs.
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


public final class CSMSendMsgNotify extends AndroidMessage<CSMSendMsgNotify, CSMSendMsgNotify.Builder> {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; it decides whether a
     * patch result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and handed to the superclass in the constructor, so encoding any
     * instance goes through this adapter.
     */
    public static final ProtoAdapter<CSMSendMsgNotify> ADAPTER;
    /**
     * Lets the message travel through Android Parcels by way of ADAPTER's protobuf encoding.
     */
    public static final Parcelable.Creator<CSMSendMsgNotify> CREATOR;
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
    public final Long msg_id;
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
        // ADAPTER has to be assigned before CREATOR, because newCreator receives the adapter it
        // will use to write and read Parcel contents.
        ADAPTER = new Adapter();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    /**
     * Stores each argument as given, with no defaults, so a null argument stays null and is
     * omitted when encoded; unknownFields carries bytes for tags this class does not declare.
     */
    public CSMSendMsgNotify(@Nullable Integer lob, @Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable Long msgTime, @Nullable Long clientMsgId, @Nullable String msgData, @Nullable Integer msgType, @Nullable String noticeMsg, @Nullable Long msgId, ByteString unknownFields) {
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
        this.msg_id = msgId;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes into a fresh Builder, so calling build()
        // without changes yields a message equal to this one.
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
        builder.msgId = msg_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object obj) {
        // A patch that handles equals has its Boolean unboxed and returned; the comparison below
        // runs only when no patch applies.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4293, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CSMSendMsgNotify)) {
            return false;
        }
        CSMSendMsgNotify other = (CSMSendMsgNotify) obj;
        // Unknown bytes are compared first, so two messages with identical declared fields but
        // different unrecognised fields are unequal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(other.unknownFields()) && Internal.equals(this.lob, other.lob) && Internal.equals(this.user_uid, other.user_uid) && Internal.equals(this.m_uid, other.m_uid) && Internal.equals(this.s_uid, other.s_uid) && Internal.equals(this.from_user, other.from_user) && Internal.equals(this.msg_time, other.msg_time) && Internal.equals(this.clientMsgId, other.clientMsgId) && Internal.equals(this.msg_data, other.msg_data) && Internal.equals(this.msg_type, other.msg_type) && Internal.equals(this.notice_msg, other.notice_msg) && Internal.equals(this.msg_id, other.msg_id);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4294, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Cached hash; 0 means not computed yet.
        int hash = this.hashCode;
        if (hash != 0) {
            return hash;
        }
        // Each step multiplies the running value by 37 and adds the next field's hash, with 0 for
        // a null field, and int overflow wraps. With every field null the result is unknownFields().hashCode()
        // times 37 to the eleventh power, modulo 2^32. A computed value of exactly 0 is stored but
        // recomputed on every call, since 0 reads as not cached.
        int hashCode = (((((((((((((((((((((unknownFields().hashCode() * 37) + (this.lob != null ? this.lob.hashCode() : 0)) * 37) + (this.user_uid != null ? this.user_uid.hashCode() : 0)) * 37) + (this.m_uid != null ? this.m_uid.hashCode() : 0)) * 37) + (this.s_uid != null ? this.s_uid.hashCode() : 0)) * 37) + (this.from_user != null ? this.from_user.hashCode() : 0)) * 37) + (this.msg_time != null ? this.msg_time.hashCode() : 0)) * 37) + (this.clientMsgId != null ? this.clientMsgId.hashCode() : 0)) * 37) + (this.msg_data != null ? this.msg_data.hashCode() : 0)) * 37) + (this.msg_type != null ? this.msg_type.hashCode() : 0)) * 37) + (this.notice_msg != null ? this.notice_msg.hashCode() : 0)) * 37) + (this.msg_id != null ? this.msg_id.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4295, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each non-null field adds a ", name=value" piece in tag order; null fields add nothing.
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
            // The printed label is client_msg_id, which differs from the Java field name
            // clientMsgId.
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
        if (this.msg_id != null) {
            sb.append(", msg_id=");
            sb.append(this.msg_id);
        }
        // replace(0, 2, ...) overwrites the leading comma and space of the first piece: with only
        // lob=3 set, ", lob=3" becomes "CSMSendMsgNotify{lob=3}". With every field null the
        // builder is empty, the end index is clamped to 0, and the result is "CSMSendMsgNotify{}".
        return sb.replace(0, 2, "CSMSendMsgNotify{").append('}').toString();
    }

    /**
     * Length-delimited adapter that maps tags 1 to 11 onto the fields; INT32 and INT64 values go
     * out as varints and the two strings as length-prefixed UTF-8.
     */
    public static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMSendMsgNotify.class);
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4305, new Class[]{Object.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            CSMSendMsgNotify message = (CSMSendMsgNotify) value;
            // After the cast a second proxy check runs on the typed message; either patch result
            // short-circuits the sum below.
            PatchProxyResult result2 = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4299, new Class[]{CSMSendMsgNotify.class}, Integer.TYPE);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
            // Adds key plus value size for each field, and Wire counts a null field as 0 bytes.
            // For example, lob=1 alone costs 1 key byte plus 1 varint byte, which is 2, plus the
            // unknown bytes. A negative INT32 such as lob=-1 takes 10 varint bytes, giving 11.
            return (((((((((ProtoAdapter.INT32.encodedSizeWithTag(1, message.lob) + ProtoAdapter.INT64.encodedSizeWithTag(2, message.user_uid)) + ProtoAdapter.INT64.encodedSizeWithTag(3, message.m_uid)) + ProtoAdapter.INT64.encodedSizeWithTag(4, message.s_uid)) + ProtoAdapter.INT32.encodedSizeWithTag(5, message.from_user)) + ProtoAdapter.INT64.encodedSizeWithTag(6, message.msg_time)) + ProtoAdapter.INT64.encodedSizeWithTag(7, message.clientMsgId)) + ProtoAdapter.STRING.encodedSizeWithTag(8, message.msg_data)) + ProtoAdapter.INT32.encodedSizeWithTag(9, message.msg_type)) + ProtoAdapter.STRING.encodedSizeWithTag(10, message.notice_msg)) + ProtoAdapter.INT64.encodedSizeWithTag(11, message.msg_id) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4304, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMSendMsgNotify message = (CSMSendMsgNotify) value;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 4300, new Class[]{ProtoWriter.class, CSMSendMsgNotify.class}, Void.TYPE);
            if (!result.isSupported) {
                // Nulls are skipped by encodeWithTag. This list and encodedSize must name the same
                // tags and adapters, or a length prefix computed from encodedSize would not match
                // the bytes written here.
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
                ProtoAdapter.INT64.encodeWithTag(writer, 11, message.msg_id);
                // Unknown bytes are appended unchanged after the declared fields, so fields this
                // class does not declare survive a decode and encode round trip.
                writer.writeBytes(message.unknownFields());
            }
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4303, new Class[]{ProtoReader.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            PatchProxyResult result2 = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4301, new Class[]{ProtoReader.class}, CSMSendMsgNotify.class);
            if (result2.isSupported) {
                return (CSMSendMsgNotify) result2.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage once nextTag returns -1,
            // which marks the end of this message in the stream.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // If a patch overrides Builder.build its result is used; otherwise the message
                    // is constructed from the same builder values that build() passes.
                    PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 4297, new Class[0], CSMSendMsgNotify.class);
                    return buildResult.isSupported ? (CSMSendMsgNotify) buildResult.result : new CSMSendMsgNotify(builder.lob, builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.msgTime, builder.clientMsgId, builder.msgData, builder.msgType, builder.noticeMsg, builder.msgId, builder.buildUnknownFields());
                } else if (tag == 1) {
                    // A tag that appears twice overwrites the earlier value, so the last
                    // occurrence in the input wins.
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
                } else if (tag == 10) {
                    builder.noticeMsg = ProtoAdapter.STRING.decode(reader);
                } else if (tag != 11) {
                    // Unknown tags are kept as unknown fields.
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    // peekFieldEncoding gives the wire type, so the raw adapter consumes exactly
                    // this field's bytes; buildUnknownFields later turns the recorded tag,
                    // encoding and value into the bytes kept on the message.
                    builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                } else {
                    // Tag 11 reaches this final else only after the unknown-tag test has excluded
                    // it, and it fills msgId.
                    builder.msgId = ProtoAdapter.INT64.decode(reader);
                }
            }
        }
    }

    /**
     * Mutable public fields with no validation; any field left null stays null in the built
     * message and is omitted on the wire.
     */
    public static final class Builder extends Message.Builder<CSMSendMsgNotify, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer lob;
        public Long msgId;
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
        public CSMSendMsgNotify build() {
            // Arguments follow constructor order (tag order), not field declaration order;
            // buildUnknownFields supplies whatever addUnknownField or addUnknownFields collected.
            return new CSMSendMsgNotify(lob, userUid, mUid, sUid, fromUser, msgTime, clientMsgId, msgData, msgType, noticeMsg, msgId, buildUnknownFields());
        }
    }
}
