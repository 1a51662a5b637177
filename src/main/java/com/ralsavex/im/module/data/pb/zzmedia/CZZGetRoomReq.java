/*
 * Holds one optional 64-bit uid as a Wire protobuf message under field tag 1, and keeps any fields
 * it does not recognize as raw bytes. ADAPTER computes the size, writes and reads the wire form,
 * and CREATOR reuses it for Android Parcelable. Decoding fills a CZZGetRoomReqBuilder and ends
 * with build(), while newBuilder() turns a message back into a builder. equals, hashCode,
 * toString, the three adapter methods and the builder's c() first call PatchProxy.proxy with the
 * shared static changeQuickRedirect; when that call reports isSupported, its result is returned
 * and the rest of the method is skipped.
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


public final class CZZGetRoomReq extends AndroidMessage<CZZGetRoomReq, CZZGetRoomReq.CZZGetRoomReqBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static fields are set in textual order, so ADAPTER must stay above CREATOR; if the two were
     * swapped, newCreator would receive null.
     */
    public static final ProtoAdapter<CZZGetRoomReq> ADAPTER = new CZZGetRoomReqAdapter();

    public static final Parcelable.Creator<CZZGetRoomReq> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * A null uid means the field is absent: encode writes nothing for tag 1, and toString leaves
     * it out.
     */
    @Nullable
    public final Long uid;

    /**
     * The unknownFields bytes go to the superclass, which returns them from unknownFields();
     * encode writes them again after uid.
     */
    public CZZGetRoomReq(@Nullable Long uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
    }

    @Override
    public CZZGetRoomReqBuilder newBuilder() {
        // Both uid and the unknown bytes are copied, so calling build() on the builder without
        // changes gives a message equal to this one.
        CZZGetRoomReqBuilder builder = new CZZGetRoomReqBuilder();
        builder.uid = uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3901, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CZZGetRoomReq)) return false;
        CZZGetRoomReq o = (CZZGetRoomReq) other;
        // Internal.equals counts two null uids as equal. The unknown bytes are compared too, so
        // two messages with the same uid but different unknown fields are not equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(uid, o.uid);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3902, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The result is cached in the inherited hashCode field. For example, if the unknown-field
        // hash is h and uid is 5L, the result is h*37 + 5. A result of exactly 0 is never cached,
        // so it is computed again on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode() * 37;
            result = result + ((uid != null) ? uid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3903, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each present field adds a leading ", " that replace(0, 2, ...) swaps for the class
        // prefix. For uid 7, ", uid=7" becomes "CZZGetRoomReq{uid=7}". With no uid the builder is
        // empty, and the replace only inserts the prefix, giving "CZZGetRoomReq{}".
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        return builder.replace(0, 2, "CZZGetRoomReq{").append('}').toString();
    }


    public static final class CZZGetRoomReqAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * LENGTH_DELIMITED sets how a whole message of this type is written when it is nested as a
         * field in another message.
         */
        public CZZGetRoomReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CZZGetRoomReq.class);
        }

        @Override
        public int encodedSize(Object object) {
            // This first check runs on the raw Object before the cast. The second check runs on
            // the cast CZZGetRoomReq value.
            PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3913, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeResult.isSupported) {
                return (Integer) bridgeResult.result;
            }
            CZZGetRoomReq value = (CZZGetRoomReq) object;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3907, new Class[]{CZZGetRoomReq.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // A null uid adds 0 bytes. uid 1 adds 2 bytes (key plus a one-byte varint), uid 300
            // adds 3, and any negative uid adds 11, because a negative int64 varint takes ten
            // bytes.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 3912, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZGetRoomReq value = (CZZGetRoomReq) object;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3908, new Class[]{ProtoWriter.class, CZZGetRoomReq.class}, Void.TYPE).isSupported) {
                return;
            }
            // uid is written before the unknown bytes. An unknown field that came before tag 1 in
            // the input therefore comes after it when the message is encoded again.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3911, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeResult.isSupported) {
                return bridgeResult.result;
            }
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3909, new Class[]{ProtoReader.class}, CZZGetRoomReq.class);
            if (proxyResult.isSupported) {
                return (CZZGetRoomReq) proxyResult.result;
            }
            CZZGetRoomReqBuilder builder = new CZZGetRoomReqBuilder();
            // The token from beginMessage must be passed to endMessage once nextTag returns -1,
            // which marks the end of this message's bytes.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If tag 1 appears more than once, each occurrence overwrites the last, so
                        // the final value wins.
                        builder.uid = ProtoAdapter.INT64.decode(reader);
                        break;
                    default: {
                        // unknown tags are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // peekFieldEncoding picks the raw adapter that matches the wire type, so
                        // an unrecognized field is read whole and stored with its tag for encode
                        // to write again.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class CZZGetRoomReqBuilder extends Message.Builder<CZZGetRoomReq, CZZGetRoomReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * uid starts as null, so a builder with no assignment builds a message with uid absent.
         */
        public Long uid;

        /**
         * c() builds the same message as build(), but checks PatchProxy first; build() always
         * constructs directly.
         */
        public CZZGetRoomReq c() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3905, new Class[0], CZZGetRoomReq.class);
            if (proxyResult.isSupported) {
                return (CZZGetRoomReq) proxyResult.result;
            }
            return new CZZGetRoomReq(uid, buildUnknownFields());
        }
    
        @Override
        public CZZGetRoomReq build() {
            return new CZZGetRoomReq(uid, buildUnknownFields());
        }
    }
}
