/*
 * Defines an immutable Wire protobuf request with four optional fields, three of them 64-bit and
 * one 32-bit, together with its adapter and builder. Encoding writes tags 1 to 4 followed by any
 * unknown bytes. Decoding fills a Builder by tag, keeps unrecognised tags, and then constructs the
 * message. equals and hashCode both cover the unknown bytes and all four fields. Each overridden
 * method first lets PatchProxy answer, and runs its own body only when the result does not report
 * isSupported.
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


/**
 * Request with four optional fields. userUid, mUid and sUid are Long and go through c, while
 * fromUser is Integer and goes through ProtoAdapter.INT32. Changing a field's type means changing its adapter
 * in f, d and b together.
 */
public final class CSMGetMsgReadedReq extends AndroidMessage<CSMGetMsgReadedReq, CSMGetMsgReadedReq.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay above CREATOR, because CREATOR reads ADAPTER during static initialisation, which
     * runs in textual order.
     */
    public static final ProtoAdapter<CSMGetMsgReadedReq> ADAPTER = new CSMGetMsgReadedReqAdapter();

    /**
     * Parcels through ADAPTER, so parcel contents are the same protobuf bytes that encode writes.
     */
    public static final Parcelable.Creator<CSMGetMsgReadedReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Null means absent: such a field is neither encoded nor shown by toString.
     */
    @Nullable
    public final Long userUid;
    @Nullable
    public final Long mUid;
    @Nullable
    public final Long sUid;
    @Nullable
    public final Integer fromUser;

    /**
     * Accepts any value, including null and negatives. unknownFields carries unrecognised tags so
     * they can be encoded again.
     */
    public CSMGetMsgReadedReq(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
    }

    @Override
    public Builder newBuilder() {
        // Copies all four fields and the unknown bytes, so a builder can be edited without
        // touching this message.
        Builder builder = new Builder();
        builder.userUid = userUid;
        builder.mUid = mUid;
        builder.sUid = sUid;
        builder.fromUser = fromUser;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        // When PatchProxy reports isSupported, its Boolean is returned in place of the comparison
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4160, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CSMGetMsgReadedReq)) return false;
        CSMGetMsgReadedReq o = (CSMGetMsgReadedReq) other;
        // Two requests with the same four fields but different unknown bytes are unequal.
        // Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(userUid, o.userUid)
                && Internal.equals(mUid, o.mUid)
                && Internal.equals(sUid, o.sUid)
                && Internal.equals(fromUser, o.fromUser);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4161, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Cached in c, with 0 meaning not computed. Example: unknownFields().hashCode() is 0 and only userUid
        // = 1 is set, giving 1, then 37, 1369, and 50653 after the last three fields.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Long.hashCode XORs the two 32-bit halves, so for example userUid = -1 contributes 0,
            // the same as null. equals still tells the two apart.
            result = result * 37 + (userUid != null ? userUid.hashCode() : 0);
            result = result * 37 + (mUid != null ? mUid.hashCode() : 0);
            result = result * 37 + (sUid != null ? sUid.hashCode() : 0);
            result = result * 37 + (fromUser != null ? fromUser.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4162, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Example: userUid = 7 and fromUser = 2 give ", user_uid=7, from_user=2", and the first
        // two characters are then replaced to give "CSMGetMsgReadedReq{user_uid=7, from_user=2}".
        // With nothing set, the result is "CSMGetMsgReadedReq{}".
        if (userUid != null) builder.append(", user_uid=").append(userUid);
        if (mUid != null) builder.append(", m_uid=").append(mUid);
        if (sUid != null) builder.append(", s_uid=").append(sUid);
        if (fromUser != null) builder.append(", from_user=").append(fromUser);
        return builder.replace(0, 2, "CSMGetMsgReadedReq{").append('}').toString();
    }

    public static final class CSMGetMsgReadedReqAdapter extends ProtoAdapter<CSMGetMsgReadedReq> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CSMGetMsgReadedReqAdapter() {
            // LENGTH_DELIMITED lets this message sit inside other messages as a length-prefixed
            // run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, CSMGetMsgReadedReq.class);
        }

        @Override
        public int encodedSize(CSMGetMsgReadedReq value) {
            // Two PatchProxy checks run in turn, the first with the Object signature and the
            // second with the typed one, and either can supply the size.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4172, new Class[]{Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4166, new Class[]{CSMGetMsgReadedReq.class}, Integer.TYPE);
            if (typedResult.isSupported) {
                return (Integer) typedResult.result;
            }
            // Null fields add 0. A negative 32-bit value is sign-extended to a 10-byte varint, so
            // fromUser = -1 alone costs 11 bytes: one for the tag key and ten for the value.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.userUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.mUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.sUid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.fromUser)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CSMGetMsgReadedReq value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4171, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4167, new Class[]{ProtoWriter.class, CSMGetMsgReadedReq.class}, Void.TYPE).isSupported) {
                return;
            }
            // Tags and adapters here must match encodedSize and decode, or the size and the bytes
            // written would disagree. Null fields are skipped and the unknown bytes are written
            // last.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.userUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.mUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.sUid);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.fromUser);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CSMGetMsgReadedReq decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4170, new Class[]{ProtoReader.class}, Object.class);
            if (proxyResult.isSupported) {
                return (CSMGetMsgReadedReq) proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4168, new Class[]{ProtoReader.class}, CSMGetMsgReadedReq.class);
            if (typedResult.isSupported) {
                return (CSMGetMsgReadedReq) typedResult.result;
            }
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of the message. A tag seen twice keeps its last value,
            // so tag 2 carrying 5 and then 9 leaves mUid = 9.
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
                    default:
                        // keep fields this version does not know
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The raw value is stored with its tag and encoding, so encode writes it
                        // back after the known fields.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Unless PatchProxy answers for the Builder, the message is built directly from the
            // builder's fields, the same way build() builds it.
            PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 4164, new Class[0], CSMGetMsgReadedReq.class);
            return buildResult.isSupported ? (CSMGetMsgReadedReq) buildResult.result
                    : new CSMGetMsgReadedReq(builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.buildUnknownFields());
        }
    }

    /**
     * Public mutable fields that start null, so an untouched builder builds a request with no
     * fields set.
     */
    public static final class Builder extends Message.Builder<CSMGetMsgReadedReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long userUid;
        public Long mUid;
        public Long sUid;
        public Integer fromUser;
    
        @Override
        public CSMGetMsgReadedReq build() {
            // Each call returns a new message, and later changes to the builder leave earlier
            // results as they were.
            return new CSMGetMsgReadedReq(userUid, mUid, sUid, fromUser, buildUnknownFields());
        }
    }
}
