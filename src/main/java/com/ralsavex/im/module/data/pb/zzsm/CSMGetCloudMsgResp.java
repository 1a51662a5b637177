/*
 * Defines the Wire protobuf response message, which holds a single repeated field: a list of
 * CSMCloudMsgInfo entries under tag 1. The message is immutable. RespBuilder collects entries and
 * build() copies them into an unmodifiable list, while newBuilder() copies them back into a
 * mutable one. RespAdapter encodes each entry through CSMCloudMsgInfo.ADAPTER and decodes them
 * back in order, keeping any unrecognised tags as unknown fields. ADAPTER also backs the
 * Parcelable CREATOR, and most overridden methods first let PatchProxy substitute a patched
 * result.
 */
package com.ralsavex.im.module.data.pb.zzsm;

import com.squareup.wire.FieldEncoding;

import android.os.Parcelable;

import com.squareup.wire.internal.Internal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class CSMGetCloudMsgResp extends AndroidMessage<CSMGetCloudMsgResp, CSMGetCloudMsgResp.RespBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ProtoAdapter<CSMGetCloudMsgResp> ADAPTER = new RespAdapter();
    public static final Parcelable.Creator<CSMGetCloudMsgResp> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Never null after construction; a response with no entries appears as an empty list.
     */
    public final List<CSMCloudMsgInfo> msgData;

    public static final class RespBuilder extends Message.Builder<CSMGetCloudMsgResp, RespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts empty and mutable so decode can append entries one by one.
         */
        public List<CSMCloudMsgInfo> msgData = Internal.newMutableList();

        public RespBuilder() {
        }

        @Override
        public CSMGetCloudMsgResp build() {
            PatchProxyResult build = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4118, new Class[0], CSMGetCloudMsgResp.class);
            if (build.isSupported) {
                return (CSMGetCloudMsgResp) build.result;
            }
            // The constructor copies this list, so the built response does not share it with the
            // builder.
            return new CSMGetCloudMsgResp(this.msgData, buildUnknownFields());
        }
    }

    public CSMGetCloudMsgResp(List<CSMCloudMsgInfo> list, ByteString byteString) {
        super(ADAPTER, byteString);
        // Unmodifiable copy; the label names the field in the error raised for a null list.
        this.msgData = Internal.immutableCopyOf("msg_data", list);
    }

    @Override
    public RespBuilder newBuilder() {
        RespBuilder builder = new RespBuilder();
        // Gives the builder its own mutable copy and the same unknown fields, so editing and
        // rebuilding leaves this response unchanged.
        builder.msgData = Internal.copyOf("msg_data", msgData);
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4113, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CSMGetCloudMsgResp)) {
            return false;
        }
        CSMGetCloudMsgResp cSMGetCloudMsgResp = (CSMGetCloudMsgResp) obj;
        // Equal only when the unknown-field bytes match and both lists hold equal entries in the
        // same order.
        return unknownFields().equals(cSMGetCloudMsgResp.unknownFields()) && this.msgData.equals(cSMGetCloudMsgResp.msgData);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4114, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // cached hash, computed once
        int result = this.hashCode;
        // A cached 0 means not yet computed, and a real 0 hash is recomputed each call. The value
        // is unknownFields().hashCode() * 37 + the list hash.
        if (result == 0) {
            result = (unknownFields().hashCode() * 37) + this.msgData.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4115, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // With an empty list nothing is appended and the replace below yields
        // "CSMGetCloudMsgResp{}"; otherwise the leading ", " is swapped for the class name.
        if (!this.msgData.isEmpty()) {
            sb.append(", msg_data=");
            sb.append(this.msgData);
        }
        return sb.replace(0, 2, "CSMGetCloudMsgResp{").append('}').toString();
    }

    public static final class RespAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CSMGetCloudMsgResp.class);
        }

        @Override
        public int encodedSize(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4126, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            CSMGetCloudMsgResp cSMGetCloudMsgResp = (CSMGetCloudMsgResp) obj;
            // The first patch check covers the Object signature and this one the typed signature;
            // either may supply the size.
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{cSMGetCloudMsgResp}, this, changeQuickRedirect, false, 4120, new Class[]{CSMGetCloudMsgResp.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            // Each entry is sized as its own tag-1 record through CSMCloudMsgInfo.ADAPTER, and the
            // raw unknown-field bytes are added. An empty list contributes 0.
            return CSMCloudMsgInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, cSMGetCloudMsgResp.msgData) + cSMGetCloudMsgResp.unknownFields().size();
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 4124, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 4122, new Class[]{ProtoReader.class}, CSMGetCloudMsgResp.class);
            if (proxy2.isSupported) {
                return (CSMGetCloudMsgResp) proxy2.result;
            }
            RespBuilder respBuilder = new RespBuilder();
            // The token ties this message's bounds to the matching endMessage call made when
            // nextTag returns -1.
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag != -1) {
                    if (tag != 1) {
                        // keep unknown fields
                        FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                        respBuilder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        // Each tag-1 record decodes one nested entry and appends it, so entry
                        // order follows the wire.
                        respBuilder.msgData.add(CSMCloudMsgInfo.ADAPTER.decode(protoReader));
                    }
                } else {
                    protoReader.endMessage(token);
                    // Same patch check as RespBuilder.build(); without a patch, the response is
                    // built directly from the builder's list and unknown fields.
                    PatchProxyResult built = PatchProxy.proxy(new Object[0], respBuilder, RespBuilder.changeQuickRedirect, false, 4118, new Class[0], CSMGetCloudMsgResp.class);
                    if (built.isSupported) {
                        return (CSMGetCloudMsgResp) built.result;
                    }
                    return new CSMGetCloudMsgResp(respBuilder.msgData, respBuilder.buildUnknownFields());
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, obj}, this, changeQuickRedirect, false, 4125, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMGetCloudMsgResp cSMGetCloudMsgResp = (CSMGetCloudMsgResp) obj;
            if (PatchProxy.proxy(new Object[]{protoWriter, cSMGetCloudMsgResp}, this, changeQuickRedirect, false, 4121, new Class[]{ProtoWriter.class, CSMGetCloudMsgResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // Entries are written first and unknown fields last, covering the same parts
            // encodedSize counts, so the declared length matches the bytes written.
            CSMCloudMsgInfo.ADAPTER.asRepeated().encodeWithTag(protoWriter, 1, cSMGetCloudMsgResp.msgData);
            protoWriter.writeBytes(cSMGetCloudMsgResp.unknownFields());
        }
    }
}
