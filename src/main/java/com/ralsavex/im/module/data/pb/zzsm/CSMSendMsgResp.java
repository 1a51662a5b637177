/*
 * Immutable protobuf message with four optional fields (tags 1 to 4) plus any unrecognised fields.
 * Builder assembles instances, and the nested Adapter converts them to and from wire bytes;
 * ADAPTER and CREATOR both use that adapter. Encode writes the known fields in tag order and then
 * the retained unknown bytes. Decode loops over tags, fills a Builder, and keeps unrecognised tags
 * so they are written back on a re-encode. Every method except the constructors, newBuilder and
 * Builder.build first asks PatchProxy whether a replacement is reported; if so, it returns that
 * result instead of running its own body.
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
 * 发送消息答复
 */
public final class CSMSendMsgResp extends AndroidMessage<CSMSendMsgResp, CSMSendMsgResp.Builder> {
    /**
     * Handle that PatchProxy consults in each guarded method of this class; while no patch is
     * reported for a method, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single shared adapter; the superclass constructor, CREATOR and every encode or decode of
     * this type go through it.
     */
    public static final ProtoAdapter<CSMSendMsgResp> ADAPTER = new Adapter();

    /**
     * Parcel support built on ADAPTER, so a parcelled instance travels as its protobuf encoding.
     */
    public static final Parcelable.Creator<CSMSendMsgResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Tag 1, int64; null means the field is absent, and it is then neither written nor counted in
     * the encoded size.
     */
    @Nullable
    public final Long msgTime;

    /**
     * Tag 2, string; null is treated as absent in the same way.
     */
    @Nullable
    public final String respMessage;

    /**
     * 消息id
     */
    @Nullable
    public final Long msgId;

    /**
     * Tag 4, int64, read and written the same way as msgId at tag 3.
     */
    @Nullable
    public final Long sUid;

    /**
     * Stores the values as given, nulls included, with no validation; unknownFields holds the raw
     * bytes of unrecognised tags and takes part in equals, hashCode and encoding.
     */
    public CSMSendMsgResp(@Nullable Long msgTime, @Nullable String respMessage, @Nullable Long msgId, @Nullable Long sUid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msgTime = msgTime;
        this.respMessage = respMessage;
        this.msgId = msgId;
        this.sUid = sUid;
    }

    /**
     * Copies all four fields and the unknown bytes, so calling build() on the unchanged Builder
     * gives an instance equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msgTime = msgTime;
        builder.respMessage = respMessage;
        builder.msgId = msgId;
        builder.sUid = sUid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * Equal only when the other object is a CSMSendMsgResp whose unknown bytes and all four fields
     * match; Internal.equals treats two nulls as equal.
     */
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4323, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof CSMSendMsgResp)) {
                return false;
            }
            CSMSendMsgResp o = (CSMSendMsgResp) other;
            if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.msgTime, o.msgTime) || !Internal.equals(this.respMessage, o.respMessage) || !Internal.equals(this.msgId, o.msgId) || !Internal.equals(this.sUid, o.sUid)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Folds the unknown-field hash and the four fields in declaration order with multiplier 37,
     * using 0 for each null field.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4324, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // The inherited hashCode field caches the value, and 0 means not yet computed, so a hash
        // that really works out to 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            int i = 0;
            // Example with unknown hash u, msgTime 2, respMessage null, msgId 3 and sUid null:
            // result2 = (37u + 2) * 37, then result = ((result2 + 0) * 37 + 3) * 37 + 0.
            int result2 = ((unknownFields().hashCode() * 37) + (this.msgTime != null ? this.msgTime.hashCode() : 0)) * 37;
            if (this.respMessage != null) {
                i = this.respMessage.hashCode();
            }
            result = (((((result2 + i) * 37) + (this.msgId != null ? this.msgId.hashCode() : 0)) * 37) + (this.sUid != null ? this.sUid.hashCode() : 0));
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Lists only the non-null fields, each prefixed by ", "; replacing the first two characters
     * turns ", msg_id=3" into "CSMSendMsgResp{msg_id=3}".
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4325, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.msgTime != null) {
            builder.append(", msg_time=");
            builder.append(this.msgTime);
        }
        if (this.respMessage != null) {
            builder.append(", resp_message=");
            builder.append(this.respMessage);
        }
        if (this.msgId != null) {
            builder.append(", msg_id=");
            builder.append(this.msgId);
        }
        if (this.sUid != null) {
            builder.append(", s_uid=");
            builder.append(this.sUid);
        }
        // With every field null the builder is empty, and replace clamps its end index to the
        // length, so the output is "CSMSendMsgResp{}".
        StringBuilder replace = builder.replace(0, 2, "CSMSendMsgResp{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable holder with public fields; the decoder fills it tag by tag, and a later occurrence
     * of the same tag overwrites the earlier value.
     */
    public static final class Builder extends Message.Builder<CSMSendMsgResp, CSMSendMsgResp.Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long msgTime;
        public String respMessage;
        public Long msgId;
        public Long sUid;
    
        /**
         * Passes the fields as they stand, nulls included, so no field is required.
         */
        @Override
        public CSMSendMsgResp build() {
            return new CSMSendMsgResp(msgTime, respMessage, msgId, sUid, buildUnknownFields());
        }
    }

    /**
     * Declared with a raw ProtoAdapter type, so each method takes Object and casts it; any other
     * type throws ClassCastException.
     */
    public static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * LENGTH_DELIMITED because a message nested in another message is written as a
         * length-prefixed block.
         */
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMSendMsgResp.class);
        }

        /**
         * Must equal the number of bytes that encode writes: each non-null field adds its tag key
         * plus its value length, a null field adds nothing, and the unknown bytes count as they
         * are.
         */
        @Override
        public int encodedSize(Object object) {
            // The first check covers the Object-typed signature and the second covers the
            // CSMSendMsgResp-typed one; whichever reports support supplies the result.
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4335, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return (int) bridgeProxy.result;
            }
            CSMSendMsgResp value = (CSMSendMsgResp) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4329, new Class[]{CSMSendMsgResp.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // With msgTime 1 and the other fields null, the field terms total 2: one byte for the
            // tag-1 key and one for the varint value 1.
            int size = ProtoAdapter.INT64.encodedSizeWithTag(1, value.msgTime) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.respMessage);
            ProtoAdapter<Long> protoParser = ProtoAdapter.INT64;
            int g = protoParser.encodedSizeWithTag(3, value.msgId) + size + protoParser.encodedSizeWithTag(4, value.sUid);
            return g + value.unknownFields().size();
        }

        /**
         * Writes tags 1 to 4 in ascending order, skipping nulls, then appends the unknown bytes,
         * so unknown fields that arrived between known ones come out after them.
         */
        @Override
        public void encode(ProtoWriter writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 4334, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMSendMsgResp value = (CSMSendMsgResp) object;
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4330, new Class[]{ProtoWriter.class, CSMSendMsgResp.class}, Void.TYPE).isSupported) {
                ProtoAdapter<Long> protoParser = ProtoAdapter.INT64;
                protoParser.encodeWithTag(writer, 1, value.msgTime);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.respMessage);
                protoParser.encodeWithTag(writer, 3, value.msgId);
                protoParser.encodeWithTag(writer, 4, value.sUid);
                // Without this, unrecognised fields would be dropped on a decode and re-encode.
                writer.writeBytes(value.unknownFields());
            }
        }

        /**
         * Reads until nextTag returns -1 at the end of this message; tags 1 to 4 go into the
         * builder, and any other tag is stored with its wire encoding as an unknown field.
         */
        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4333, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4331, new Class[]{ProtoReader.class}, CSMSendMsgResp.class);
            if (proxy.isSupported) {
                return (CSMSendMsgResp) proxy.result;
            }
            CSMSendMsgResp.Builder builder = new CSMSendMsgResp.Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    builder.msgTime = ProtoAdapter.INT64.decode(reader);
                } else if (nextTag == 2) {
                    builder.respMessage = ProtoAdapter.STRING.decode(reader);
                } else if (nextTag == 3) {
                    builder.msgId = ProtoAdapter.INT64.decode(reader);
                } else if (nextTag != 4) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // Decoding with the raw adapter for the peeked encoding consumes the field's
                    // bytes, which keeps the loop aligned on the next tag.
                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.sUid = ProtoAdapter.INT64.decode(reader);
                }
            }
            // Pairs with beginMessage and must receive the token that call returned.
            reader.endMessage(token);
            // Builder.build can itself be patched, so its proxy is checked here; otherwise the
            // message is constructed directly from the builder fields, as build() does.
            PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, CSMSendMsgResp.Builder.changeQuickRedirect, false, 4327, new Class[0], CSMSendMsgResp.class);
            return buildProxy.isSupported ? (CSMSendMsgResp) buildProxy.result : new CSMSendMsgResp(builder.msgTime, builder.respMessage, builder.msgId, builder.sUid, builder.buildUnknownFields());
        }
    }
}
