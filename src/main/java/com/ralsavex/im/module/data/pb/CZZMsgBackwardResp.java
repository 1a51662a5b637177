/*
 * Holds an immutable Wire protobuf message with an optional int32 result on tag 1 and an optional
 * string respMsg on tag 2, preserving unrecognized tags as raw bytes. Adapter converts between
 * bytes and instances: encodedSize and encode cover the two tags in the same order, and decode
 * reads into a Builder before constructing the response. CREATOR is built from the same Adapter,
 * so parcelling serializes through protobuf. Every overridden method first checks its Robust hook
 * through PatchProxy and returns the patched value when the hook is supported.
 */
package com.ralsavex.im.module.data.pb;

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


/**
 * 撤回单聊消息 resp
 *
 */
public final class CZZMsgBackwardResp extends AndroidMessage<CZZMsgBackwardResp, CZZMsgBackwardResp.Builder> {
    /**
     * This shared Robust hook goes into each PatchProxy call in this class; without a supported
     * result, the method continues with its own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This has to stay above CREATOR, because static initializers run in text order and newCreator
     * takes this adapter.
     */
    public static final ProtoAdapter<CZZMsgBackwardResp> ADAPTER = new Adapter();
    public static final Parcelable.Creator<CZZMsgBackwardResp> CREATOR = AndroidMessage.newCreator(ADAPTER);


    /**
     * 返回码
     */
    @Nullable
    public final Integer result;

    /**
     * 返回信息
     */
    @Nullable
    public final String respMsg;

    /**
     * A null result or respMsg is left off the wire, and unknownFields carries unrecognized tags
     * through to any re-encode.
     */
    public CZZMsgBackwardResp(@Nullable Integer result, @Nullable String respMsg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result = result;
        this.respMsg = respMsg;
    }

    /**
     * Both fields and the unknown bytes are copied, so build() on the returned builder gives an
     * equal response.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result = result;
        builder.respMsg = respMsg;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3413, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CZZMsgBackwardResp)) return false;
        CZZMsgBackwardResp o = (CZZMsgBackwardResp) other;
        // Equality also requires identical unknown bytes; Internal.equals lets two null values
        // match.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(result, o.result)
                && Internal.equals(respMsg, o.respMsg);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3414, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The local variable result shadows the field, so the field is read as this.result. The
        // hash is cached in the inherited hashCode field, where 0 means not yet computed.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3415, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Set fields are appended with a leading ", ", which replace(0, 2, ...) swaps for the
        // prefix. For result 0 and respMsg "ok" the output is "CZZMsgBackwardResp{result=0,
        // resp_msg=ok}", and with both null it is "CZZMsgBackwardResp{}".
        StringBuilder builder = new StringBuilder();
        if (result != null) builder.append(", result=").append(result);
        if (respMsg != null) builder.append(", resp_msg=").append(respMsg);
        return builder.replace(0, 2, "CZZMsgBackwardResp{").append('}').toString();
    }

    /**
     * The mutable public fields are filled directly by callers and by Adapter.decode.
     */
    public static final class Builder extends Message.Builder<CZZMsgBackwardResp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer result;

        public String respMsg;
    
        @Override
        public CZZMsgBackwardResp build() {
            return new CZZMsgBackwardResp(result, respMsg, buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // field encoding of a message: length-delimited
            super(FieldEncoding.LENGTH_DELIMITED, CZZMsgBackwardResp.class);
        }

        @Override
        public int encodedSize(Object o) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3425, new Class[]{Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            CZZMsgBackwardResp value = (CZZMsgBackwardResp) o;
            proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3419, new Class[]{CZZMsgBackwardResp.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // The size must equal what encode writes, since it becomes the length prefix in an
            // enclosing message. A set result costs one key byte plus its varint, so 0 adds 2 and
            // a negative value adds 11. respMsg costs the key, a length varint and its UTF-8
            // bytes, so "ok" adds 4; null fields add 0.
            return 0 + ProtoAdapter.INT32.encodedSizeWithTag(1, value.result)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.respMsg)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object o) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, o}, this, changeQuickRedirect, false, 3424, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZMsgBackwardResp value = (CZZMsgBackwardResp) o;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3420, new Class[]{ProtoWriter.class, CZZMsgBackwardResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // result is written before respMsg, and the stored unknown bytes go last.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.result);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.respMsg);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3423, new Class[]{ProtoReader.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3421, new Class[]{ProtoReader.class}, CZZMsgBackwardResp.class);
            if (proxyResult.isSupported) {
                return (CZZMsgBackwardResp) proxyResult.result;
            }
            Builder builder = new Builder();
            // endMessage needs the token returned by beginMessage, and nextTag gives -1 once this
            // message's bytes are consumed.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If a tag repeats, the later value replaces the earlier one.
                        builder.result = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        builder.respMsg = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Tags other than 1 and 2 are decoded with the raw adapter for their wire
                        // type and kept on the builder, so they are re-emitted by encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // After the Builder's hook check, the response is created directly from the builder
            // fields rather than via build().
            proxyResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3417, new Class[0], CZZMsgBackwardResp.class);
            if (proxyResult.isSupported) {
                return (CZZMsgBackwardResp) proxyResult.result;
            }
            return new CZZMsgBackwardResp(builder.result, builder.respMsg, builder.buildUnknownFields());
        }
    }
}
