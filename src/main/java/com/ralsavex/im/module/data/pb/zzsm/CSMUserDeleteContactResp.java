/*
 * Protobuf message with no declared fields: an instance carries only the unknown fields it was
 * decoded or built with. The Adapter writes those bytes back unchanged and treats every tag it
 * reads as an unknown field, so equals and hashCode depend on those bytes alone. hashCode,
 * toString and the adapter methods consult PatchProxy first; equals does not.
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


/**
 * 删除联系人的答复
 */
public final class CSMUserDeleteContactResp extends AndroidMessage<CSMUserDeleteContactResp, CSMUserDeleteContactResp.Builder> {
    /**
     * PatchProxy handle for the guarded methods of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared adapter behind the superclass, CREATOR and all encoding of this type.
     */
    public static final ProtoAdapter<CSMUserDeleteContactResp> ADAPTER = new Adapter();

    /**
     * Parcels through ADAPTER, so only the unknown bytes travel.
     */
    public static final Parcelable.Creator<CSMUserDeleteContactResp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Shorthand for an instance that holds no unknown fields.
     */
    public CSMUserDeleteContactResp() {
        this(ByteString.EMPTY);
    }

    /**
     * unknownFields is the message's only content.
     */
    public CSMUserDeleteContactResp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        // The Builder receives only the unknown bytes, since there is nothing else to copy.
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * Two instances are equal exactly when their unknown bytes match, so any two instances holding
     * no unknown fields are equal.
     */
    public boolean equals(Object other) {
        return other == this || (other instanceof CSMUserDeleteContactResp && unknownFields().equals(((CSMUserDeleteContactResp) other).unknownFields()));
    }

    /**
     * Not cached, unlike the messages with fields; it is simply the hash of the unknown bytes.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4353, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return unknownFields().hashCode();
    }

    /**
     * The StringBuilder is always empty here, and replace clamps its end index, so the result is
     * always "CSMUserDeleteContactResp{}".
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4354, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder replace = new StringBuilder().replace(0, 2, "CSMUserDeleteContactResp{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Holds only the unknown fields gathered through addUnknownField or addUnknownFields.
     */
    public static final class Builder extends Message.Builder<CSMUserDeleteContactResp, CSMUserDeleteContactResp.Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
    
        @Override
        public CSMUserDeleteContactResp build() {
            return new CSMUserDeleteContactResp(buildUnknownFields());
        }
    }

    /**
     * Declared with a raw ProtoAdapter type, so its methods take Object and cast it; any other
     * type throws ClassCastException.
     */
    public static final class Adapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            // LENGTH_DELIMITED because an embedded message is written as a length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, CSMUserDeleteContactResp.class);
        }

        @Override
        public int encodedSize(Object object) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4364, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return (int) bridgeProxy.result;
            }
            CSMUserDeleteContactResp value = (CSMUserDeleteContactResp) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4358, new Class[]{CSMUserDeleteContactResp.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // The size is exactly the count of unknown bytes, zero when none were kept.
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 4363, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMUserDeleteContactResp value = (CSMUserDeleteContactResp) object;
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4359, new Class[]{ProtoWriter.class, CSMUserDeleteContactResp.class}, Void.TYPE).isSupported) {
                // Writing the kept bytes back passes through fields that this type does not
                // declare.
                writer.writeBytes(value.unknownFields());
            }
        }

        /**
         * Every tag is unknown here. Each one is read with the raw adapter for its peeked
         * encoding, which consumes its bytes, and is then stored; this repeats until nextTag
         * returns -1.
         */
        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4362, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4360, new Class[]{ProtoReader.class}, CSMUserDeleteContactResp.class);
            if (proxy.isSupported) {
                return (CSMUserDeleteContactResp) proxy.result;
            }
            CSMUserDeleteContactResp.Builder builder = new CSMUserDeleteContactResp.Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    // endMessage and the build step sit inside the loop because this is the loop's
                    // only exit on well-formed input.
                    reader.endMessage(token);
                    // build() is patchable too, so its proxy is checked here; otherwise the
                    // message is made directly from the collected unknown bytes.
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, CSMUserDeleteContactResp.Builder.changeQuickRedirect, false, 4356, new Class[0], CSMUserDeleteContactResp.class);
                    return buildProxy.isSupported ? (CSMUserDeleteContactResp) buildProxy.result : new CSMUserDeleteContactResp(builder.buildUnknownFields());
                }
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
        }
    }
}
