/*
 * Encodes and decodes one five-field protobuf message: tags 1, 2, 3 and 5 are int64 and tag 4 is
 * int32. NotifyAdapter turns bytes into an immutable CSMReadedMsgNotify by filling a
 * NotifyBuilder. It turns the message back into bytes in tag order, followed by any unrecognised
 * fields. The Parcelable CREATOR goes through the same adapter. Every method first calls
 * PatchProxy with its class's changeQuickRedirect, and when that reports isSupported the proxied
 * result replaces the method's own work.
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


public final class CSMReadedMsgNotify extends AndroidMessage<CSMReadedMsgNotify, CSMReadedMsgNotify.NotifyBuilder> {
    /**
     * The one codec shared by encoding, decoding, size calculation and Parcel transport. The
     * static block must assign it before CREATOR is built from it and before any constructor
     * passes it to super.
     */
    public static final ProtoAdapter<CSMReadedMsgNotify> ADAPTER;
    public static final Parcelable.Creator<CSMReadedMsgNotify> CREATOR;
    /**
     * Static redirect handle passed to every PatchProxy call in this class; the adapter and the
     * builder each hold their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each field is null when its tag was absent. Wire's encodeWithTag and encodedSizeWithTag skip
     * null values, so an absent field costs no bytes.
     */
    @Nullable
    public final Integer fromUser;
    @Nullable
    public final Long mUid;
    @Nullable
    public final Long readTime;
    @Nullable
    public final Long sUid;
    @Nullable
    public final Long userUid;

    /**
     * Stateless codec between the wire format and CSMReadedMsgNotify. encodedSize must count
     * exactly the bytes that encode writes, because a length-delimited message embedded elsewhere
     * is prefixed with that count.
     */
    public static final class NotifyAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMReadedMsgNotify.class);
        }

        @Override
        public int encodedSize(Object o) {
            // Two redirect checks run in turn: first with the Object-typed signature, then with
            // the CSMReadedMsgNotify-typed one. Either can supply the size and skip the
            // calculation.
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4232, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CSMReadedMsgNotify value = (CSMReadedMsgNotify) o;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4226, new Class[]{CSMReadedMsgNotify.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int encodedSizeWithTag;
            ProtoAdapter<Long> protoParser;
            protoParser = ProtoAdapter.INT64;
            // Each term is one tag byte plus the varint of the value. For example, userUid = 1
            // adds 2 bytes, and readTime = 1,000,000 adds 1 + 3 = 4 bytes. A negative int64 always
            // takes a 10-byte varint.
            int encodedSizeWithTag2 = protoParser.encodedSizeWithTag(1, value.userUid);
            protoParser = ProtoAdapter.INT64;
            encodedSizeWithTag2 += protoParser.encodedSizeWithTag(2, value.mUid);
            protoParser = ProtoAdapter.INT64;
            encodedSizeWithTag2 += protoParser.encodedSizeWithTag(3, value.sUid);
            ProtoAdapter<Integer> protoParser2 = ProtoAdapter.INT32;
            int encodedSizeWithTag3 = encodedSizeWithTag2 + protoParser2.encodedSizeWithTag(4, value.fromUser);
            protoParser = ProtoAdapter.INT64;
            encodedSizeWithTag = encodedSizeWithTag3 + protoParser.encodedSizeWithTag(5, value.readTime);
            // Unknown fields are kept as already-encoded bytes, so their size is just their byte
            // length.
            encodedSizeWithTag += value.unknownFields().size();
            return encodedSizeWithTag;
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, o}, this, changeQuickRedirect, false, 4231, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMReadedMsgNotify value = (CSMReadedMsgNotify) o;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4227, new Class[]{ProtoWriter.class, CSMReadedMsgNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            ProtoAdapter<Long> protoParser = ProtoAdapter.INT64;
            // Fields are written in ascending tag order, and unknown fields always come last. A
            // message decoded with unknown tags mixed among known ones is therefore re-encoded in
            // a different byte order, with the same content.
            protoParser.encodeWithTag(writer, 1, value.userUid);
            protoParser = ProtoAdapter.INT64;
            protoParser.encodeWithTag(writer, 2, value.mUid);
            protoParser = ProtoAdapter.INT64;
            protoParser.encodeWithTag(writer, 3, value.sUid);
            ProtoAdapter<Integer> protoParser2 = ProtoAdapter.INT32;
            protoParser2.encodeWithTag(writer, 4, value.fromUser);
            protoParser = ProtoAdapter.INT64;
            protoParser.encodeWithTag(writer, 5, value.readTime);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4230, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4228, new Class[]{ProtoReader.class}, CSMReadedMsgNotify.class);
            if (proxy.isSupported) {
                return (CSMReadedMsgNotify) proxy.result;
            }
            NotifyBuilder builder = new NotifyBuilder();
            // The token marks where this nested message started. endMessage needs it to check that
            // the reader stopped exactly at the message's length.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // nextTag returns -1 once the message's bytes are used up; that is the only way
                // out of the loop.
                if (nextTag == -1) {
                    reader.endMessage(token);
                    // Builds the result the same way NotifyBuilder.build() does, including its
                    // redirect check. The two must stay in step if a field is added.
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, NotifyBuilder.changeQuickRedirect, false, 4224, new Class[0], CSMReadedMsgNotify.class);
                    return buildProxy.isSupported ? (CSMReadedMsgNotify) buildProxy.result
                            : new CSMReadedMsgNotify(builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.readTime, builder.buildUnknownFields());
                }
                switch (nextTag) {
                    case 1:
                        // If a tag repeats, each decode overwrites the builder field, so the last
                        // value read wins.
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
                        builder.readTime = ProtoAdapter.INT64.decode(reader);
                        break;
                    default:
                        // keep fields this message version does not know
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    /**
     * Mutable staging area that decode and newBuilder fill. Any field left null stays null in the
     * built message, and nothing is required.
     */
    public static final class NotifyBuilder extends Message.Builder<CSMReadedMsgNotify, NotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer fromUser;
        public Long mUid;
        public Long readTime;
        public Long sUid;
        public Long userUid;
    
        @Override
        public CSMReadedMsgNotify build() {
            return new CSMReadedMsgNotify(userUid, mUid, sUid, fromUser, readTime, buildUnknownFields());
        }
    }

    static {
        // The creator decodes Parcel contents through ADAPTER, so parcelling a message is a
        // protobuf round trip.
        ADAPTER = new NotifyAdapter();
        CREATOR = AndroidMessage.newCreator(CSMReadedMsgNotify.ADAPTER);
    }

    /**
     * Stores the given values as they are. The unknownFields bytes are handed to the base class
     * and come back from unknownFields().
     */
    public CSMReadedMsgNotify(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable Long readTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
        this.readTime = readTime;
    }

    @Override
    public NotifyBuilder newBuilder() {
        NotifyBuilder builder = new NotifyBuilder();
        builder.userUid = userUid;
        builder.mUid = mUid;
        builder.sUid = sUid;
        builder.fromUser = fromUser;
        builder.readTime = readTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4220, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof CSMReadedMsgNotify)) {
            return false;
        }
        CSMReadedMsgNotify other = (CSMReadedMsgNotify) o;
        // Internal.equals treats two nulls as equal. Unknown fields are compared too, so two
        // messages with the same five values but different unrecognised bytes are not equal.
        if (!unknownFields().equals(other.unknownFields()) || !Internal.equals(this.userUid, other.userUid) || !Internal.equals(this.mUid, other.mUid) || !Internal.equals(this.sUid, other.sUid) || !Internal.equals(this.fromUser, other.fromUser) || !Internal.equals(this.readTime, other.readTime)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4221, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hashCode field inherited from the base message caches the result, with 0 meaning not
        // yet computed. A hash that really comes out as 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Starts from the unknown-fields hash and, for each field in tag order, multiplies by 37
        // and adds that field's hash, or 0 if it is null. Int overflow simply wraps.
        int result2 = (unknownFields().hashCode() * 37) + (this.userUid != null ? this.userUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.mUid != null ? this.mUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.sUid != null ? this.sUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.fromUser != null ? this.fromUser.hashCode() : 0);
        result2 = (result2 * 37) + (this.readTime != null ? this.readTime.hashCode() : 0);
        this.hashCode = result2;
        return result2;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4222, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field adds a leading ", ", and the first two characters are then replaced
        // by the class name and brace. With userUid = 5 and readTime = 9, ", user_uid=5,
        // read_time=9" becomes "CSMReadedMsgNotify{user_uid=5, read_time=9}".
        StringBuilder builder = new StringBuilder();
        if (this.userUid != null) {
            builder.append(", user_uid=");
            builder.append(this.userUid);
        }
        if (this.mUid != null) {
            builder.append(", m_uid=");
            builder.append(this.mUid);
        }
        if (this.sUid != null) {
            builder.append(", s_uid=");
            builder.append(this.sUid);
        }
        if (this.fromUser != null) {
            builder.append(", from_user=");
            builder.append(this.fromUser);
        }
        if (this.readTime != null) {
            builder.append(", read_time=");
            builder.append(this.readTime);
        }
        // When every field is null the builder is empty. replace then clamps its end to length 0
        // and inserts at the start, giving "CSMReadedMsgNotify{}".
        return builder.replace(0, 2, "CSMReadedMsgNotify{").append('}').toString();
    }
}
