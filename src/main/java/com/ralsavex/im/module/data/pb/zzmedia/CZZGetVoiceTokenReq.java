/*
 * Holds a token request with two optional fields, uid and ttl, plus any unrecognized fields kept
 * as raw bytes. ADAPTER computes the size, writes and reads the wire form, and CREATOR reuses it
 * for Android Parcelable. decode collects fields into a CZZGetVoiceTokenReqBuilder and calls
 * build(); newBuilder() copies a message back into a builder for changes. equals, hashCode,
 * toString, the three adapter methods and the builder's c() first ask PatchProxy.proxy; when its
 * result reports isSupported, that result is returned and the rest of the method does not run.
 */
package com.ralsavex.im.module.data.pb.zzmedia;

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
 * 获取Token请求
 */
public final class CZZGetVoiceTokenReq extends AndroidMessage<CZZGetVoiceTokenReq, CZZGetVoiceTokenReq.CZZGetVoiceTokenReqBuilder> {
    /**
     * Token request with an optional uid under tag 1, handled through ProtoAdapter.INT64, and an optional ttl
     * under tag 2, handled through ProtoAdapter.INT32.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ADAPTER has to be declared above CREATOR, because static fields are set in textual order and
     * newCreator reads ADAPTER.
     */
    public static final ProtoAdapter<CZZGetVoiceTokenReq> ADAPTER = new CZZGetVoiceTokenReqAdapter();

    public static final Parcelable.Creator<CZZGetVoiceTokenReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * A null uid means absent: encode writes no tag 1, and toString omits it.
     */
    @Nullable
    public final Long uid;

    /**
     * A null ttl likewise writes no tag 2. A ttl of 0 is still a present value and is encoded.
     */
    @Nullable
    public final Integer ttl;

    /**
     * Either field may be null on its own. The unknown bytes go to the superclass and come back
     * from unknownFields().
     */
    public CZZGetVoiceTokenReq(@Nullable Long uid, @Nullable Integer ttl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.ttl = ttl;
    }

    @Override
    public CZZGetVoiceTokenReqBuilder newBuilder() {
        // The builder gets both fields and the unknown bytes, so build() without changes gives a
        // message equal to this one.
        CZZGetVoiceTokenReqBuilder builder = new CZZGetVoiceTokenReqBuilder();
        builder.uid = uid;
        builder.ttl = ttl;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3932, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CZZGetVoiceTokenReq)) return false;
        CZZGetVoiceTokenReq o = (CZZGetVoiceTokenReq) other;
        // Both fields and the unknown bytes must match. Internal.equals counts two nulls as equal,
        // so a message with only uid 9 equals another with only uid 9, but not one that also has a
        // ttl.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(uid, o.uid)
                && Internal.equals(ttl, o.ttl);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3933, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash folds left to right. With unknown-field hash h, uid 5L and ttl 60, the result
        // is (h*37 + 5)*37 + 60. A null field adds 0, and a total of 0 is never cached, so it is
        // computed again on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + ((uid != null) ? uid.hashCode() : 0);
            result = result * 37 + ((ttl != null) ? ttl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3934, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only present fields are added, each with a leading ", " that replace(0, 2, ...) swaps
        // for the prefix. With uid 5 and ttl 60 the output is "CZZGetVoiceTokenReq{uid=5,
        // ttl=60}". With only ttl 60 it is "CZZGetVoiceTokenReq{ttl=60}".
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        if (ttl != null) builder.append(", ttl=").append(ttl);
        return builder.replace(0, 2, "CZZGetVoiceTokenReq{").append('}').toString();
    }


    public static final class CZZGetVoiceTokenReqAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * LENGTH_DELIMITED sets how a whole message of this type is written when it is nested
         * inside another message.
         */
        public CZZGetVoiceTokenReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZGetVoiceTokenReq.class);
        }

        @Override
        public int encodedSize(Object object) {
            // The first check runs before the cast; the second runs after it with the typed value.
            PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3944, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeResult.isSupported) {
                return (Integer) bridgeResult.result;
            }
            CZZGetVoiceTokenReq value = (CZZGetVoiceTokenReq) object;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3938, new Class[]{CZZGetVoiceTokenReq.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Each present field adds a one-byte key plus its varint. uid 5 and ttl 60 give 2 + 2
            // = 4 bytes before the unknown bytes. A negative ttl takes 11 bytes, because INT32
            // sign-extends it to a ten-byte varint.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.ttl)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 3943, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZGetVoiceTokenReq value = (CZZGetVoiceTokenReq) object;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3939, new Class[]{ProtoWriter.class, CZZGetVoiceTokenReq.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in tag order, uid then ttl, and the unknown bytes come last,
            // whatever order they arrived in.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ttl);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3942, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeResult.isSupported) {
                return bridgeResult.result;
            }
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3940, new Class[]{ProtoReader.class}, CZZGetVoiceTokenReq.class);
            if (proxyResult.isSupported) {
                return (CZZGetVoiceTokenReq) proxyResult.result;
            }
            CZZGetVoiceTokenReqBuilder builder = new CZZGetVoiceTokenReqBuilder();
            // The token must go back to endMessage after nextTag returns -1, which closes this
            // message's bytes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If tag 1 appears more than once, the last value wins.
                        builder.uid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 2:
                        // A repeated tag 2 also overwrites, so the last ttl read is the one kept.
                        builder.ttl = ProtoAdapter.INT32.decode(reader);
                        break;
                    default: {
                        // unknown tags are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognized tags are read with the raw adapter for their wire type and
                        // stored, so encode writes them again.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class CZZGetVoiceTokenReqBuilder extends Message.Builder<CZZGetVoiceTokenReq, CZZGetVoiceTokenReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Both builder fields start as null, so any field not assigned is absent in the built
         * message.
         */
        public Long uid;

        public Integer ttl;

        /**
         * c() builds the same message as build() from uid, ttl and the unknown fields, but checks
         * PatchProxy first; build() does not.
         */
        public CZZGetVoiceTokenReq c() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3936, new Class[0], CZZGetVoiceTokenReq.class);
            if (proxyResult.isSupported) {
                return (CZZGetVoiceTokenReq) proxyResult.result;
            }
            return new CZZGetVoiceTokenReq(uid, ttl, buildUnknownFields());
        }
    
        @Override
        public CZZGetVoiceTokenReq build() {
            return new CZZGetVoiceTokenReq(uid, ttl, buildUnknownFields());
        }
    }
}
