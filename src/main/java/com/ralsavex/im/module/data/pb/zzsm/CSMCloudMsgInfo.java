/*
 * Models one message record as an immutable Wire message with eight optional fields: int64 values
 * at tags 1–3 and 6–8, an int32 fromUser at tag 4 and a string msgContent at tag 5. Adapter
 * decodes by reading tags into a Builder and then constructing the instance. It encodes fields in
 * tag order 1 through 8, followed by any unrecognized bytes, and encodedSize must report exactly
 * that total. newBuilder copies every field plus the unknown bytes, so a round trip through
 * Builder.build gives an equal value. Every overridden method first consults PatchProxy with the
 * changeQuickRedirect of its own class and returns the proxied result whenever that result reports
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


public final class CSMCloudMsgInfo extends AndroidMessage<CSMCloudMsgInfo, CSMCloudMsgInfo.Builder> {
    /**
     * Must stay above CREATOR: static fields initialize in textual order, and newCreator needs a
     * non-null adapter.
     */
    public static final ProtoAdapter<CSMCloudMsgInfo> ADAPTER = new Adapter();

    public static final Parcelable.Creator<CSMCloudMsgInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every field is nullable, and null means the tag was absent on the wire rather than 0 or an
     * empty string.
     */
    @Nullable
    public final Long userUid;
    @Nullable
    public final Long mUid;
    @Nullable
    public final Long sUid;
    /**
     * The only int32 field; values outside the int range cannot be held here, unlike the Long
     * fields.
     */
    @Nullable
    public final Integer fromUser;
    @Nullable
    public final String msgContent;
    @Nullable
    public final Long msgTime;
    @Nullable
    public final Long msgId;
    @Nullable
    public final Long clientMsgId;

    /**
     * Arguments follow tag order 1 to 8. Six of them are Long, so swapping two compiles silently,
     * and call sites such as decode and build must keep this exact order.
     */
    public CSMCloudMsgInfo(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable String msgContent, @Nullable Long msgTime, @Nullable Long msgId, @Nullable Long clientMsgId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
        this.msgContent = msgContent;
        this.msgTime = msgTime;
        this.msgId = msgId;
        this.clientMsgId = clientMsgId;
    }

    @Override
    public Builder newBuilder() {
        // Copies all eight fields and the unknown bytes so an unchanged builder rebuilds an equal
        // message.
        Builder builder = new Builder();
        builder.userUid = userUid;
        builder.mUid = mUid;
        builder.sUid = sUid;
        builder.fromUser = fromUser;
        builder.msgContent = msgContent;
        builder.msgTime = msgTime;
        builder.msgId = msgId;
        builder.clientMsgId = clientMsgId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        // A supported proxy result short-circuits the whole comparison, including the identity
        // check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4052, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof CSMCloudMsgInfo)) {
            return false;
        }
        CSMCloudMsgInfo o = (CSMCloudMsgInfo) other;
        // Unknown fields are compared first, then the eight fields pairwise through
        // Internal.equals, which treats null as equal only to null; a null msgId therefore differs
        // from msgId=0L.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(userUid, o.userUid)
                && Internal.equals(mUid, o.mUid)
                && Internal.equals(sUid, o.sUid)
                && Internal.equals(fromUser, o.fromUser)
                && Internal.equals(msgContent, o.msgContent)
                && Internal.equals(msgTime, o.msgTime)
                && Internal.equals(msgId, o.msgId)
                && Internal.equals(clientMsgId, o.clientMsgId);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4053, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        // The cached value 0 means not yet computed. Each step multiplies by 37 and adds the field
        // hash, or 0 for null, so a null field and a field whose hash is 0 (such as 0L) contribute
        // alike. With only msgId=1L set, the chain ends as ((u*37^7) + 1)*37, where u is the
        // unknown-fields hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (userUid != null ? userUid.hashCode() : 0);
            result = result * 37 + (mUid != null ? mUid.hashCode() : 0);
            result = result * 37 + (sUid != null ? sUid.hashCode() : 0);
            result = result * 37 + (fromUser != null ? fromUser.hashCode() : 0);
            result = result * 37 + (msgContent != null ? msgContent.hashCode() : 0);
            result = result * 37 + (msgTime != null ? msgTime.hashCode() : 0);
            result = result * 37 + (msgId != null ? msgId.hashCode() : 0);
            result = result * 37 + (clientMsgId != null ? clientMsgId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4054, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Fields are appended in tag order with a leading ", ", which replace(0, 2, ...) turns
        // into the class name. For userUid=7 and msgId=9 the result is
        // "CSMCloudMsgInfo{user_uid=7, msg_id=9}", and with every field null it is
        // "CSMCloudMsgInfo{}". msgContent is printed in full.
        StringBuilder builder = new StringBuilder();
        if (userUid != null) {
            builder.append(", user_uid=");
            builder.append(userUid);
        }
        if (mUid != null) {
            builder.append(", m_uid=");
            builder.append(mUid);
        }
        if (sUid != null) {
            builder.append(", s_uid=");
            builder.append(sUid);
        }
        if (fromUser != null) {
            builder.append(", from_user=");
            builder.append(fromUser);
        }
        if (msgContent != null) {
            builder.append(", msg_content=");
            builder.append(msgContent);
        }
        if (msgTime != null) {
            builder.append(", msg_time=");
            builder.append(msgTime);
        }
        if (msgId != null) {
            builder.append(", msg_id=");
            builder.append(msgId);
        }
        if (clientMsgId != null) {
            builder.append(", client_msg_id=");
            builder.append(clientMsgId);
        }
        return builder.replace(0, 2, "CSMCloudMsgInfo{").append('}').toString();
    }

    /**
     * Handles this message type on the wire; the class is raw, so encode, encodedSize and decode
     * take and return Object and cast internally.
     */
    public static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMCloudMsgInfo.class);
        }

        @Override
        public int encodedSize(Object value) {
            // Two proxy checks run in turn, the untyped Object signature first and the typed
            // CSMCloudMsgInfo signature second, and either can supply the size.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4064, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            CSMCloudMsgInfo message = (CSMCloudMsgInfo) value;
            // As a worked size: userUid=300 costs 3 bytes (1 key byte plus a 2-byte varint), and
            // fromUser=-1 costs 11 bytes because a negative int32 is sign-extended to a 10-byte
            // varint; null fields cost 0.
            PatchProxyResult typedProxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4058, new Class[]{CSMCloudMsgInfo.class}, Integer.TYPE);
            if (typedProxy.isSupported) {
                return ((Integer) typedProxy.result).intValue();
            }

            // Each field must use the same codec and tag here as in d and b. For example, tag 4
            // goes through ProtoAdapter.INT32 in all three, and tag 5 goes through ProtoAdapter.STRING. A mismatch makes
            // the size disagree with the bytes written.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, message.userUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, message.mUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, message.sUid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, message.fromUser)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, message.msgContent)
                    + ProtoAdapter.INT64.encodedSizeWithTag(6, message.msgTime)
                    + ProtoAdapter.INT64.encodedSizeWithTag(7, message.msgId)
                    + ProtoAdapter.INT64.encodedSizeWithTag(8, message.clientMsgId)
                    + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            // A supported proxy means the proxy has done the writing, so nothing further is
            // written here.
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4063, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMCloudMsgInfo message = (CSMCloudMsgInfo) value;
            if (PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 4059, new Class[]{ProtoWriter.class, CSMCloudMsgInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            // Written in ascending tag order. encodeWithTag skips null values, so a field absent
            // before encoding is still absent after decoding.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, message.userUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, message.mUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, message.sUid);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, message.fromUser);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, message.msgContent);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, message.msgTime);
            ProtoAdapter.INT64.encodeWithTag(writer, 7, message.msgId);
            ProtoAdapter.INT64.encodeWithTag(writer, 8, message.clientMsgId);
            ByteString unknownFields = message.unknownFields();
            // Unknown bytes go last and unchanged, which is why encodedSize adds
            // unknownFields().size() at the end.
            writer.writeBytes(unknownFields);
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4062, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult typedProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4060, new Class[]{ProtoReader.class}, CSMCloudMsgInfo.class);
            if (typedProxy.isSupported) {
                return (CSMCloudMsgInfo) typedProxy.result;
            }

            Builder builder = new Builder();
            // nextTag returns -1 at the end of this message's bytes. If a tag occurs twice, the
            // later value overwrites the earlier one in the builder.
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
                        // Decoded with the same INT32 codec that encode and encodedSize use for
                        // tag 4.
                        builder.fromUser = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        builder.msgContent = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        builder.msgTime = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 7:
                        builder.msgId = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 8:
                        builder.clientMsgId = ProtoAdapter.INT64.decode(reader);
                        break;
                    default:
                        // Unrecognized tag: keep its value as an unknown field.
                        FieldEncoding bitmask = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, bitmask, bitmask.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Routed through Builder's proxy slot before the constructor call, mirroring what
            // Builder.build() would produce.
            PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 4056, new Class[0], CSMCloudMsgInfo.class);
            return buildProxy.isSupported ? (CSMCloudMsgInfo) buildProxy.result
                    : new CSMCloudMsgInfo(builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.msgContent, builder.msgTime, builder.msgId, builder.clientMsgId, builder.buildUnknownFields());
        }
    }

    /**
     * Public mutable fields collect decoded or caller-set values; nothing checks them before
     * build().
     */
    public static final class Builder extends Message.Builder<CSMCloudMsgInfo, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long userUid;
        public Long mUid;
        public Long sUid;
        public Integer fromUser;
        public String msgContent;
        public Long msgTime;
        public Long msgId;
        public Long clientMsgId;
    
        @Override
        public CSMCloudMsgInfo build() {
            // Passes fields in constructor order and turns the accumulated unknown fields into a
            // ByteString for the new instance.
            return new CSMCloudMsgInfo(userUid, mUid, sUid, fromUser, msgContent, msgTime, msgId, clientMsgId, buildUnknownFields());
        }
    }
}
