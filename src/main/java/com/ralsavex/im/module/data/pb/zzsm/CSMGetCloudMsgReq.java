/*
 * Defines a Wire protobuf request message with seven optional fields: six nullable scalars for
 * ids, a count and a start time, plus a repeated list of 64-bit message ids. Instances are
 * immutable. Callers fill a ReqBuilder and call build(), or get a pre-filled builder from an
 * existing message through newBuilder(). ReqAdapter converts messages to protobuf bytes and back
 * using field tags 1 to 7, and the shared ADAPTER also backs the Parcelable CREATOR. Most
 * overridden methods first ask PatchProxy whether a runtime patch replaces them, and return the
 * patch's result when one does.
 */
package com.ralsavex.im.module.data.pb.zzsm;

import com.squareup.wire.FieldEncoding;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.squareup.wire.internal.Internal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class CSMGetCloudMsgReq extends AndroidMessage<CSMGetCloudMsgReq, CSMGetCloudMsgReq.ReqBuilder> {
    /**
     * PatchProxy reads this hook for the message's own methods; the builder and the adapter each
     * keep a separate one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor hands this shared adapter to the superclass, so encoding an instance goes
     * through ReqAdapter.
     */
    public static final ProtoAdapter<CSMGetCloudMsgReq> ADAPTER = new ReqAdapter();
    /**
     * Parcelable support is built from ADAPTER, so a message crosses a Parcel as its protobuf
     * encoding.
     */
    public static final Parcelable.Creator<CSMGetCloudMsgReq> CREATOR = AndroidMessage.newCreator(ADAPTER);
    @Nullable
    public final Integer fromUser;
    /**
     * Never null and unmodifiable once constructed. A repeated field has no absent state, so an
     * empty list means no ids were sent.
     */
    public final List<Long> msgIds;
    @Nullable
    public final Integer msgCount;
    @Nullable
    public final Long mUid;
    @Nullable
    public final Long sUid;
    @Nullable
    public final Long startTime;
    @Nullable
    public final Long userUid;

    /**
     * Mutable holder used to assemble a request. Every field starts null except msgIds, which
     * starts as an empty mutable list so decode can append to it.
     */
    public static final class ReqBuilder extends Message.Builder<CSMGetCloudMsgReq, ReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long userUid;
        public Long mUid;
        public Long sUid;
        public Integer fromUser;
        public Integer msgCount;
        public Long startTime;
        public List<Long> msgIds = Internal.newMutableList();

        public ReqBuilder() {
        }

        @Override
        public CSMGetCloudMsgReq build() {
            // If a runtime patch is active for build(), its returned message is used instead of
            // constructing one here.
            PatchProxyResult build = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4102, new Class[0], CSMGetCloudMsgReq.class);
            if (build.isSupported) {
                return (CSMGetCloudMsgReq) build.result;
            }
            // The builder's list is passed to the constructor, which copies it, so later edits to
            // the builder do not change the built message.
            return new CSMGetCloudMsgReq(this.userUid, this.mUid, this.sUid, this.fromUser, this.msgCount, this.startTime, this.msgIds, buildUnknownFields());
        }
    }

    /**
     * Takes fields in tag order 1 to 6, then the repeated tag-7 list. The ByteString carries
     * unrecognised fields kept from decoding and is handed to the superclass.
     */
    public CSMGetCloudMsgReq(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable Integer msgCount, @Nullable Long startTime, List<Long> list, ByteString byteString) {
        super(ADAPTER, byteString);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
        this.msgCount = msgCount;
        this.startTime = startTime;
        // Stores an unmodifiable copy; the label names the field in the error Wire raises if the
        // list is null.
        this.msgIds = Internal.immutableCopyOf("msg_id", list);
    }

    @Override
    public ReqBuilder newBuilder() {
        // Copies every field into a fresh builder. The list goes through Internal.copyOf, so the
        // builder gets its own mutable list and changes there leave this message untouched.
        // Unknown fields are carried over so that a rebuilt message re-encodes them.
        ReqBuilder builder = new ReqBuilder();
        builder.userUid = userUid;
        builder.mUid = mUid;
        builder.sUid = sUid;
        builder.fromUser = fromUser;
        builder.msgCount = msgCount;
        builder.startTime = startTime;
        builder.msgIds = Internal.copyOf("msg_id", msgIds);
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4097, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // After the identity shortcut, equality needs the same unknown-field bytes, null-safe
        // equality of every scalar, and msgIds equal element by element in order.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CSMGetCloudMsgReq)) {
            return false;
        }
        CSMGetCloudMsgReq cSMGetCloudMsgReq = (CSMGetCloudMsgReq) obj;
        return unknownFields().equals(cSMGetCloudMsgReq.unknownFields()) && Internal.equals(this.userUid, cSMGetCloudMsgReq.userUid) && Internal.equals(this.mUid, cSMGetCloudMsgReq.mUid) && Internal.equals(this.sUid, cSMGetCloudMsgReq.sUid) && Internal.equals(this.fromUser, cSMGetCloudMsgReq.fromUser) && Internal.equals(this.msgCount, cSMGetCloudMsgReq.msgCount) && Internal.equals(this.startTime, cSMGetCloudMsgReq.startTime) && this.msgIds.equals(cSMGetCloudMsgReq.msgIds);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4098, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // cached hash, computed once
        int result = this.hashCode;
        // this.hashCode is the superclass's cache, where 0 means not yet computed, so a message
        // whose true hash is 0 recomputes on each call. The running value is multiplied by 37
        // before each next field is added, and null fields add 0. With unknown-field hash U, only
        // userUid set with hash H, and list hash L, the result is (U*37 + H)*37^6 + L, wrapping on
        // int overflow.
        if (result == 0) {
            int hashCode = unknownFields().hashCode() * 37;
            Long userUidValue = this.userUid;
            int hashCode2 = (hashCode + (userUidValue != null ? userUidValue.hashCode() : 0)) * 37;
            Long mUidValue = this.mUid;
            int hashCode3 = (hashCode2 + (mUidValue != null ? mUidValue.hashCode() : 0)) * 37;
            Long sUidValue = this.sUid;
            int hashCode4 = (hashCode3 + (sUidValue != null ? sUidValue.hashCode() : 0)) * 37;
            Integer fromUserValue = this.fromUser;
            int hashCode5 = (hashCode4 + (fromUserValue != null ? fromUserValue.hashCode() : 0)) * 37;
            Integer msgCountValue = this.msgCount;
            int hashCode6 = (hashCode5 + (msgCountValue != null ? msgCountValue.hashCode() : 0)) * 37;
            Long startTimeValue = this.startTime;
            result = (hashCode6 + (startTimeValue != null ? startTimeValue.hashCode() : 0)) * 37 + this.msgIds.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4099, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only non-null scalars and a non-empty list are appended, each with a leading ", ".
        StringBuilder sb = new StringBuilder();
        if (this.userUid != null) {
            sb.append(", user_uid=");
            sb.append(this.userUid);
        }
        if (this.mUid != null) {
            sb.append(", m_uid=");
            sb.append(this.mUid);
        }
        if (this.sUid != null) {
            sb.append(", s_uid=");
            sb.append(this.sUid);
        }
        if (this.fromUser != null) {
            sb.append(", from_user=");
            sb.append(this.fromUser);
        }
        if (this.msgCount != null) {
            sb.append(", msg_count=");
            sb.append(this.msgCount);
        }
        if (this.startTime != null) {
            sb.append(", start_time=");
            sb.append(this.startTime);
        }
        if (!this.msgIds.isEmpty()) {
            sb.append(", msg_id=");
            sb.append(this.msgIds);
        }
        // Replacing the first two characters swaps the leading ", " for the class name and brace.
        // With only userUid 5 set, ", user_uid=5" becomes "CSMGetCloudMsgReq{user_uid=5}". With
        // nothing set the builder is empty, replace clamps its range, and the result is
        // "CSMGetCloudMsgReq{}".
        return sb.replace(0, 2, "CSMGetCloudMsgReq{").append('}').toString();
    }

    /**
     * Stateless codec between CSMGetCloudMsgReq and its protobuf form. encodedSize, encode and
     * decode must agree on the tag-to-field mapping, so a change to one has to be made in all
     * three.
     */
    public static final class ReqAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReqAdapter() {
            // LENGTH_DELIMITED makes the message length-prefixed when it is embedded as a field of
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, CSMGetCloudMsgReq.class);
        }

        @Override
        public int encodedSize(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4110, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            CSMGetCloudMsgReq cSMGetCloudMsgReq = (CSMGetCloudMsgReq) obj;
            // A second patch check, this time on the typed signature, can also supply the size
            // before the normal computation runs.
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{cSMGetCloudMsgReq}, this, changeQuickRedirect, false, 4104, new Class[]{CSMGetCloudMsgReq.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            ProtoAdapter<Long> longAdapter = ProtoAdapter.INT64;
            // Sums each field's tagged size. Null scalars add 0, each msgIds entry counts as its
            // own tag-7 record, and the raw unknown-field bytes are added as they are. For msgIds
            // [10, 300] the list adds 2 + 3 = 5 bytes: one tag byte per id, plus a one-byte varint
            // for 10 and a two-byte varint for 300.
            return longAdapter.asRepeated().encodedSizeWithTag(7, cSMGetCloudMsgReq.msgIds) + longAdapter.encodedSizeWithTag(6, cSMGetCloudMsgReq.startTime) + ProtoAdapter.INT32.encodedSizeWithTag(5, cSMGetCloudMsgReq.msgCount) + ProtoAdapter.INT32.encodedSizeWithTag(4, cSMGetCloudMsgReq.fromUser) + longAdapter.encodedSizeWithTag(3, cSMGetCloudMsgReq.sUid) + longAdapter.encodedSizeWithTag(2, cSMGetCloudMsgReq.mUid) + longAdapter.encodedSizeWithTag(1, cSMGetCloudMsgReq.userUid) + cSMGetCloudMsgReq.unknownFields().size();
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 4108, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 4106, new Class[]{ProtoReader.class}, CSMGetCloudMsgReq.class);
            if (proxy2.isSupported) {
                return (CSMGetCloudMsgReq) proxy2.result;
            }
            ReqBuilder reqBuilder = new ReqBuilder();
            // beginMessage returns a token that must be passed to endMessage once nextTag reports
            // -1, which marks the end of this message's bytes.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            // Singular fields are overwritten, so if a tag appears twice the last
                            // value wins.
                            reqBuilder.userUid = ProtoAdapter.INT64.decode(protoReader);
                            break;
                        case 2:
                            reqBuilder.mUid = ProtoAdapter.INT64.decode(protoReader);
                            break;
                        case 3:
                            reqBuilder.sUid = ProtoAdapter.INT64.decode(protoReader);
                            break;
                        case 4:
                            reqBuilder.fromUser = ProtoAdapter.INT32.decode(protoReader);
                            break;
                        case 5:
                            reqBuilder.msgCount = ProtoAdapter.INT32.decode(protoReader);
                            break;
                        case 6:
                            reqBuilder.startTime = ProtoAdapter.INT64.decode(protoReader);
                            break;
                        case 7:
                            // Each tag-7 record appends one id, keeping the order in which ids
                            // arrive on the wire.
                            reqBuilder.msgIds.add(ProtoAdapter.INT64.decode(protoReader));
                            break;
                        default:
                            // keep unknown fields
                            FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                            // Stored raw with their tag and wire type so that encode can write
                            // them back unchanged.
                            reqBuilder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                            break;
                    }
                } else {
                    protoReader.endMessage(token);
                    // Repeats the patch check that ReqBuilder.build() makes, then constructs the
                    // message directly from the builder's fields, which gives the same result as
                    // build().
                    PatchProxyResult built = PatchProxy.proxy(new Object[0], reqBuilder, ReqBuilder.changeQuickRedirect, false, 4102, new Class[0], CSMGetCloudMsgReq.class);
                    if (built.isSupported) {
                        return (CSMGetCloudMsgReq) built.result;
                    }
                    return new CSMGetCloudMsgReq(reqBuilder.userUid, reqBuilder.mUid, reqBuilder.sUid, reqBuilder.fromUser, reqBuilder.msgCount, reqBuilder.startTime, reqBuilder.msgIds, reqBuilder.buildUnknownFields());
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, obj}, this, changeQuickRedirect, false, 4109, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMGetCloudMsgReq cSMGetCloudMsgReq = (CSMGetCloudMsgReq) obj;
            if (PatchProxy.proxy(new Object[]{protoWriter, cSMGetCloudMsgReq}, this, changeQuickRedirect, false, 4105, new Class[]{ProtoWriter.class, CSMGetCloudMsgReq.class}, Void.TYPE).isSupported) {
                return;
            }
            ProtoAdapter<Long> longAdapter = ProtoAdapter.INT64;
            // Fields are written in tag order 1 to 7. encodeWithTag writes nothing for a null
            // value, so absent fields take no bytes.
            longAdapter.encodeWithTag(protoWriter, 1, cSMGetCloudMsgReq.userUid);
            longAdapter.encodeWithTag(protoWriter, 2, cSMGetCloudMsgReq.mUid);
            longAdapter.encodeWithTag(protoWriter, 3, cSMGetCloudMsgReq.sUid);
            ProtoAdapter<Integer> intAdapter = ProtoAdapter.INT32;
            intAdapter.encodeWithTag(protoWriter, 4, cSMGetCloudMsgReq.fromUser);
            intAdapter.encodeWithTag(protoWriter, 5, cSMGetCloudMsgReq.msgCount);
            longAdapter.encodeWithTag(protoWriter, 6, cSMGetCloudMsgReq.startTime);
            // Not packed: each id gets its own tag-7 record, which is the form decode reads back
            // one at a time.
            longAdapter.asRepeated().encodeWithTag(protoWriter, 7, cSMGetCloudMsgReq.msgIds);
            // Unknown fields from decoding are appended after the known ones, so a
            // decode-then-encode round trip keeps them.
            protoWriter.writeBytes(cSMGetCloudMsgReq.unknownFields());
        }
    }
}
