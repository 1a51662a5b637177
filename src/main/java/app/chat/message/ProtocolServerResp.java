package app.chat.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import g.a.a.g0;
import g.q.a.b_2;
import g.q.a.c_2;
import g.q.a.e_2;
import g.q.a.f_2;

import java.io.IOException;
import java.util.List;

/**
 * Message with ten final fields on tags 1 to 10. A scalar field stays null when its tag is absent.
 * The encoder, the size sum and the decoder must all use the same tag and adapter for each field.
 */
public final class ProtocolServerResp extends b_2<ProtocolServerResp, ProtocolServerResp.ProtocolServerRespBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final c_2<ProtocolServerResp> ADAPTER = new ProtocolServerRespAdapter();

    public final String cmd;
    public final Integer code;
    public final l.i protocolContent;
    public final Integer seq;
    public final List<Integer> subSourceType;
    public final String subCmd;
    public final PackType type;
    public final l.i vcodePic;
    public final l.i vcodeSession;
    public final String ver;

    static {
        PackType defaultType = PackType.PACK_TYPE_REQ;
    }

    public ProtocolServerResp(String cmd, String subCmd, String ver, Integer seq, Integer code, PackType type, l.i protocolContent, l.i vcodeSession, l.i vcodePic, List<Integer> subSourceType, l.i unknownFields) {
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
        this.subSourceType = g.i.a.c.b0.c_2.c1("sub_source_type", subSourceType);
    }

    @Override
    public boolean equals(Object obj) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // never runs. The same guard opens the other methods in these files.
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
        // subSourceType is called directly instead of through the helper used for the other
        // fields. So equals, hashCode and toString all rely on it being non-null.
        return b().equals(protocolServerResp.b()) && g.i.a.c.b0.c_2.z0(this.cmd, protocolServerResp.cmd) && g.i.a.c.b0.c_2.z0(this.subCmd, protocolServerResp.subCmd) && g.i.a.c.b0.c_2.z0(this.ver, protocolServerResp.ver) && g.i.a.c.b0.c_2.z0(this.seq, protocolServerResp.seq) && g.i.a.c.b0.c_2.z0(this.code, protocolServerResp.code) && g.i.a.c.b0.c_2.z0(this.type, protocolServerResp.type) && g.i.a.c.b0.c_2.z0(this.protocolContent, protocolServerResp.protocolContent) && g.i.a.c.b0.c_2.z0(this.vcodeSession, protocolServerResp.vcodeSession) && g.i.a.c.b0.c_2.z0(this.vcodePic, protocolServerResp.vcodePic) && this.subSourceType.equals(protocolServerResp.subSourceType);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3110, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Cached hash code; 0 means not computed yet
        int cached = this.c;
        if (cached != 0) {
            return cached;
        }
        // Each field is folded in as hash = hash * 37 + fieldHash, with null counting as 0, in the
        // same order as equals. With every field null and an empty list this gives b().hashCode()
        // * 37^10 + 1, wrapping silently on int overflow.
        int hashCode = b().hashCode();
        String cmd = this.cmd;
        int vcodePicHash = 0;
        int hashCode2 = (((((hashCode * 37) + (cmd != null ? cmd.hashCode() : 0)) * 37) + (this.subCmd != null ? this.subCmd.hashCode() : 0)) * 37) + (this.ver != null ? this.ver.hashCode() : 0);
        Integer seq = this.seq;
        int hashCode3 = (hashCode2 * 37) + (seq != null ? seq.hashCode() : 0);
        Integer code = this.code;
        int hashCode4 = (hashCode3 * 37) + (code != null ? code.hashCode() : 0);
        PackType packType = this.type;
        int hashCode5 = (hashCode4 * 37) + (packType != null ? packType.hashCode() : 0);
        l.i protocolContent = this.protocolContent;
        int hashCode6 = (hashCode5 * 37) + (protocolContent != null ? protocolContent.hashCode() : 0);
        l.i vcodeSession = this.vcodeSession;
        int hashCode7 = (hashCode6 * 37) + (vcodeSession != null ? vcodeSession.hashCode() : 0);
        l.i vcodePic = this.vcodePic;
        if (vcodePic != null) {
            vcodePicHash = vcodePic.hashCode();
        }
        int hashCode8 = ((hashCode7 * 37) + vcodePicHash) * 37;
        int hashCode9 = hashCode8 + this.subSourceType.hashCode();
        // A result that happens to be exactly 0 looks uncached, so such a message recomputes its
        // hash on every call.
        this.c = hashCode9;
        return hashCode9;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3111, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only non-null fields, and the list when it is non-empty, are printed, each with a
        // leading ", ". The bytes of b() are not printed.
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
        if (!this.subSourceType.isEmpty()) {
            sb.append(", sub_source_type=");
            sb.append(this.subSourceType);
        }
        return g.b.a.a.a.R(sb, 0, 2, "CProtocolServerResp{", '}');
    }

    public static final class ProtocolServerRespAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ProtocolServerRespAdapter() {
            // 3: length-delimited field encoding
            super(3, ProtocolServerResp.class);
        }

        @Override
        public void d(f_2 writer, Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, obj}, this, changeQuickRedirect, false, 3121, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ProtocolServerResp protocolServerResp = (ProtocolServerResp) obj;
            // This second PatchProxy check lets the typed encoder be replaced on its own. When it
            // is supported, nothing is written here.
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (!PatchProxy.proxy(new Object[]{writer, protocolServerResp}, this, changeQuickRedirect2, false, 3117, new Class[]{f_2.class, ProtocolServerResp.class}, Void.TYPE).isSupported) {
                // Fields are written in tag order 1 to 10, and then the bytes of b() are written
                // after them.
                c_2<String> stringAdapter = c_2.e;
                stringAdapter.e(writer, 1, protocolServerResp.cmd);
                stringAdapter.e(writer, 2, protocolServerResp.subCmd);
                stringAdapter.e(writer, 3, protocolServerResp.ver);
                c_2<Integer> intAdapter = c_2.a_4;
                intAdapter.e(writer, 4, protocolServerResp.seq);
                intAdapter.e(writer, 5, protocolServerResp.code);
                PackType.PARSER.e(writer, 6, protocolServerResp.type);
                c_2<l.i> bytesAdapter = c_2.f;
                bytesAdapter.e(writer, 7, protocolServerResp.protocolContent);
                bytesAdapter.e(writer, 8, protocolServerResp.vcodeSession);
                bytesAdapter.e(writer, 9, protocolServerResp.vcodePic);
                intAdapter.a().e(writer, 10, protocolServerResp.subSourceType);
                writer.a.B(protocolServerResp.b());
            }
        }

        @Override
        public int f(Object obj) {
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
            c_2<String> stringAdapter = c_2.e;
            // This sum must cover the same fields, tags and adapters that d writes, plus b().e(),
            // or the result disagrees with what d produces. The order of the additions does not
            // matter.
            int stringsSize = stringAdapter.g(3, protocolServerResp.ver) + stringAdapter.g(2, protocolServerResp.subCmd) + stringAdapter.g(1, protocolServerResp.cmd);
            c_2<Integer> intAdapter = c_2.a_4;
            int intsSize = intAdapter.g(5, protocolServerResp.code) + intAdapter.g(4, protocolServerResp.seq) + stringsSize;
            int typeSize = PackType.PARSER.g(6, protocolServerResp.type);
            c_2<l.i> bytesAdapter = c_2.f;
            return protocolServerResp.b().e() + intAdapter.a().g(10, protocolServerResp.subSourceType) + bytesAdapter.g(9, protocolServerResp.vcodePic) + bytesAdapter.g(8, protocolServerResp.vcodeSession) + bytesAdapter.g(7, protocolServerResp.protocolContent) + typeSize + intsSize;
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3120, new Class[]{e_2.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3118, new Class[]{e_2.class}, ProtocolServerResp.class);
            if (proxy2.isSupported) {
                return (ProtocolServerResp) proxy2.result;
            }
            ProtocolServerRespBuilder builder = new ProtocolServerRespBuilder();
            // The token from c() is handed back to d() after the loop, so every way out of the
            // loop must reach that call.
            long token = reader.c();
            while (true) {
                // f() returning -1 ends the loop. If a tag repeats, a scalar field is overwritten
                // so the last value wins, while tag 10 adds one element per occurrence.
                int tag = reader.f();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        builder.cmd = c_2.e.b(reader);
                        break;
                    case 2:
                        builder.subCmd = c_2.e.b(reader);
                        break;
                    case 3:
                        builder.ver = c_2.e.b(reader);
                        break;
                    case 4:
                        builder.seq = c_2.a_4.b(reader);
                        break;
                    case 5:
                        builder.code = c_2.a_4.b(reader);
                        break;
                    case 6:
                        try {
                            builder.type = PackType.PARSER.b(reader);
                        } catch (c_2.g_2 ex) {
                            // Unknown enum value is kept as an unknown varint field
                            builder.a(tag, 1, (long) ex.a_4);
                        }
                        break;
                    case 7:
                        builder.protocolContent = c_2.f.b(reader);
                        break;
                    case 8:
                        builder.vcodeSession = c_2.f.b(reader);
                        break;
                    case 9:
                        builder.vcodePic = c_2.f.b(reader);
                        break;
                    case 10:
                        builder.subSourceType.add(c_2.a_4.b(reader));
                        break;
                    default: {
                        // A tag not listed above is read with its own wire encoding and passed to
                        // builder.a instead of being dropped.
                        int encoding = reader.h;
                        builder.a(tag, encoding, g0.k(encoding).b(reader));
                        break;
                    }
                }
            }
            reader.d(token);
            // The builder has no build method, so this step is guarded on the builder itself.
            // Otherwise the message is built directly, and any field whose tag never appeared
            // stays null.
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], builder, ProtocolServerRespBuilder.changeQuickRedirect, false, 3114, new Class[0], ProtocolServerResp.class);
            return proxy3.isSupported ? (ProtocolServerResp) proxy3.result
                    : new ProtocolServerResp(builder.cmd, builder.subCmd, builder.ver, builder.seq, builder.code, builder.type, builder.protocolContent, builder.vcodeSession, builder.vcodePic, builder.subSourceType, builder.b());
        }
    }

    public static final class ProtocolServerRespBuilder extends b_2.a<ProtocolServerResp, ProtocolServerRespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String cmd;
        public Integer code;
        public l.i protocolContent;
        public Integer seq;
        public List<Integer> subSourceType = g.i.a.c.b0.c_2.r1();
        public String subCmd;
        public PackType type;
        public l.i vcodePic;
        public l.i vcodeSession;
        public String ver;
    }
}
