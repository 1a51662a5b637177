package app.chat.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import g.a.a.g0;
import g.q.a.b_2;
import g.q.a.c_2;
import g.q.a.e_2;
import g.q.a.f_2;
import l.i;

import java.io.IOException;

/**
 * Keep-alive response with no declared fields. Only b() is written, read or compared by hash.
 */
public final class KeepAliveResp extends b_2<KeepAliveResp, KeepAliveResp.KeepAliveRespBuilder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final c_2<KeepAliveResp> ADAPTER = new KeepAliveRespAdapter();

    /**
     * The no-argument form passes i.a_4 to the superclass.
     */
    public KeepAliveResp() {
        super(ADAPTER, i.a_4);
    }

    @Override
    public boolean equals(Object other) {
        // Any two KeepAliveResp objects compare equal, and null or other types give false. There
        // is no PatchProxy guard here.
        return other instanceof KeepAliveResp;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3697, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : b().hashCode();
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3698, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // replace(0, 2, ...) on the empty builder is allowed because the end is clamped. Unless
        // patched, the text is always DemoUserKeepAliveResp{}.
        sb.replace(0, 2, "DemoUserKeepAliveResp{");
        sb.append('}');
        return sb.toString();
    }

    public KeepAliveResp(i unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public static final class KeepAliveRespBuilder extends b_2.a<KeepAliveResp, KeepAliveRespBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public KeepAliveRespBuilder() {
        }
    }

    public static final class KeepAliveRespAdapter extends c_2 {

        public static ChangeQuickRedirect changeQuickRedirect;

        public KeepAliveRespAdapter() {
            super(3, KeepAliveResp.class);
        }

        @Override
        public void d(f_2 protoWriter, Object keepAliveResp) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, keepAliveResp}, this, changeQuickRedirect, false, 3707, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            KeepAliveResp keepAliveResp2 = (KeepAliveResp) keepAliveResp;
            if (PatchProxy.proxy(new Object[]{protoWriter, keepAliveResp2}, this, changeQuickRedirect, false, 3703, new Class[]{f_2.class, KeepAliveResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // Nothing but b() is written, since no tags are declared.
            protoWriter.a.B(keepAliveResp2.b());
        }

        @Override
        public int f(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3708, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            KeepAliveResp keepAliveResp = (KeepAliveResp) obj;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{keepAliveResp}, this, changeQuickRedirect, false, 3702, new Class[]{KeepAliveResp.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            // The size is b().e() alone, in step with d().
            return keepAliveResp.b().e();
        }

        @Override
        public Object b(e_2 protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 3706, new Class[]{e_2.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 3704, new Class[]{e_2.class}, KeepAliveResp.class);
            if (proxy2.isSupported) {
                return (KeepAliveResp) proxy2.result;
            }
            // Held as the base builder type, since only builder.a and builder.b() are used below.
            b_2.a<KeepAliveResp, KeepAliveRespBuilder> builder = new KeepAliveRespBuilder();
            long c = protoReader.c();
            while (true) {
                // Every tag goes to builder.a until f() returns -1. d(c) then closes the read.
                int f = protoReader.f();
                if (f == -1) {
                    break;
                }
                int i = protoReader.h;
                builder.a(f, i, g0.k(i).b(protoReader));
            }
            protoReader.d(c);
            // Unless patched, the response is built directly from builder.b(). Unlike
            // KeepAliveReqBuilder, this builder has no build method of its own.
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], builder, KeepAliveRespBuilder.changeQuickRedirect, false, 3700, new Class[0], KeepAliveResp.class);
            return proxy3.isSupported ? (KeepAliveResp) proxy3.result : new KeepAliveResp(builder.b());
        }
    }
}
