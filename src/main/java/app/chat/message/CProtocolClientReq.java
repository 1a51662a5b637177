/*
 * Immutable protobuf request message built on the Wire runtime. It carries a command, sub-command,
 * version, user id, sequence, source type, raw protocol bytes, a source detail string and a
 * repeated list of sub-source types. Instances come from Builder, either from callers or from the
 * adapter's decode loop, and newBuilder copies an instance back into a Builder for edits. The
 * static ADAPTER sizes, writes and reads the wire form using field tags 1 to 7, 10 and 11, and
 * keeps any other tag as unknown fields so they survive a decode/encode round trip. Most methods
 * first call PatchProxy.proxy and, when it reports isSupported, return its result instead of
 * running their own body.
 */
package app.chat.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


import com.squareup.wire.Message;

import java.io.IOException;
import java.util.List;

public final class CProtocolClientReq extends Message<CProtocolClientReq, CProtocolClientReq.Builder> {
    /**
     * Shared codec for this message. It is assigned in the static block below and passed to each
     * instance's super constructor, which is how Message serializes itself.
     */
    public static final ProtoAdapter<CProtocolClientReq> ADAPTER;
    /**
     * Static hook handed to every PatchProxy.proxy call made by this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        ADAPTER = new CProtocolClientReqAdapter();
    }

    public final String cmd;
    public final String subCmd;
    public final String version;
    public final Long uid;
    public final Integer seq;

    public final Integer sourceType;
    public final ByteString protocolContent;
    public final String sourceDetail;
    public final List<Integer> subSourceType;

    /**
     * Internal.immutableCopyOf stores a read-only copy of the list, so later changes to the
     * caller's list, such as a Builder's, do not show through. unknownFields holds the bytes for
     * tags this class does not model.
     */
    public CProtocolClientReq(String cmd, String subCmd, String version, Long uid, Integer seq, Integer sourceType, ByteString protocolContent, String sourceDetail, List<Integer> subSourceType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd = cmd;
        this.subCmd = subCmd;
        this.version = version;
        this.uid = uid;
        this.seq = seq;
        this.sourceType = sourceType;
        this.protocolContent = protocolContent;
        this.sourceDetail = sourceDetail;
        this.subSourceType = Internal.immutableCopyOf("sub_source_type", subSourceType);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd = cmd;
        builder.subCmd = subCmd;
        builder.version = version;
        builder.uid = uid;
        builder.seq = seq;
        builder.sourceType = sourceType;
        builder.protocolContent = protocolContent;
        builder.sourceDetail = sourceDetail;
        // Gives the builder its own mutable copy because the message's list is read-only; adding
        // to builder.subSourceType leaves this message unchanged. Carrying the unknown fields over
        // keeps them in any rebuilt message.
        builder.subSourceType = Internal.copyOf("sub_source_type", subSourceType);
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    public static final class Builder extends Message.Builder<CProtocolClientReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String cmd;
        public String subCmd;
        public String version;
        public Long uid;

        public Integer seq;
        public Integer sourceType;

        public ByteString protocolContent;
        public String sourceDetail;
        /**
         * Starts as an empty mutable list rather than null, so decode can append each tag-11 value
         * directly.
         */
        public List<Integer> subSourceType = Internal.newMutableList();

        public Builder() {
        }

        /**
         * Builds the same message as build() unless PatchProxy.proxy reports isSupported, in which
         * case the proxy's result is returned instead.
         */
        public CProtocolClientReq c() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3098, new Class[0], CProtocolClientReq.class);
            if (result.isSupported) {
                return (CProtocolClientReq) result.result;
            }
            return new CProtocolClientReq(cmd, subCmd, version, uid, seq, sourceType, protocolContent, sourceDetail, subSourceType, buildUnknownFields());
        }
    
        @Override
        public CProtocolClientReq build() {
            return new CProtocolClientReq(cmd, subCmd, version, uid, seq, sourceType, protocolContent, sourceDetail, subSourceType, buildUnknownFields());
        }
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3093, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof CProtocolClientReq)) {
                return false;
            }
            CProtocolClientReq o = (CProtocolClientReq) other;
            // Equality covers unknown fields too, so two messages that differ only in tags this
            // class does not model are unequal. Internal.equals treats two nulls as equal;
            // subSourceType is compared directly because the constructor sets it from
            // Internal.immutableCopyOf.
            if (unknownFields().equals(o.unknownFields()) && Internal.equals(cmd, o.cmd) && Internal.equals(subCmd, o.subCmd) && Internal.equals(version, o.version) && Internal.equals(uid, o.uid) && Internal.equals(seq, o.seq) &&
                    Internal.equals(sourceType, o.sourceType) && Internal.equals(protocolContent, o.protocolContent) && Internal.equals(sourceDetail, o.sourceDetail) && subSourceType.equals(o.subSourceType)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3094, new Class[0], int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // hashCode is a cache field inherited from Message in which 0 means "not computed yet", so
        // a message whose real hash is 0 recomputes it on every call.
        int result = hashCode;
        if (result != 0) {
            return result;
        }
        // Uses the usual multiply-by-37 fold in field order, and a null field adds 0. For example,
        // if unknownFields hashes to u and cmd hashes to c, i starts at 37u + c, and each later
        // null field only multiplies it by 37 again.
        int i = (unknownFields().hashCode() * 37) +
                (this.cmd != null ? this.cmd.hashCode() : 0);
        i = (i * 37) + (this.subCmd != null ? this.subCmd.hashCode() : 0);
        i = (i * 37) + (this.version != null ? this.version.hashCode() : 0);
        i = (i * 37) + (this.uid != null ? this.uid.hashCode() : 0);
        i = (i * 37) + (this.seq != null ? this.seq.hashCode() : 0);
        i = (i * 37) + (this.sourceType != null ? this.sourceType.hashCode() : 0);
        i = (i * 37) + (this.protocolContent != null ? this.protocolContent.hashCode() : 0);
        i = (i * 37) + (this.sourceDetail != null ? this.sourceDetail.hashCode() : 0);
        result = (i * 37) + this.subSourceType.hashCode();
        hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3095, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each set field is appended with a leading ", ", and the final replace swaps the first
        // two characters for the class-name prefix. With only cmd "a" and seq 1 the result is
        // "CProtocolClientReq{cmd=a, seq=1}". With nothing set the builder is empty, replace
        // clamps its end to length 0, and the result is "CProtocolClientReq{}".
        StringBuilder builder = new StringBuilder();
        if (this.cmd != null) {
            builder.append(", cmd=");
            builder.append(this.cmd);
        }
        if (this.subCmd != null) {
            builder.append(", sub_cmd=");
            builder.append(this.subCmd);
        }
        if (this.version != null) {
            builder.append(", version=");
            builder.append(this.version);
        }
        if (this.uid != null) {
            builder.append(", uid=");
            builder.append(this.uid);
        }
        if (this.seq != null) {
            builder.append(", seq=");
            builder.append(this.seq);
        }
        if (this.sourceType != null) {
            builder.append(", source_type=");
            builder.append(this.sourceType);
        }
        if (this.protocolContent != null) {
            builder.append(", protocol_content=");
            builder.append(this.protocolContent);
        }
        if (this.sourceDetail != null) {
            builder.append(", source_detail=");
            builder.append(this.sourceDetail);
        }
        if (!this.subSourceType.isEmpty()) {
            builder.append(", sub_source_type=");
            builder.append(this.subSourceType);
        }
        // 用类名前缀替换开头多余的 ", "
        return builder.replace(0, 2, "CProtocolClientReq{").append('}').toString();
    }

    /**
     * This is a raw ProtoAdapter, so the framework-facing encodedSize and encode take Object and
     * cast to the typed overloads below. LENGTH_DELIMITED marks the message as a length-prefixed
     * field when it is nested in another message.
     */
    public static final class CProtocolClientReqAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CProtocolClientReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CProtocolClientReq.class);
        }

        @Override
        public int encodedSize(Object value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3106, new Class[]{Object.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return encodedSize((CProtocolClientReq) value);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3105, new Class[]{ProtoWriter.class, Object.class}, void.class).isSupported) {
                return;
            }
            encode(writer, (CProtocolClientReq) value);
        }

        public int encodedSize(CProtocolClientReq value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3100, new Class[]{CProtocolClientReq.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Sums each field's tagged size plus the raw unknown-field bytes. It must match what
            // encode writes, field for field, or any length prefix computed from it will be wrong.
            // A null value counts as 0 bytes, just as encodeWithTag writes nothing for null, and
            // the repeated adapter counts one tagged entry per list element.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.cmd) +
                    ProtoAdapter.STRING.encodedSizeWithTag(2, value.subCmd) +
                    ProtoAdapter.STRING.encodedSizeWithTag(3, value.version) +
                    ProtoAdapter.INT64.encodedSizeWithTag(4, value.uid) +
                    ProtoAdapter.INT32.encodedSizeWithTag(5, value.seq) +
                    ProtoAdapter.INT32.encodedSizeWithTag(6, value.sourceType) +
                    ProtoAdapter.BYTES.encodedSizeWithTag(7, value.protocolContent) +
                    ProtoAdapter.STRING.encodedSizeWithTag(10, value.sourceDetail) +
                    ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(11, value.subSourceType) +
                    value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, CProtocolClientReq value) throws IOException {
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3101, new Class[]{ProtoWriter.class, CProtocolClientReq.class}, void.class).isSupported) {
                // Writes the fields in tag order; tags 8 and 9 have no fields here. It then
                // appends unknownFields unchanged, so fields kept by decode are written back.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.cmd);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.subCmd);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.version);
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.uid);
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.seq);
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.sourceType);
                ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.protocolContent);
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.sourceDetail);
                ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 11, value.subSourceType);
                writer.writeBytes(value.unknownFields());
            }
        }

        public CProtocolClientReq decode(ProtoReader reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3102, new Class[]{ProtoReader.class}, CProtocolClientReq.class);
            if (result.isSupported) {
                return (CProtocolClientReq) result.result;
            }
            Builder builder = new Builder();
            // beginMessage returns a token that must go back to endMessage once nextTag reports
            // -1, which marks the end of this message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                // For a repeated scalar tag, the later value overwrites the earlier one, so the
                // last value read wins. Tag 11 instead appends, collecting every occurrence in
                // order.
                switch (tag) {
                    case 1:
                        builder.cmd = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.subCmd = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.version = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        builder.uid = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 5:
                        builder.seq = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 6:
                        builder.sourceType = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 7:
                        builder.protocolContent = ProtoAdapter.BYTES.decode(reader);
                        break;
                    case 10:
                        builder.sourceDetail = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 11:
                        builder.subSourceType.add(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Any other tag, 8 and 9 included, is decoded with the raw adapter for its
                        // wire encoding and stored on the builder. build() then puts it in
                        // unknownFields, and encode writes it back.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }
}
