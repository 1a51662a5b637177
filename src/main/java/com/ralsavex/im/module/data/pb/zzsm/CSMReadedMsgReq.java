/*
 * Encodes and decodes a four-field protobuf message: int64 tags 1 to 3 and int32 tag 4. It has the
 * same layout as the notify message without its tag 5. ReqAdapter reads tags into a ReqBuilder and
 * builds an immutable CSMReadedMsgReq. It writes the fields back in tag order, followed by the
 * retained unknown bytes. Parcelable support reuses the same adapter. Each method first offers its
 * work to PatchProxy, and a supported proxy result is returned instead.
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


public final class CSMReadedMsgReq extends AndroidMessage<CSMReadedMsgReq, CSMReadedMsgReq.ReqBuilder> {
    /**
     * Single shared codec. It is assigned in the static block before CREATOR, which wraps it.
     */
    public static final ProtoAdapter<CSMReadedMsgReq> ADAPTER;
    public static final Parcelable.Creator<CSMReadedMsgReq> CREATOR;
    /**
     * Redirect handle checked by each PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means the tag was not present; such a field is neither written nor counted in the
     * encoded size.
     */
    @Nullable
    public final Integer fromUser;
    @Nullable
    public final Long mUid;
    @Nullable
    public final Long sUid;
    @Nullable
    public final Long userUid;

    /**
     * Converts between bytes and CSMReadedMsgReq. Its size and encode methods must agree byte for
     * byte, because a length-delimited embedding writes the size before the content.
     */
    public static final class ReqAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMReadedMsgReq.class);
        }

        @Override
        public int encodedSize(Object o) {
            // The Object-signature redirect is consulted first, then the typed one, and either may
            // supply the size.
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4247, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CSMReadedMsgReq value = (CSMReadedMsgReq) o;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4241, new Class[]{CSMReadedMsgReq.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int encodedSizeWithTag;
            ProtoAdapter<Long> protoParser;
            protoParser = ProtoAdapter.INT64;
            // The sum of tag-plus-varint sizes for tags 1 to 4 and the raw unknown bytes. For
            // example, userUid = 300 takes 1 tag byte plus 2 varint bytes; a negative fromUser
            // takes 10 varint bytes, as int32 negatives are sign-extended.
            encodedSizeWithTag = 0 + protoParser.encodedSizeWithTag(1, value.userUid);
            protoParser = ProtoAdapter.INT64;
            encodedSizeWithTag += protoParser.encodedSizeWithTag(2, value.mUid);
            protoParser = ProtoAdapter.INT64;
            encodedSizeWithTag += protoParser.encodedSizeWithTag(3, value.sUid);
            ProtoAdapter<Integer> protoParser2 = ProtoAdapter.INT32;
            return encodedSizeWithTag + protoParser2.encodedSizeWithTag(4, value.fromUser) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, o}, this, changeQuickRedirect, false, 4246, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMReadedMsgReq value = (CSMReadedMsgReq) o;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4242, new Class[]{ProtoWriter.class, CSMReadedMsgReq.class}, Void.TYPE).isSupported) {
                return;
            }
            ProtoAdapter<Long> protoParser = ProtoAdapter.INT64;
            // Writes the known tags 1 to 4 in order, then the unknown bytes, so re-encoding keeps
            // the content but may reorder tags.
            protoParser.encodeWithTag(writer, 1, value.userUid);
            protoParser = ProtoAdapter.INT64;
            protoParser.encodeWithTag(writer, 2, value.mUid);
            protoParser = ProtoAdapter.INT64;
            protoParser.encodeWithTag(writer, 3, value.sUid);
            ProtoAdapter<Integer> protoParser2 = ProtoAdapter.INT32;
            protoParser2.encodeWithTag(writer, 4, value.fromUser);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4245, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4243, new Class[]{ProtoReader.class}, CSMReadedMsgReq.class);
            if (proxy.isSupported) {
                return (CSMReadedMsgReq) proxy.result;
            }
            ReqBuilder builder = new ReqBuilder();
            // The token returned here must go back to endMessage, which checks that the reader
            // consumed exactly this message's bytes.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // -1 signals the end of this message. The build step mirrors ReqBuilder.build(),
                // including its own redirect check.
                if (nextTag == -1) {
                    reader.endMessage(token);
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, ReqBuilder.changeQuickRedirect, false, 4239, new Class[0], CSMReadedMsgReq.class);
                    return buildProxy.isSupported ? (CSMReadedMsgReq) buildProxy.result
                            : new CSMReadedMsgReq(builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.buildUnknownFields());
                }
                switch (nextTag) {
                    case 1:
                        // A repeated tag overwrites the earlier value, so the last occurrence in
                        // the input wins.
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
     * Holds nullable values while decoding or after newBuilder. build() checks nothing, so any
     * combination, including all null, is accepted.
     */
    public static final class ReqBuilder extends Message.Builder<CSMReadedMsgReq, ReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer fromUser;
        public Long mUid;
        public Long sUid;
        public Long userUid;
    
        @Override
        public CSMReadedMsgReq build() {
            return new CSMReadedMsgReq(userUid, mUid, sUid, fromUser, buildUnknownFields());
        }
    }

    static {
        ADAPTER = new ReqAdapter();
        // CREATOR parcels by protobuf-encoding through ADAPTER and unparcels by decoding.
        CREATOR = AndroidMessage.newCreator(CSMReadedMsgReq.ADAPTER);
    }

    /**
     * Values are stored as given; unknownFields goes to the base message for re-emission on
     * encode.
     */
    public CSMReadedMsgReq(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
    }

    @Override
    public ReqBuilder newBuilder() {
        ReqBuilder builder = new ReqBuilder();
        builder.userUid = userUid;
        builder.mUid = mUid;
        builder.sUid = sUid;
        builder.fromUser = fromUser;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4235, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof CSMReadedMsgReq)) {
            return false;
        }
        CSMReadedMsgReq other = (CSMReadedMsgReq) o;
        // Null-safe comparison of the unknown bytes and tags 1 to 3. Any mismatch returns false
        // before fromUser is checked.
        if (!unknownFields().equals(other.unknownFields()) || !Internal.equals(this.userUid, other.userUid) || !Internal.equals(this.mUid, other.mUid) || !Internal.equals(this.sUid, other.sUid)) {
            return false;
        }
        if (Internal.equals(this.fromUser, other.fromUser)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4236, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The cached value lives in the inherited hashCode field, where 0 means not computed. A
        // true hash of 0 is never cached and is recomputed each time.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the unknown-fields hash with each field's hash in tag order, multiplying by 37 at
        // each step and counting null as 0. Overflow wraps silently.
        int result2 = (unknownFields().hashCode() * 37) + (this.userUid != null ? this.userUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.mUid != null ? this.mUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.sUid != null ? this.sUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.fromUser != null ? this.fromUser.hashCode() : 0);
        this.hashCode = result2;
        return result2;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4237, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Appends ", name=value" for each non-null field, then swaps the first ", " for the class
        // name. With only mUid = 7 the result is "CSMReadedMsgReq{m_uid=7}", and with no fields
        // set it is "CSMReadedMsgReq{}".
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
        return builder.replace(0, 2, "CSMReadedMsgReq{").append('}').toString();
    }
}
