/*
 * Holds a protobuf message of six optional numeric fields and converts it to and from the wire
 * format through Wire. Tags 1 to 5 have the same names and types as in CSMBackwardMsgNotify, and
 * tag 6, msgTime, is added as another 64-bit field. Bytes written by that notify class therefore
 * decode here with msgTime left null. Bytes written here keep tag 6 as an unknown field if decoded
 * there. Decoding runs through a builder to an immutable message, encoding writes known fields in
 * tag order and then the retained unknown bytes, and each overridden method lets PatchProxy supply
 * a replacement result first.
 */
package com.ralsavex.im.module.data.pb.zzsm;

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


public final class CSMBackwardMsgReq extends AndroidMessage<CSMBackwardMsgReq, CSMBackwardMsgReq.CSMBackwardMsgReqBuilder> {
    /**
     * Must precede CREATOR, because newCreator reads ADAPTER during static initialisation in
     * declaration order.
     */
    public static final ProtoAdapter<CSMBackwardMsgReq> ADAPTER = new CSMBackwardMsgReqAdapter();

    public static final Parcelable.Creator<CSMBackwardMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Used by the PatchProxy.proxy calls in this class's instance methods; the adapter and builder
     * carry separate ones.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public final Long userUid;

    @Nullable
    public final Long mUid;

    @Nullable
    public final Long sUid;

    /**
     * Encoded as int32 while every other field is int64; decode, encode and encodedSize must keep
     * using the same adapter for tag 4.
     */
    @Nullable
    public final Integer fromUser;

    @Nullable
    public final Long clientMsgId;

    /**
     * Tag 6, read and written with INT64 like tags 1, 2, 3 and 5.
     */
    @Nullable
    public final Long msgTime;

    /**
     * Every field may be null and none is validated, so a message with nothing set encodes to its
     * unknown bytes alone.
     */
    public CSMBackwardMsgReq(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable Long clientMsgId, @Nullable Long msgTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
        this.clientMsgId = clientMsgId;
        this.msgTime = msgTime;
    }

    @Override
    public CSMBackwardMsgReqBuilder newBuilder() {
        // Copies all six fields and the unknown bytes, so the builder starts as an exact copy and
        // build() returns an equal message.
        CSMBackwardMsgReqBuilder builder = new CSMBackwardMsgReqBuilder();
        builder.userUid = userUid;
        builder.mUid = mUid;
        builder.sUid = sUid;
        builder.fromUser = fromUser;
        builder.clientMsgId = clientMsgId;
        builder.msgTime = msgTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4022, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (other == this) return true;
        if (!(other instanceof CSMBackwardMsgReq)) return false;
        CSMBackwardMsgReq o = (CSMBackwardMsgReq) other;
        // Every field is compared by value along with the retained unknown bytes. A message whose
        // only difference is an extra unrecognised field therefore compares unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(userUid, o.userUid)
                && Internal.equals(mUid, o.mUid)
                && Internal.equals(sUid, o.sUid)
                && Internal.equals(fromUser, o.fromUser)
                && Internal.equals(clientMsgId, o.clientMsgId)
                && Internal.equals(msgTime, o.msgTime);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4023, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Cached hash, computed once
        int result = hashCode;
        // A hash of exactly 0 is never kept and is recomputed on each call. Field order matters,
        // and int arithmetic wraps. Example: with unknownFields().hashCode() = h and only msgTime = 6 set, the
        // result is h * 37^6 + 6, taken modulo 2^32.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (userUid != null ? userUid.hashCode() : 0);
            result = result * 37 + (mUid != null ? mUid.hashCode() : 0);
            result = result * 37 + (sUid != null ? sUid.hashCode() : 0);
            result = result * 37 + (fromUser != null ? fromUser.hashCode() : 0);
            result = result * 37 + (clientMsgId != null ? clientMsgId.hashCode() : 0);
            result = result * 37 + (msgTime != null ? msgTime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4024, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null fields are left out, and the rest appear in tag order. Example: with only
        // clientMsgId = 9 and msgTime = 100 set, the result is "CSMBackwardMsgReq{client_msg_id=9,
        // msg_time=100}".
        StringBuilder builder = new StringBuilder();
        if (userUid != null) builder.append(", user_uid=").append(userUid);
        if (mUid != null) builder.append(", m_uid=").append(mUid);
        if (sUid != null) builder.append(", s_uid=").append(sUid);
        if (fromUser != null) builder.append(", from_user=").append(fromUser);
        if (clientMsgId != null) builder.append(", client_msg_id=").append(clientMsgId);
        if (msgTime != null) builder.append(", msg_time=").append(msgTime);
        return builder.replace(0, 2, "CSMBackwardMsgReq{").append('}').toString();
    }

    public static final class CSMBackwardMsgReqAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CSMBackwardMsgReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMBackwardMsgReq.class);
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4032, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The untyped override and a typed form are each checked in turn; either can return
            // the message before any bytes are read here.
            PatchProxyResult decodeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4030, new Class[]{ProtoReader.class}, CSMBackwardMsgReq.class);
            if (decodeProxy.isSupported) {
                return (CSMBackwardMsgReq) decodeProxy.result;
            }
            CSMBackwardMsgReqBuilder builder = new CSMBackwardMsgReqBuilder();
            // endMessage must get back this token after the loop; nextTag returns -1 at the end of
            // the message's bytes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.userUid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 2:
                        builder.mUid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 3:
                        builder.sUid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 4:
                        builder.fromUser = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        builder.clientMsgId = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 6:
                        // msgTime is the one tag this switch handles that the notify decoder does
                        // not; there, tag 6 falls to the default branch and is kept as an unknown
                        // field.
                        builder.msgTime = ProtoAdapter.INT64.decode(reader);
                        break;
                    default:
                        // Keep fields with unrecognised tags
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Whatever its type, the unknown field's bytes are consumed through the
                        // raw adapter for its peeked encoding, so the next tag is read from the
                        // right place.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Builds the message unless a patch supplies it
            PatchProxyResult buildProxy = PatchProxy.proxy(new Object[]{}, builder, CSMBackwardMsgReqBuilder.changeQuickRedirect, false, 4026, new Class[]{}, CSMBackwardMsgReq.class);
            return buildProxy.isSupported ? (CSMBackwardMsgReq) buildProxy.result
                    : new CSMBackwardMsgReq(builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.clientMsgId, builder.msgTime, builder.buildUnknownFields());
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4033, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMBackwardMsgReq message = (CSMBackwardMsgReq) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 4029, new Class[]{ProtoWriter.class, CSMBackwardMsgReq.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Null fields are skipped, so an unset field is absent from the output rather than
            // written as zero, and the unknown bytes are appended after tag 6.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, message.userUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, message.mUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, message.sUid);
            // Under int32 encoding a negative fromUser is written as a ten-byte varint, so
            // fromUser = -2 costs 11 bytes including its one-byte key.
            ProtoAdapter.INT32.encodeWithTag(writer, 4, message.fromUser);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, message.clientMsgId);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, message.msgTime);
            writer.writeBytes(message.unknownFields());
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4034, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            CSMBackwardMsgReq message = (CSMBackwardMsgReq) value;
            PatchProxyResult sizeProxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4028, new Class[]{CSMBackwardMsgReq.class}, Integer.TYPE);
            if (sizeProxy.isSupported) {
                return (int) sizeProxy.result;
            }
            // Must match what encode writes. Example: msgTime = 128 alone needs one key byte plus
            // a two-byte varint, so 3, plus the unknown byte count.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, message.userUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, message.mUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, message.sUid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, message.fromUser)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, message.clientMsgId)
                    + ProtoAdapter.INT64.encodedSizeWithTag(6, message.msgTime)
                    + message.unknownFields().size();
        }
    }

    public static final class CSMBackwardMsgReqBuilder extends Message.Builder<CSMBackwardMsgReq, CSMBackwardMsgReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The builder fields are public and start null. build() copies them into a new message
         * without clearing them, so each later build reflects any fields assigned since.
         */
        public Long userUid;

        public Long mUid;

        public Long sUid;

        public Integer fromUser;

        public Long clientMsgId;

        public Long msgTime;
    
        @Override
        public CSMBackwardMsgReq build() {
            return new CSMBackwardMsgReq(userUid, mUid, sUid, fromUser, clientMsgId, msgTime, buildUnknownFields());
        }
    }
}
