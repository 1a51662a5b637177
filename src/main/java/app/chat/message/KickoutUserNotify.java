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
 * Chat用户被踢后服务端通知
 */
public final class KickoutUserNotify extends b_2<KickoutUserNotify, KickoutUserNotify.KickoutUserNotifyBuilder> {
    /**
     * Hot-fix hook read by every PatchProxy.proxy call in this class. While no patch applies, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared adapter instance, also passed to every message through the constructor's super
     * call.
     */
    public static final c_2<KickoutUserNotify> ADAPTER = new KickoutUserNotifyAdapter();

    /**
     * 踢用户理由
     */
    public final Integer reason;

    /**
     * 设备类型
     */
    public final Integer fromSourceType;

    /**
     * 详细的信息
     */
    public final String logoutDesc;

    /**
     * Equal only when other is a KickoutUserNotify and its b() value and all three fields match. A
     * null argument fails the instanceof test and returns false.
     */
    @Override
    public final boolean equals(Object other) {

        // If an installed patch supports this method, its result replaces the whole body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3368, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (other == this) {
            return true;
        }
        if (!(other instanceof KickoutUserNotify)) {
            return false;
        }
        KickoutUserNotify o = (KickoutUserNotify) other;
        return b().equals(o.b())
                && g.i.a.c.b0.c_2.z0(this.reason, o.reason)
                && g.i.a.c.b0.c_2.z0(this.fromSourceType, o.fromSourceType)
                && g.i.a.c.b0.c_2.z0(this.logoutDesc, o.logoutDesc);
    }

    @Override
    public final int hashCode() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3369, new Class[0], int.class);
        if (proxy.isSupported)
            return (int) proxy.result;

        // c 缓存已算出的哈希值
        int result = this.c;
        // 0 also means "not yet computed". A message whose real hash is 0 therefore recomputes it
        // on every call, and gets the same value each time.
        if (result == 0) {
            result = b().hashCode();
            // Null fields add 0, and int overflow wraps silently. Example: b().hashCode() = 1,
            // reason = 2 and the rest null give ((1*37+2)*37+0)*37+0 = 53391.
            result = result * 37 + (this.reason != null ? this.reason.hashCode() : 0);
            result = result * 37 + (this.fromSourceType != null ? this.fromSourceType.hashCode() : 0);
            result = result * 37 + (this.logoutDesc != null ? this.logoutDesc.hashCode() : 0);
            this.c = result;
        }
        return result;
    }

    @Override
    public final String toString() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3370, new Class[0], String.class);
        if (proxy.isSupported)
            return (String) proxy.result;

        // Only non-null fields are printed. If all three are null the builder stays empty, and
        // replace(0, 2, ...) just inserts the prefix, giving "CZZKickoutUserNotify{}".
        StringBuilder builder = new StringBuilder();
        if (this.reason != null)
            builder.append(", reason=").append(this.reason);
        if (this.fromSourceType != null)
            builder.append(", from_source_type=").append(this.fromSourceType);
        if (this.logoutDesc != null)
            builder.append(", logout_desc=").append(this.logoutDesc);
        // 用类名替换开头的 ", "
        return builder.replace(0, 2, "CZZKickoutUserNotify{").append('}').toString();
    }

    /**
     * Tags 1 to 3 are shared by b, d and f. Renumbering a tag in only one of them sends values to
     * the wrong field on the other side.
     */
    public static final class KickoutUserNotifyAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KickoutUserNotifyAdapter() {
            super(3, KickoutUserNotify.class);
        }

        @Override
        public Object b(e_2 reader) throws IOException {

            // 桥接方法与实际方法各有一个热修复入口
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3378, new Class[]{e_2.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3376, new Class[]{e_2.class}, KickoutUserNotify.class);
            if (!proxy.isSupported) {

                KickoutUserNotify.KickoutUserNotifyBuilder builder = new KickoutUserNotify.KickoutUserNotifyBuilder();
                // The token taken before the loop is handed back to reader.d after every tag is
                // consumed. Keep both calls around the full loop.
                long token = reader.c();
                while (true) {
                    // Reading stops at -1. A tag seen twice overwrites the earlier value, and a
                    // tag never seen leaves its field null.
                    int tag = reader.f();
                    if (tag == -1)
                        break;
                    switch (tag) {
                        case 1:
                            builder.reason = c_2.a_4.b(reader);
                            break;
                        case 2:
                            builder.fromSourceType = c_2.a_4.b(reader);
                            break;
                        case 3:
                            builder.logoutDesc = c_2.e.b(reader);
                            break;
                        // default is the last label and has no break. A case added below it would
                        // receive fall-through from unknown tags.
                        default: {
                            // 未知字段按其编码原样保留
                            int fieldEncoding = reader.h;
                            Object value = g0.k(fieldEncoding).b(reader);
                            builder.a(tag, fieldEncoding, value);
                        }
                    }
                }
                reader.d(token);

                // This second hook covers the build step and runs only after the reader has been
                // fully consumed.
                PatchProxyResult proxy1 = PatchProxy.proxy(new Object[0], builder, KickoutUserNotifyBuilder.changeQuickRedirect, false, 3372, new Class[0], KickoutUserNotify.class);
                if (proxy1.isSupported) {
                    return (KickoutUserNotify) proxy1.result;
                }

                return new KickoutUserNotify(
                        builder.reason,
                        builder.fromSourceType,
                        builder.logoutDesc,
                        builder.b());
            }

            return (KickoutUserNotify) proxy.result;
        }

        @Override
        public void d(f_2 writer, Object object) throws IOException {

            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 3379, new Class[]{f_2.class, Object.class}, void.class).isSupported) {
                return;
            }

            KickoutUserNotify value = (KickoutUserNotify) object;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3375, new Class[]{f_2.class, KickoutUserNotify.class}, void.class).isSupported) {
                return;
            }

            // Uses the same tags and value adapters as b. The b() bytes are written after the
            // three known fields.
            c_2.a_4.e(writer, 1, value.reason);
            c_2.a_4.e(writer, 2, value.fromSourceType);
            c_2.e.e(writer, 3, value.logoutDesc);
            i unknownFields = value.b();
            writer.a.B(unknownFields);
        }

        @Override
        public int f(Object object) {

            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3380, new Class[]{Object.class}, int.class);
            if (bridgeProxy.isSupported) {
                return (int) bridgeProxy.result;
            }

            KickoutUserNotify value = (KickoutUserNotify) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3374, new Class[]{KickoutUserNotify.class}, int.class);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            // Mirrors d term by term. A field added to d needs its matching term here.
            return c_2.a_4.g(1, value.reason)
                    + c_2.a_4.g(2, value.fromSourceType)
                    + c_2.e.g(3, value.logoutDesc)
                    + value.b().e();
        }
    }

    /**
     * Mutable holder used while decoding. Fields left unset stay null and are passed to the
     * constructor as they are.
     */
    public static final class KickoutUserNotifyBuilder extends b_2.a<KickoutUserNotify, KickoutUserNotify.KickoutUserNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 踢用户理由
         */
        public Integer reason;
        /**
         * 设备类型
         */
        public Integer fromSourceType;
        /**
         * 详细的信息
         */
        public String logoutDesc;
    }

    /**
     * Nothing is checked, and null is stored as given. reason and fromSourceType are both Integer,
     * so swapping them at a call site compiles without error.
     */
    public KickoutUserNotify(Integer reason, Integer fromSourceType, String logoutDesc, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.reason = reason;
        this.fromSourceType = fromSourceType;
        this.logoutDesc = logoutDesc;
    }
}
