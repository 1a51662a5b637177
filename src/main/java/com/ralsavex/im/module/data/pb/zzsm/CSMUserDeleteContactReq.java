/*
 * Immutable protobuf message carrying one optional int64 field, contactUid at tag 1, plus any
 * retained unknown fields. Builder assembles instances, and the nested Adapter converts them to
 * and from wire bytes; ADAPTER and CREATOR both use that adapter. Decode fills a Builder tag by
 * tag and stores every tag other than 1 as an unknown field, so that field is written back on
 * encode. equals, hashCode, toString and the adapter methods first consult PatchProxy and return
 * the patched result when one is reported.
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
 * 删除联系人
 */
public final class CSMUserDeleteContactReq extends AndroidMessage<CSMUserDeleteContactReq, CSMUserDeleteContactReq.Builder> {
    /**
     * Handle that PatchProxy checks in each guarded method; with no patch for a method, that
     * method's body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared adapter used by the superclass, CREATOR and all encoding of this type.
     */
    public static final ProtoAdapter<CSMUserDeleteContactReq> ADAPTER = new Adapter();

    /**
     * Parcels the message as its protobuf encoding through ADAPTER.
     */
    public static final Parcelable.Creator<CSMUserDeleteContactReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * 联系人uid
     */
    @Nullable
    public final Long contactUid;

    /**
     * Assigns contactUid as given, null included; unknownFields holds the raw unrecognised tags
     * and counts in equals, hashCode and encoding.
     */
    public CSMUserDeleteContactReq(@Nullable Long contactUid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.contactUid = contactUid;
    }

    /**
     * Building the returned Builder unchanged gives a message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.contactUid = contactUid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * Equal when the other object is the same type with the same unknown bytes and the same
     * contactUid; two null contactUids match.
     */
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4338, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof CSMUserDeleteContactReq)) {
                return false;
            }
            CSMUserDeleteContactReq o = (CSMUserDeleteContactReq) other;
            if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.contactUid, o.contactUid)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Cached in the inherited hashCode field, where 0 means not yet computed, so a hash that
     * really is 0 is recomputed on each call.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4339, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int result = this.hashCode;
        if (result == 0) {
            // Example: unknown hash u and contactUid 5 give 37u + 5; a null contactUid contributes
            // 0.
            result = ((unknownFields().hashCode() * 37) + (this.contactUid != null ? this.contactUid.hashCode() : 0));
            this.hashCode = result;
        }
        return result;
    }

    /**
     * A null contactUid leaves the builder empty, giving "CSMUserDeleteContactReq{}"; with
     * contactUid 7 the replace call overwrites the leading ", " and gives
     * "CSMUserDeleteContactReq{contact_uid=7}".
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4340, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.contactUid != null) {
            builder.append(", contact_uid=");
            builder.append(this.contactUid);
        }
        StringBuilder replace = builder.replace(0, 2, "CSMUserDeleteContactReq{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable field holder; decode sets contactUid each time tag 1 appears, so the last occurrence
     * wins.
     */
    public static final class Builder extends Message.Builder<CSMUserDeleteContactReq, CSMUserDeleteContactReq.Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long contactUid;
    
        @Override
        public CSMUserDeleteContactReq build() {
            // contactUid is not checked, so a message without it builds normally.
            return new CSMUserDeleteContactReq(contactUid, buildUnknownFields());
        }
    }

    /**
     * Declared with a raw ProtoAdapter type, so its methods take Object and cast it, throwing
     * ClassCastException for any other type.
     */
    public static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // LENGTH_DELIMITED because an embedded message is written as a length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, CSMUserDeleteContactReq.class);
        }

        /**
         * Has to agree with the bytes that encode writes; the two proxy checks cover the
         * Object-typed signature and the typed one.
         */
        @Override
        public int encodedSize(Object object) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4350, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return (int) bridgeProxy.result;
            }
            CSMUserDeleteContactReq value = (CSMUserDeleteContactReq) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4344, new Class[]{CSMUserDeleteContactReq.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // A null contactUid adds 0; a contactUid of 1 adds 2, one byte for the tag key and one
            // for the varint value.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.contactUid) + value.unknownFields().size();
        }

        /**
         * Writes tag 1 when it is non-null and then the unknown bytes, which therefore always
         * follow it whatever their original position.
         */
        @Override
        public void encode(ProtoWriter writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 4349, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMUserDeleteContactReq value = (CSMUserDeleteContactReq) object;
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4345, new Class[]{ProtoWriter.class, CSMUserDeleteContactReq.class}, Void.TYPE).isSupported) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.contactUid);
                // Without this, unrecognised fields would be lost on a re-encode.
                writer.writeBytes(value.unknownFields());
            }
        }

        /**
         * Loops until nextTag returns -1. Any tag other than 1 is read with the raw adapter for
         * its peeked encoding and kept as an unknown field; reading it consumes its bytes and
         * keeps the loop aligned.
         */
        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4348, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4346, new Class[]{ProtoReader.class}, CSMUserDeleteContactReq.class);
            if (proxy.isSupported) {
                return (CSMUserDeleteContactReq) proxy.result;
            }
            CSMUserDeleteContactReq.Builder builder = new CSMUserDeleteContactReq.Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.contactUid = ProtoAdapter.INT64.decode(reader);
                }
            }
            // Pairs with beginMessage and must receive the token that call returned.
            reader.endMessage(token);
            // build() is also patchable, hence its own proxy check; otherwise the message is
            // constructed directly, as build() would do.
            PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, CSMUserDeleteContactReq.Builder.changeQuickRedirect, false, 4342, new Class[0], CSMUserDeleteContactReq.class);
            return buildProxy.isSupported ? (CSMUserDeleteContactReq) buildProxy.result : new CSMUserDeleteContactReq(builder.contactUid, builder.buildUnknownFields());
        }
    }
}
