/*
 * Holds a reply with an optional string token (tag 1) and an optional 32-bit ttl (tag 2), and
 * converts it to and from protobuf bytes with Wire. ResponseAdapter is the codec. encode writes
 * both fields and then any preserved unknown bytes, decode fills a Builder and constructs the
 * message, and the Parcelable CREATOR reuses the same adapter. Instances are immutable, so changes
 * go through newBuilder, edits and build. equals, hashCode, toString and the adapter methods first
 * ask the Robust PatchProxy about a redirect; when it reports isSupported, they return its result
 * instead of running their own body.
 */
package com.ralsavex.im.module.data.pb.zzmedia;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;


import com.squareup.wire.Message;

import java.io.IOException;


public final class CZZGetVoiceTokenResp extends AndroidMessage<CZZGetVoiceTokenResp, CZZGetVoiceTokenResp.Builder> {
    /**
     * The single codec instance; the constructor hands it to the Wire base class, so every
     * instance serializes through ResponseAdapter.
     */
    public static final ProtoAdapter<CZZGetVoiceTokenResp> ADAPTER = new ResponseAdapter();
    /**
     * Parcel support is derived from ADAPTER, so a parcel carries the same protobuf bytes as the
     * network form.
     */
    public static final Parcelable.Creator<CZZGetVoiceTokenResp> CREATOR = AndroidMessage.newCreator(ADAPTER);
    @Nullable
    public final String token;
    @Nullable
    public final Integer ttl;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Known fields are stored as given, nulls included; unknownFields carries bytes for tags this
     * class does not model, so they survive a decode and re-encode.
     */
    public CZZGetVoiceTokenResp(@Nullable String token, @Nullable Integer ttl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.token = token;
        this.ttl = ttl;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.token = token;
        builder.ttl = ttl;
        // Copying the unknown bytes keeps foreign tags intact when a message is rebuilt through
        // the builder.
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object obj) {
        // Robust hook: a supported redirect supplies the Boolean result and the comparison below
        // is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3947, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CZZGetVoiceTokenResp)) {
            return false;
        }
        CZZGetVoiceTokenResp other = (CZZGetVoiceTokenResp) obj;
        // Equality includes the preserved unknown bytes, so two replies with the same token and
        // ttl but different extra tags are unequal; Internal.equals treats two nulls as equal.
        if (!unknownFields().equals(other.unknownFields()) || !Internal.equals(this.token, other.token) || !Internal.equals(this.ttl, other.ttl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3948, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The base class caches the hash in this field, and zero means not yet computed, so a hash
        // that happens to be zero is recomputed on every call.
        int cachedHash = this.hashCode;
        if (cachedHash != 0) {
            return cachedHash;
        }
        // Folds unknown fields, token and ttl with multiplier 37, and null fields count as 0. If
        // the component hashes were 1, 2 and 3, the result is (1*37+2)*37+3 = 1446.
        int hashCode = unknownFields().hashCode() * 37;
        String token = this.token;
        int ttlHash = 0;
        int withToken = (hashCode + (token != null ? token.hashCode() : 0)) * 37;
        Integer ttl = this.ttl;
        if (ttl != null) {
            ttlHash = ttl.hashCode();
        }
        int result = withToken + ttlHash;
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3949, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field is appended with a leading ", ", and absent fields are skipped.
        StringBuilder sb = new StringBuilder();
        if (this.token != null) {
            sb.append(", token=");
            sb.append(this.token);
        }
        if (this.ttl != null) {
            sb.append(", ttl=");
            sb.append(this.ttl);
        }
        // Replacing the first two characters swaps the leading ", " for the class prefix. Token
        // "a" and ttl 60 give "CZZGetVoiceTokenResp{token=a, ttl=60}". With both fields null the
        // builder is empty, replace clamps its end, and the result is "CZZGetVoiceTokenResp{}".
        return sb.replace(0, 2, "CZZGetVoiceTokenResp{").append('}').toString();
    }

    /**
     * Mutable builder with public fields; build does no checks, so any field may be left null.
     */
    public static final class Builder extends Message.Builder<CZZGetVoiceTokenResp, Builder> {
        public String token;
        public Integer ttl;
        public static ChangeQuickRedirect changeQuickRedirect;
    
        @Override
        public CZZGetVoiceTokenResp build() {
            // buildUnknownFields collects bytes added through addUnknownFields or, during decode,
            // addUnknownField.
            return new CZZGetVoiceTokenResp(token, ttl, buildUnknownFields());
        }
    }

    public static final class ResponseAdapter extends ProtoAdapter<CZZGetVoiceTokenResp> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ResponseAdapter() {
            // LENGTH_DELIMITED makes this message a length-prefixed field when it is nested inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, CZZGetVoiceTokenResp.class);
        }

        @Override
        public int encodedSize(CZZGetVoiceTokenResp value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3959, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3953, new Class[]{CZZGetVoiceTokenResp.class}, Integer.TYPE);
            if (innerProxy.isSupported) {
                return ((Integer) innerProxy.result).intValue();
            }
            // Null fields add 0 bytes. Token "abc" costs 1 key byte + 1 length byte + 3 = 5, and
            // ttl 300 costs 1 key byte + 2 varint bytes = 3, so the size is 8 plus the unknown
            // bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.token) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.ttl) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CZZGetVoiceTokenResp value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3958, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3954, new Class[]{ProtoWriter.class, CZZGetVoiceTokenResp.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    // Tags are written in order 1 then 2 and null values are skipped; the unknown
                    // bytes go last, matching the sum encodedSize reports.
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token);
                    ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ttl);
                    writer.writeBytes(value.unknownFields());
                }
            }
        }

        @Override
        public CZZGetVoiceTokenResp decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3957, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return (CZZGetVoiceTokenResp) proxy.result;
            }
            PatchProxyResult innerProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3955, new Class[]{ProtoReader.class}, CZZGetVoiceTokenResp.class);
            if (innerProxy.isSupported) {
                return (CZZGetVoiceTokenResp) innerProxy.result;
            }
            Builder builder = new Builder();
            // The cursor from beginMessage must be passed back to endMessage once nextTag returns
            // -1, which marks the end of this message's bytes.
            long cursor = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(cursor);
                    // A supported Robust redirect on the builder's build supplies the result;
                    // otherwise the message is constructed just as Builder.build does.
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3951, new Class[0], CZZGetVoiceTokenResp.class);
                    return buildProxy.isSupported ? (CZZGetVoiceTokenResp) buildProxy.result
                            : new CZZGetVoiceTokenResp(builder.token, builder.ttl, builder.buildUnknownFields());
                } else if (tag == 1) {
                    // If tag 1 appears more than once, the last value read wins.
                    builder.token = ProtoAdapter.STRING.decode(reader);
                } else if (tag != 2) {
                    // keep fields this message does not know as unknown fields
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // The raw value is read with the encoding the reader reports, so encode can
                    // later emit it unchanged.
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    // Only tag 2 reaches this branch, because the branches above handle every
                    // other tag.
                    builder.ttl = ProtoAdapter.INT32.decode(reader);
                }
            }
        }
    }
}
