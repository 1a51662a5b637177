/*
 * Defines an immutable Wire protobuf message with five optional numeric fields, along with an
 * adapter that sizes, encodes and decodes it and a builder that assembles it. Decoding reads tags
 * into a Builder and then constructs the message. Tags it does not recognise are kept as unknown
 * fields, and encoding writes them back after the known ones. Each overridden method first calls
 * PatchProxy.proxy, and when the result reports isSupported it returns that result instead of
 * running its own body. The tag numbers and adapters in encodedSize, encode and decode must stay
 * identical for a message to survive a round trip.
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


public final class CSMGetContactsReq extends AndroidMessage<CSMGetContactsReq, CSMGetContactsReq.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay above CREATOR, because static fields initialise in textual order and CREATOR
     * passes ADAPTER to newCreator. With the two swapped, newCreator would receive null.
     */
    public static final ProtoAdapter<CSMGetContactsReq> ADAPTER = new CSMGetContactsReqAdapter();

    /**
     * Parcels the message through ADAPTER, so the parcel carries the same protobuf bytes that
     * encode produces.
     */
    public static final Parcelable.Creator<CSMGetContactsReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Each field is null when absent. The Wire adapters skip null values on encode, so on the wire
     * null and unset are the same.
     */
    @Nullable
    public final Long userUid;
    @Nullable
    public final Long sUid;
    @Nullable
    public final Integer fromUser;
    @Nullable
    public final Integer count;
    @Nullable
    public final Long startTime;

    /**
     * Stores the values exactly as given, with no range checks. unknownFields holds the raw bytes
     * of unrecognised tags so they can be written out again.
     */
    public CSMGetContactsReq(@Nullable Long userUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable Integer count, @Nullable Long startTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
        this.count = count;
        this.startTime = startTime;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes into a fresh Builder, so edits made to the
        // builder never reach this message.
        Builder builder = new Builder();
        builder.userUid = userUid;
        builder.sUid = sUid;
        builder.fromUser = fromUser;
        builder.count = count;
        builder.startTime = startTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        // When PatchProxy reports isSupported, its Boolean replaces the comparison below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4129, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CSMGetContactsReq)) return false;
        CSMGetContactsReq o = (CSMGetContactsReq) other;
        // Unknown fields take part in equality, so two requests with the same known fields but
        // different unrecognised tags are unequal. Internal.equals treats two nulls as equal and a
        // null against a value as unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(userUid, o.userUid)
                && Internal.equals(sUid, o.sUid)
                && Internal.equals(fromUser, o.fromUser)
                && Internal.equals(count, o.count)
                && Internal.equals(startTime, o.startTime);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4130, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash is cached in c, and 0 means not yet computed. A hash that really is 0 is
        // recomputed on each call, which gives the same answer because the fields are final.
        // Example: unknownFields().hashCode() is 0 and only count = 3 is set, giving 0, 0, 0, 3, then 3*37 =
        // 111. Overflow wraps silently.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field, in declaration order. The set of
            // fields used here must match the set compared in equals, or equal messages could hash
            // differently.
            result = result * 37 + (userUid != null ? userUid.hashCode() : 0);
            result = result * 37 + (sUid != null ? sUid.hashCode() : 0);
            result = result * 37 + (fromUser != null ? fromUser.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4131, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Each present field is appended with a leading ", ", and the replace below swaps the
        // first two characters for the class prefix. Example: with only count = 3 set, ", count=3"
        // becomes "CSMGetContactsReq{count=3}".
        if (userUid != null) builder.append(", user_uid=").append(userUid);
        if (sUid != null) builder.append(", s_uid=").append(sUid);
        if (fromUser != null) builder.append(", from_user=").append(fromUser);
        if (count != null) builder.append(", count=").append(count);
        if (startTime != null) builder.append(", start_time=").append(startTime);
        // When no field is set the builder is empty, and replace clamps its end to the length, so
        // the result is "CSMGetContactsReq{}".
        return builder.replace(0, 2, "CSMGetContactsReq{").append('}').toString();
    }

    public static final class CSMGetContactsReqAdapter extends ProtoAdapter<CSMGetContactsReq> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CSMGetContactsReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMGetContactsReq.class);
        }

        @Override
        public int encodedSize(CSMGetContactsReq value) {
            // Two PatchProxy checks run in turn, the first with the Object signature and the
            // second with the typed one. Whichever reports isSupported first supplies the size.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4141, new Class[]{Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4135, new Class[]{CSMGetContactsReq.class}, Integer.TYPE);
            if (typedResult.isSupported) {
                return (Integer) typedResult.result;
            }
            // Sums the tag-plus-value size of each field. encodedSizeWithTag gives 0 for a null
            // value, so absent fields cost nothing, and the unknown bytes are counted as-is,
            // matching encode. Example: with only userUid = 1 and no unknown bytes, the size is 2,
            // one byte for the tag key and one for the varint.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.userUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.sUid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.fromUser)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.count)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, value.startTime)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CSMGetContactsReq value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4140, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4136, new Class[]{ProtoWriter.class, CSMGetContactsReq.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in tag order 1 to 5, each skipped when null, and the unknown
            // bytes go last. The decoder accepts tags in any order.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.userUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.sUid);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.fromUser);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.startTime);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMGetContactsReq decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4139, new Class[]{ProtoReader.class}, Object.class);
            if (proxyResult.isSupported) {
                return (CSMGetContactsReq) proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4137, new Class[]{ProtoReader.class}, CSMGetContactsReq.class);
            if (typedResult.isSupported) {
                return (CSMGetContactsReq) typedResult.result;
            }
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage after the loop, so the
            // reader returns to the bounds of the enclosing data.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier
            // value: for example, tag 4 carrying 10 and then 20 leaves count = 20.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.userUid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 2:
                        builder.sUid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 3:
                        builder.fromUser = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 4:
                        builder.count = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        builder.startTime = ProtoAdapter.INT64.decode(reader);
                        break;
                    default:
                        // keep fields this version does not know
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // rawProtoAdapter reads the value in its wire form, and addUnknownField
                        // stores it with its tag so that encode writes it out again.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // If PatchProxy answers for the Builder, its result is returned. Otherwise the message
            // is built from the builder's fields with the same constructor call that build()
            // makes.
            PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 4133, new Class[0], CSMGetContactsReq.class);
            return buildResult.isSupported ? (CSMGetContactsReq) buildResult.result
                    : new CSMGetContactsReq(builder.userUid, builder.sUid, builder.fromUser, builder.count, builder.startTime, builder.buildUnknownFields());
        }
    }

    /**
     * Mutable holder with public fields that all start null, meaning absent, so build() on an
     * untouched builder yields an empty request.
     */
    public static final class Builder extends Message.Builder<CSMGetContactsReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long userUid;
        public Long sUid;
        public Integer fromUser;
        public Integer count;
        public Long startTime;
    
        @Override
        public CSMGetContactsReq build() {
            // Each call creates a new message, and later edits to this builder do not affect
            // messages already built.
            return new CSMGetContactsReq(userUid, sUid, fromUser, count, startTime, buildUnknownFields());
        }
    }
}
