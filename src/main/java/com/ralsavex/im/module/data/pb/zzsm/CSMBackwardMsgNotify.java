/*
 * Holds a protobuf message of five optional numeric fields and converts it to and from the wire
 * format through Wire. Four of the fields are 64-bit (tags 1, 2, 3 and 5) and one is 32-bit (tag
 * 4). Decoding fills a mutable builder tag by tag and then builds the immutable message. Encoding
 * writes the fields in tag order, followed by the unknown-field bytes kept from decoding. equals,
 * hashCode and toString cover the same five fields plus those bytes, and each overridden method
 * first lets PatchProxy supply a replacement result.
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


public final class CSMBackwardMsgNotify extends AndroidMessage<CSMBackwardMsgNotify, CSMBackwardMsgNotify.CSMBackwardMsgNotifyBuilder> {
    /**
     * Declared before CREATOR because static fields initialise top to bottom and newCreator reads
     * ADAPTER at that moment.
     */
    public static final ProtoAdapter<CSMBackwardMsgNotify> ADAPTER = new CSMBackwardMsgNotifyAdapter();

    public static final Parcelable.Creator<CSMBackwardMsgNotify> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Read by the PatchProxy.proxy calls in this class's instance methods; the nested adapter and
     * builder hold their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public final Long userUid;

    @Nullable
    public final Long mUid;

    @Nullable
    public final Long sUid;

    /**
     * The only 32-bit field. It is read and written with INT32 in decode, encode and encodedSize,
     * and all three must agree for bytes to round-trip.
     */
    @Nullable
    public final Integer fromUser;

    @Nullable
    public final Long clientMsgId;

    /**
     * No field is required and no value is checked, so an all-null message is valid and encodes to
     * nothing but its unknown bytes.
     */
    public CSMBackwardMsgNotify(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable Long clientMsgId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
        this.clientMsgId = clientMsgId;
    }

    @Override
    public CSMBackwardMsgNotifyBuilder newBuilder() {
        // Copies all five fields and the unknown bytes, so building straight from the result gives
        // a message equal to this one.
        CSMBackwardMsgNotifyBuilder builder = new CSMBackwardMsgNotifyBuilder();
        builder.userUid = userUid;
        builder.mUid = mUid;
        builder.sUid = sUid;
        builder.fromUser = fromUser;
        builder.clientMsgId = clientMsgId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4007, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (other == this) return true;
        if (!(other instanceof CSMBackwardMsgNotify)) return false;
        CSMBackwardMsgNotify o = (CSMBackwardMsgNotify) other;
        // Compares by value and includes the unknown bytes, so two messages with equal fields but
        // different retained extras are unequal. Internal.equals treats two nulls as equal and a
        // null against a value as unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(userUid, o.userUid)
                && Internal.equals(mUid, o.mUid)
                && Internal.equals(sUid, o.sUid)
                && Internal.equals(fromUser, o.fromUser)
                && Internal.equals(clientMsgId, o.clientMsgId);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4008, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Cached hash, computed once
        int result = hashCode;
        // A hash of exactly 0 is never kept and is recomputed on each call. Field order matters:
        // swapping the mUid and sUid lines changes the result. Example: with unknownFields().hashCode() = h
        // and only userUid = 1 set, the result is h * 69343957 + 1874161 (37^5 and 37^4).
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (userUid != null ? userUid.hashCode() : 0);
            result = result * 37 + (mUid != null ? mUid.hashCode() : 0);
            result = result * 37 + (sUid != null ? sUid.hashCode() : 0);
            result = result * 37 + (fromUser != null ? fromUser.hashCode() : 0);
            result = result * 37 + (clientMsgId != null ? clientMsgId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4009, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only non-null fields appear, in tag order. Example: with only mUid = 3 and fromUser = 1
        // set, the result is "CSMBackwardMsgNotify{m_uid=3, from_user=1}" once replace swaps the
        // leading ", " for the prefix.
        StringBuilder builder = new StringBuilder();
        if (userUid != null) builder.append(", user_uid=").append(userUid);
        if (mUid != null) builder.append(", m_uid=").append(mUid);
        if (sUid != null) builder.append(", s_uid=").append(sUid);
        if (fromUser != null) builder.append(", from_user=").append(fromUser);
        if (clientMsgId != null) builder.append(", client_msg_id=").append(clientMsgId);
        return builder.replace(0, 2, "CSMBackwardMsgNotify{").append('}').toString();
    }

    public static final class CSMBackwardMsgNotifyAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CSMBackwardMsgNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMBackwardMsgNotify.class);
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4017, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // A second, typed proxy check follows the untyped one, and either can return a message
            // before the reader is used.
            PatchProxyResult decodeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4015, new Class[]{ProtoReader.class}, CSMBackwardMsgNotify.class);
            if (decodeProxy.isSupported) {
                return (CSMBackwardMsgNotify) decodeProxy.result;
            }
            CSMBackwardMsgNotifyBuilder builder = new CSMBackwardMsgNotifyBuilder();
            // Fields may arrive in any order, since the switch dispatches on each tag; a repeated
            // tag keeps its last value. endMessage must receive this same token after nextTag
            // returns -1.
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
                        // Tag 4 is read as INT32 while its neighbours use INT64, so a change to
                        // one tag's type must be matched in encode and encodedSize.
                        builder.fromUser = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        builder.clientMsgId = ProtoAdapter.INT64.decode(reader);
                        break;
                    default:
                        // Keep fields with unrecognised tags
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The raw adapter for the peeked encoding consumes the field's bytes
                        // whatever its type, so later tags are still read at the right offset.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Builds the message unless a patch supplies it
            PatchProxyResult buildProxy = PatchProxy.proxy(new Object[]{}, builder, CSMBackwardMsgNotifyBuilder.changeQuickRedirect, false, 4011, new Class[]{}, CSMBackwardMsgNotify.class);
            return buildProxy.isSupported ? (CSMBackwardMsgNotify) buildProxy.result
                    : new CSMBackwardMsgNotify(builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.clientMsgId, builder.buildUnknownFields());
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4018, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMBackwardMsgNotify message = (CSMBackwardMsgNotify) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 4014, new Class[]{ProtoWriter.class, CSMBackwardMsgNotify.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Fields are written in ascending tag order, and null ones are skipped entirely rather
            // than written as zero. The unknown bytes go after all known fields.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, message.userUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, message.mUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, message.sUid);
            // Under int32 encoding a negative fromUser takes a ten-byte varint, so fromUser = -1
            // costs 11 bytes counting its key.
            ProtoAdapter.INT32.encodeWithTag(writer, 4, message.fromUser);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, message.clientMsgId);
            writer.writeBytes(message.unknownFields());
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4019, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            CSMBackwardMsgNotify message = (CSMBackwardMsgNotify) value;
            PatchProxyResult sizeProxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4013, new Class[]{CSMBackwardMsgNotify.class}, Integer.TYPE);
            if (sizeProxy.isSupported) {
                return (int) sizeProxy.result;
            }
            // Mirrors encode field by field, so the two must change together. Example: with only
            // userUid = 1 and clientMsgId = 1 set, the size is 2 + 2 = 4 plus the unknown byte
            // count.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, message.userUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, message.mUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, message.sUid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, message.fromUser)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, message.clientMsgId)
                    + message.unknownFields().size();
        }
    }

    public static final class CSMBackwardMsgNotifyBuilder extends Message.Builder<CSMBackwardMsgNotify, CSMBackwardMsgNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The builder fields are public and mutable. build() reads them without clearing them, so
         * each later build reflects whatever has been assigned since.
         */
        public Long userUid;

        public Long mUid;

        public Long sUid;

        public Integer fromUser;

        public Long clientMsgId;
    
        @Override
        public CSMBackwardMsgNotify build() {
            return new CSMBackwardMsgNotify(userUid, mUid, sUid, fromUser, clientMsgId, buildUnknownFields());
        }
    }
}
