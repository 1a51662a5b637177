/*
 * Codec for a protobuf message that declares no fields. Every byte it reads is kept as
 * unknown-field data and written back unchanged. RespAdapter decodes by collecting each tag into a
 * RespBuilder's unknown buffer. Encoding and size both reduce to those retained bytes. Equality
 * and hashing depend only on them. As in the other message classes, methods first consult
 * PatchProxy and return a supported proxy result instead.
 */
package com.ralsavex.im.module.data.pb.zzsm;

import com.squareup.wire.FieldEncoding;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Message;

import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;



import java.io.IOException;


public final class CSMReadedMsgResp extends AndroidMessage<CSMReadedMsgResp, CSMReadedMsgResp.RespBuilder> {
    public static final ProtoAdapter<CSMReadedMsgResp> ADAPTER;
    public static final Parcelable.Creator<CSMReadedMsgResp> CREATOR;
    /**
     * Redirect handle checked by the PatchProxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Its size and encode methods agree because both use only the unknown bytes. An instance
     * holding nothing encodes to zero bytes.
     */
    public static final class RespAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMReadedMsgResp.class);
        }

        @Override
        public int encodedSize(Object o) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4261, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CSMReadedMsgResp value = (CSMReadedMsgResp) o;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4255, new Class[]{CSMReadedMsgResp.class}, Integer.TYPE);
            // After the two redirect checks, the size is just the byte count of the retained
            // unknown fields.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, o}, this, changeQuickRedirect, false, 4260, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMReadedMsgResp value = (CSMReadedMsgResp) o;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4256, new Class[]{ProtoWriter.class, CSMReadedMsgResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // Writes the stored bytes verbatim, so a decode-then-encode round trip reproduces its
            // input fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4259, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4257, new Class[]{ProtoReader.class}, CSMReadedMsgResp.class);
            if (proxy.isSupported) {
                return (CSMReadedMsgResp) proxy.result;
            }
            RespBuilder builder = new RespBuilder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    reader.endMessage(token);
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, RespBuilder.changeQuickRedirect, false, 4253, new Class[0], CSMReadedMsgResp.class);
                    // When the input ends, the collected unknown bytes become the whole message.
                    // An empty input yields an instance with empty unknown fields.
                    return buildProxy.isSupported ? (CSMReadedMsgResp) buildProxy.result : new CSMReadedMsgResp(builder.buildUnknownFields());
                }
                // this message has no known fields, so every field is kept as unknown
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }

    public static final class RespBuilder extends Message.Builder<CSMReadedMsgResp, RespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
    
        @Override
        public CSMReadedMsgResp build() {
            return new CSMReadedMsgResp(buildUnknownFields());
        }
    }

    static {
        ADAPTER = new RespAdapter();
        CREATOR = AndroidMessage.newCreator(CSMReadedMsgResp.ADAPTER);
    }

    /**
     * Instance carrying no data; ByteString.EMPTY gives it an encoded size of 0.
     */
    public CSMReadedMsgResp() {
        super(ADAPTER, ByteString.EMPTY);
    }

    /**
     * Wraps bytes already in protobuf field encoding; the decoder and build() use this
     * constructor.
     */
    public CSMReadedMsgResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public RespBuilder newBuilder() {
        // Copies only the unknown bytes, since there are no declared fields to carry over.
        RespBuilder builder = new RespBuilder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    public boolean equals(Object other) {
        // Two instances are equal exactly when their retained bytes match. This method makes no
        // redirect check, unlike hashCode and toString.
        if (other instanceof CSMReadedMsgResp) {
            return unknownFields().equals(((CSMReadedMsgResp) other).unknownFields());
        }
        return false;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4250, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Hashes only the unknown bytes, which keeps it consistent with equals. Nothing is cached
        // in the inherited hashCode field.
        return unknownFields().hashCode();
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4251, new Class[0], String.class);
        // replace on the empty builder clamps its range to length 0, so the text is always
        // "CSMReadedMsgResp{}". Unknown-field contents are not shown.
        return proxy.isSupported ? (String) proxy.result : new StringBuilder().replace(0, 2, "CSMReadedMsgResp{").append('}').toString();
    }
}
