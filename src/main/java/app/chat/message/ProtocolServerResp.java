/*
 * Defines an immutable protobuf message with ten declared fields: three strings, two 32-bit ints,
 * a PackType enum value, three byte strings and a repeated int list, plus the unknown bytes kept
 * from decoding. ProtocolServerRespAdapter writes these fields under tags 1 to 10 and reads them
 * back into a ProtocolServerRespBuilder, whose fields are then passed straight to the constructor.
 * Unrecognised tags, and tag-6 numbers that PackType does not recognise, are stored as unknown
 * fields so that encode writes them out again. Most methods first call PatchProxy.proxy and return
 * its result when that reports isSupported.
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

public final class ProtocolServerResp extends Message<ProtocolServerResp, ProtocolServerResp.ProtocolServerRespBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter passed to the superclass, so every instance encodes through
     * ProtocolServerRespAdapter.
     */
    public static final ProtoAdapter<ProtocolServerResp> ADAPTER = new ProtocolServerRespAdapter();

    /**
     * Scalar fields are null when absent; encode then writes nothing for their tags, and toString
     * leaves them out.
     */
    public final String cmd;
    public final Integer code;
    public final ByteString protocolContent;
    public final Integer seq;
    /**
     * Equals, hashCode and toString use this list without a null check, so the constructor must
     * get a non-null list; the builder always starts with an empty one.
     */
    public final List<Integer> subSourceType;
    public final String subCmd;
    public final PackType type;
    public final ByteString vcodePic;
    public final ByteString vcodeSession;
    public final String ver;

    static {
        PackType defaultType = PackType.PACK_TYPE_REQ;
    }

    /**
     * The argument order follows tag order 1 to 10, not the field declaration order; build and
     * decode both call the constructor in this order, so any change here has to be made there too.
     */
    public ProtocolServerResp(String cmd, String subCmd, String ver, Integer seq, Integer code, PackType type, ByteString protocolContent, ByteString vcodeSession, ByteString vcodePic, List<Integer> subSourceType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd = cmd;
        this.subCmd = subCmd;
        this.ver = ver;
        this.seq = seq;
        this.code = code;
        this.type = type;
        this.protocolContent = protocolContent;
        this.vcodeSession = vcodeSession;
        this.vcodePic = vcodePic;
        // The list is taken through Internal.immutableCopyOf, so it cannot be modified through
        // this message, which keeps the cached hash code valid.
        this.subSourceType = Internal.immutableCopyOf("sub_source_type", subSourceType);
    }

    @Override
    public ProtocolServerRespBuilder newBuilder() {
        ProtocolServerRespBuilder builder = new ProtocolServerRespBuilder();
        builder.cmd = cmd;
        builder.subCmd = subCmd;
        builder.ver = ver;
        builder.seq = seq;
        builder.code = code;
        builder.type = type;
        builder.protocolContent = protocolContent;
        builder.vcodeSession = vcodeSession;
        builder.vcodePic = vcodePic;
        // The builder gets its own mutable list through Internal.copyOf, so adding elements to it
        // does not touch this message's list.
        builder.subSourceType = Internal.copyOf("sub_source_type", subSourceType);
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object obj) {
        // When PatchProxy reports isSupported, its result replaces the field-by-field comparison
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3109, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProtocolServerResp)) {
            return false;
        }
        ProtocolServerResp protocolServerResp = (ProtocolServerResp) obj;
        // Nullable fields go through Internal.equals, where two nulls match; subSourceType is
        // compared directly because it is never null, and the unknown bytes must match as well.
        return unknownFields().equals(protocolServerResp.unknownFields()) && Internal.equals(this.cmd, protocolServerResp.cmd) && Internal.equals(this.subCmd, protocolServerResp.subCmd) && Internal.equals(this.ver, protocolServerResp.ver) && Internal.equals(this.seq, protocolServerResp.seq) && Internal.equals(this.code, protocolServerResp.code) && Internal.equals(this.type, protocolServerResp.type) && Internal.equals(this.protocolContent, protocolServerResp.protocolContent) && Internal.equals(this.vcodeSession, protocolServerResp.vcodeSession) && Internal.equals(this.vcodePic, protocolServerResp.vcodePic) && this.subSourceType.equals(protocolServerResp.subSourceType);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3110, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Cached hash code; 0 means not computed yet
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Each field is folded in as hash = hash * 37 + fieldHash, with null counting as 0, in the
        // same order as equals. With every field null and an empty list this gives unknownFields().hashCode()
        // * 37^10 + 1, wrapping silently on int overflow.
        int hashCode = unknownFields().hashCode();
        String cmd = this.cmd;
        int vcodePicHash = 0;
        int hashCode2 = (((((hashCode * 37) + (cmd != null ? cmd.hashCode() : 0)) * 37) + (this.subCmd != null ? this.subCmd.hashCode() : 0)) * 37) + (this.ver != null ? this.ver.hashCode() : 0);
        Integer seq = this.seq;
        int hashCode3 = (hashCode2 * 37) + (seq != null ? seq.hashCode() : 0);
        Integer code = this.code;
        int hashCode4 = (hashCode3 * 37) + (code != null ? code.hashCode() : 0);
        PackType packType = this.type;
        int hashCode5 = (hashCode4 * 37) + (packType != null ? packType.hashCode() : 0);
        ByteString protocolContent = this.protocolContent;
        int hashCode6 = (hashCode5 * 37) + (protocolContent != null ? protocolContent.hashCode() : 0);
        ByteString vcodeSession = this.vcodeSession;
        int hashCode7 = (hashCode6 * 37) + (vcodeSession != null ? vcodeSession.hashCode() : 0);
        ByteString vcodePic = this.vcodePic;
        if (vcodePic != null) {
            vcodePicHash = vcodePic.hashCode();
        }
        int hashCode8 = ((hashCode7 * 37) + vcodePicHash) * 37;
        int hashCode9 = hashCode8 + this.subSourceType.hashCode();
        // Stored in the inherited cache, so later calls return it at once, unless the result
        // happened to be 0.
        this.hashCode = hashCode9;
        return hashCode9;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3111, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each field shown is appended after a leading ", ", which the final replace swaps for the
        // prefix: cmd "a" with seq 5 gives CProtocolServerResp{cmd=a, seq=5}.
        StringBuilder sb = new StringBuilder();
        if (this.cmd != null) {
            sb.append(", cmd=");
            sb.append(this.cmd);
        }
        if (this.subCmd != null) {
            sb.append(", sub_cmd=");
            sb.append(this.subCmd);
        }
        if (this.ver != null) {
            sb.append(", ver=");
            sb.append(this.ver);
        }
        if (this.seq != null) {
            sb.append(", seq=");
            sb.append(this.seq);
        }
        if (this.code != null) {
            sb.append(", code=");
            sb.append(this.code);
        }
        if (this.type != null) {
            sb.append(", type=");
            sb.append(this.type);
        }
        if (this.protocolContent != null) {
            sb.append(", protocol_content=");
            sb.append(this.protocolContent);
        }
        if (this.vcodeSession != null) {
            sb.append(", vcode_session=");
            sb.append(this.vcodeSession);
        }
        if (this.vcodePic != null) {
            sb.append(", vcode_pic=");
            sb.append(this.vcodePic);
        }
        // The list is shown only when it has elements; it cannot be null, so isEmpty is the only
        // check needed.
        if (!this.subSourceType.isEmpty()) {
            sb.append(", sub_source_type=");
            sb.append(this.subSourceType);
        }
        return sb.replace(0, 2, "CProtocolServerResp{").append('}').toString();
    }

    /**
     * Codec for the outer message; encode and encodedSize must cover the same tags with the same
     * adapters, or the length prefix of an enclosing message will disagree with the bytes written.
     */
    public static final class ProtocolServerRespAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ProtocolServerRespAdapter() {
            // 3: length-delimited field encoding
            super(FieldEncoding.LENGTH_DELIMITED, ProtocolServerResp.class);
        }

        @Override
        public void encode(ProtoWriter writer, Object obj) throws IOException {
            // This check covers the untyped overload and the next one covers the typed overload;
            // the fields are written only when neither check is patched.
            if (PatchProxy.proxy(new Object[]{writer, obj}, this, changeQuickRedirect, false, 3121, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ProtocolServerResp protocolServerResp = (ProtocolServerResp) obj;
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (!PatchProxy.proxy(new Object[]{writer, protocolServerResp}, this, changeQuickRedirect2, false, 3117, new Class[]{ProtoWriter.class, ProtocolServerResp.class}, Void.TYPE).isSupported) {
                // Fields are written in tag order 1 to 10, and any null field is skipped; the
                // unknown bytes come last.
                ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
                stringAdapter.encodeWithTag(writer, 1, protocolServerResp.cmd);
                stringAdapter.encodeWithTag(writer, 2, protocolServerResp.subCmd);
                stringAdapter.encodeWithTag(writer, 3, protocolServerResp.ver);
                ProtoAdapter<Integer> intAdapter = ProtoAdapter.INT32;
                intAdapter.encodeWithTag(writer, 4, protocolServerResp.seq);
                intAdapter.encodeWithTag(writer, 5, protocolServerResp.code);
                // PackType.PARSER gives the encoding for tag 6, and decode reads the value back
                // with the same adapter.
                PackType.PARSER.encodeWithTag(writer, 6, protocolServerResp.type);
                ProtoAdapter<ByteString> bytesAdapter = ProtoAdapter.BYTES;
                bytesAdapter.encodeWithTag(writer, 7, protocolServerResp.protocolContent);
                bytesAdapter.encodeWithTag(writer, 8, protocolServerResp.vcodeSession);
                bytesAdapter.encodeWithTag(writer, 9, protocolServerResp.vcodePic);
                // asRepeated writes one tag-10 entry for each list element, and nothing at all for
                // an empty list.
                intAdapter.asRepeated().encodeWithTag(writer, 10, protocolServerResp.subSourceType);
                writer.writeBytes(protocolServerResp.unknownFields());
            }
        }

        @Override
        public int encodedSize(Object obj) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect2, false, 3122, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            ProtocolServerResp protocolServerResp = (ProtocolServerResp) obj;
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{protocolServerResp}, this, changeQuickRedirect3, false, 3116, new Class[]{ProtocolServerResp.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
            // Sums the same pieces that encode writes, in a different order, with each null field
            // adding 0; for example, subSourceType [1, 2] adds 4 bytes, a one-byte tag-10 key and
            // a one-byte varint for each element.
            int stringsSize = stringAdapter.encodedSizeWithTag(3, protocolServerResp.ver) + stringAdapter.encodedSizeWithTag(2, protocolServerResp.subCmd) + stringAdapter.encodedSizeWithTag(1, protocolServerResp.cmd);
            ProtoAdapter<Integer> intAdapter = ProtoAdapter.INT32;
            int intsSize = intAdapter.encodedSizeWithTag(5, protocolServerResp.code) + intAdapter.encodedSizeWithTag(4, protocolServerResp.seq) + stringsSize;
            int typeSize = PackType.PARSER.encodedSizeWithTag(6, protocolServerResp.type);
            ProtoAdapter<ByteString> bytesAdapter = ProtoAdapter.BYTES;
            return protocolServerResp.unknownFields().size() + intAdapter.asRepeated().encodedSizeWithTag(10, protocolServerResp.subSourceType) + bytesAdapter.encodedSizeWithTag(9, protocolServerResp.vcodePic) + bytesAdapter.encodedSizeWithTag(8, protocolServerResp.vcodeSession) + bytesAdapter.encodedSizeWithTag(7, protocolServerResp.protocolContent) + typeSize + intsSize;
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3120, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Second check, for the typed decode; either proxy result is returned unchanged.
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3118, new Class[]{ProtoReader.class}, ProtocolServerResp.class);
            if (proxy2.isSupported) {
                return (ProtocolServerResp) proxy2.result;
            }
            ProtocolServerRespBuilder builder = new ProtocolServerRespBuilder();
            // The token from beginMessage has to be given back to endMessage after the loop to
            // close the scope of this message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // A scalar tag seen twice keeps its later value, while each tag-10 occurrence adds
                // one more element to the list.
                switch (tag) {
                    case 1:
                        builder.cmd = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.subCmd = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.ver = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        builder.seq = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        builder.code = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 6:
                        try {
                            // On an unrecognised number, builder.type keeps its earlier value,
                            // which is null if tag 6 was not seen before, and the number reaches
                            // output again only through unknownFields, written after the known
                            // fields.
                            builder.type = PackType.PARSER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException ex) {
                            // Unknown enum value is kept as an unknown varint field
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) ex.value);
                        }
                        break;
                    case 7:
                        builder.protocolContent = ProtoAdapter.BYTES.decode(reader);
                        break;
                    case 8:
                        builder.vcodeSession = ProtoAdapter.BYTES.decode(reader);
                        break;
                    case 9:
                        builder.vcodePic = ProtoAdapter.BYTES.decode(reader);
                        break;
                    case 10:
                        // The builder's list starts out empty and non-null, so each tag-10 value
                        // can be added without a check.
                        builder.subSourceType.add(ProtoAdapter.INT32.decode(reader));
                        break;
                    default: {
                        // Any other tag is read raw in its own wire encoding and kept, so it can
                        // be written again on encode.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            // Checks PatchProxy with the builder's hook, then constructs the message directly from
            // the builder's fields instead of calling build(), using the constructor's argument
            // order.
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], builder, ProtocolServerRespBuilder.changeQuickRedirect, false, 3114, new Class[0], ProtocolServerResp.class);
            return proxy3.isSupported ? (ProtocolServerResp) proxy3.result
                    : new ProtocolServerResp(builder.cmd, builder.subCmd, builder.ver, builder.seq, builder.code, builder.type, builder.protocolContent, builder.vcodeSession, builder.vcodePic, builder.subSourceType, builder.buildUnknownFields());
        }
    }

    public static final class ProtocolServerRespBuilder extends Message.Builder<ProtocolServerResp, ProtocolServerRespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public and mutable; decode sets these fields directly, and null means the field is
         * unset.
         */
        public String cmd;
        public Integer code;
        public ByteString protocolContent;
        public Integer seq;
        /**
         * Starts as an empty mutable list, so decode can append to it and the constructor never
         * gets null from this builder.
         */
        public List<Integer> subSourceType = Internal.newMutableList();
        public String subCmd;
        public PackType type;
        public ByteString vcodePic;
        public ByteString vcodeSession;
        public String ver;
    
        @Override
        public ProtocolServerResp build() {
            // The arguments follow the constructor's tag order, not the declaration order of the
            // fields above.
            return new ProtocolServerResp(cmd, subCmd, ver, seq, code, type, protocolContent, vcodeSession, vcodePic, subSourceType, buildUnknownFields());
        }
    }
}
