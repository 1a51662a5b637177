/*
 * Holds a two-field protobuf reply as an immutable Wire message: an optional int32 result at tag 1
 * and an optional string respMsg at tag 2. Android can also parcel it through CREATOR. Adapter
 * decodes bytes by filling a Builder tag by tag and encodes an instance back with the same tags.
 * newBuilder and Builder.build copy values between the immutable form and the mutable form. Each
 * overridden method first calls PatchProxy.proxy with the relevant changeQuickRedirect and, when
 * the returned result reports isSupported, returns that result instead of running its own body.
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


public final class CSMBackwardMsgResp extends AndroidMessage<CSMBackwardMsgResp, CSMBackwardMsgResp.Builder> {
    /**
     * ADAPTER must be declared before CREATOR because static initializers run in textual order,
     * and newCreator receives ADAPTER; swapping the two would hand it null.
     */
    public static final ProtoAdapter<CSMBackwardMsgResp> ADAPTER = new Adapter();

    public static final Parcelable.Creator<CSMBackwardMsgResp> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Passed to every PatchProxy.proxy call in this class's own methods; Adapter and Builder each
     * keep a separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null means tag 1 was absent; encodeWithTag then writes nothing for it and toString leaves it
     * out.
     */
    @Nullable
    public final Integer result;
    @Nullable
    public final String respMsg;

    /**
     * unknownFields holds the raw bytes of tags this class does not model, so they survive a
     * decode followed by an encode.
     */
    public CSMBackwardMsgResp(@Nullable Integer result, @Nullable String respMsg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result = result;
        this.respMsg = respMsg;
    }

    @Override
    public Builder newBuilder() {
        // Copies both fields and the unknown bytes, so calling build() on an untouched builder
        // yields an instance equal to this one.
        Builder builder = new Builder();
        builder.result = result;
        builder.respMsg = respMsg;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        // When the proxy supports this call, its boxed Boolean is unboxed and returned and none of
        // the comparison below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4037, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof CSMBackwardMsgResp)) {
            return false;
        }
        CSMBackwardMsgResp o = (CSMBackwardMsgResp) other;
        // Unknown fields take part in equality, so two replies with equal result and respMsg but
        // different unrecognized tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(result, o.result)
                && Internal.equals(respMsg, o.respMsg);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4038, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }

        // hashCode is a cache field inherited from the Wire Message base, and 0 means not yet
        // computed, so an instance whose real hash is 0 recomputes it on every call. With result=1
        // and respMsg=null the value is (u*37 + 1)*37 + 0, where u is the unknown-fields hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
            result = result * 37 + (respMsg != null ? respMsg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4039, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each present field is prefixed with ", ", and replace(0, 2, ...) then swaps the first
        // separator for the class name: ", result=5, resp_msg=ok" becomes
        // "CSMBackwardMsgResp{result=5, resp_msg=ok}". With both fields null, the replace runs on
        // an empty buffer and gives "CSMBackwardMsgResp{}".
        StringBuilder builder = new StringBuilder();
        if (result != null) {
            builder.append(", result=");
            builder.append(result);
        }
        if (respMsg != null) {
            builder.append(", resp_msg=");
            builder.append(respMsg);
        }
        return builder.replace(0, 2, "CSMBackwardMsgResp{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED means that, when nested in another message, this one is written as a length
     * prefix followed by its bytes.
     */
    public static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMBackwardMsgResp.class);
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4049, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            CSMBackwardMsgResp message = (CSMBackwardMsgResp) value;
            // Two proxy checks run in turn, first for the untyped Object signature and then for
            // the typed CSMBackwardMsgResp signature; either one can supply the size.
            PatchProxyResult typedProxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4043, new Class[]{CSMBackwardMsgResp.class}, Integer.TYPE);
            if (typedProxy.isSupported) {
                return ((Integer) typedProxy.result).intValue();
            }
            // Tags and codecs here must match encode; otherwise the length prefix written for a
            // nested copy disagrees with the bytes that follow it.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, message.result)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, message.respMsg)
                    + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4048, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMBackwardMsgResp message = (CSMBackwardMsgResp) value;
            if (PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 4044, new Class[]{ProtoWriter.class, CSMBackwardMsgResp.class}, Void.TYPE).isSupported) {
                return;
            }

            ProtoAdapter.INT32.encodeWithTag(writer, 1, message.result);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, message.respMsg);
            ByteString unknownFields = message.unknownFields();
            // Unknown bytes are already in wire form and go after the known fields unchanged.
            writer.writeBytes(unknownFields);
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4047, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult typedProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4045, new Class[]{ProtoReader.class}, CSMBackwardMsgResp.class);
            if (typedProxy.isSupported) {
                return (CSMBackwardMsgResp) typedProxy.result;
            }

            Builder builder = new Builder();
            // beginMessage and endMessage bracket the read, and nextTag returns -1 once this
            // message's bytes are used up. A repeated tag overwrites the earlier value, so the
            // last occurrence wins.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.result = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        builder.respMsg = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Unrecognized tag: keep its value as an unknown field.
                        FieldEncoding bitmask = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, bitmask, bitmask.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // The build step goes through Builder's own proxy slot before falling back to the
            // constructor, which mirrors Builder.build().
            PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 4041, new Class[0], CSMBackwardMsgResp.class);
            return buildProxy.isSupported ? (CSMBackwardMsgResp) buildProxy.result
                    : new CSMBackwardMsgResp(builder.result, builder.respMsg, builder.buildUnknownFields());
        }
    }

    /**
     * Fields are public and mutable, and build() passes them through as they are, nulls included,
     * without checks.
     */
    public static final class Builder extends Message.Builder<CSMBackwardMsgResp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer result;
        public String respMsg;
    
        @Override
        public CSMBackwardMsgResp build() {
            return new CSMBackwardMsgResp(result, respMsg, buildUnknownFields());
        }
    }
}
