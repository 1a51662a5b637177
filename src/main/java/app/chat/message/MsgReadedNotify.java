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
 * 消息已读通知
 */
public final class MsgReadedNotify extends b_2<MsgReadedNotify, MsgReadedNotify.MsgReadedNotifyBuilder> {
    /**
     * Hot-fix hook read by every PatchProxy.proxy call in this class. While no patch applies, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One shared adapter instance, also passed to every message through the constructor's super
     * call.
     */
    public final static c_2<MsgReadedNotify> ADAPTER = new MsgReadedNotifyAdapter();

    /**
     * 1
     * 来源uid
     */
    public final Long fromUid;

    /**
     * 2
     * 已读时间
     */
    public final Long readTime;

    /**
     * Equal only when other is a MsgReadedNotify whose b() value, fromUid and readTime all match.
     * A null argument fails the instanceof test.
     */
    @Override
    public boolean equals(Object other) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3457, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported)
            return (boolean) proxy.result;

        if (other == this)
            return true;
        if (!(other instanceof MsgReadedNotify))
            return false;
        MsgReadedNotify o = (MsgReadedNotify) other;
        return this.b().equals(o.b())
                && g.i.a.c.b0.c_2.z0(this.fromUid, o.fromUid)
                && g.i.a.c.b0.c_2.z0(this.readTime, o.readTime);
    }

    @Override
    public int hashCode() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3458, new Class[0], int.class);
        if (proxy.isSupported)
            return (int) proxy.result;

        // c 缓存已算出的哈希值
        int result = this.c;
        // 0 also means "not yet computed", so a real hash of 0 is recomputed on every call with
        // the same result.
        if (result != 0)
            return result;
        result = this.b().hashCode();
        // Null fields add 0. Long.hashCode folds the high 32 bits into the low ones, so 5 hashes
        // to 5. Example: b().hashCode() = 0, fromUid = 5 and readTime null give (0*37+5)*37+0 =
        // 185.
        result = result * 37 + (this.fromUid != null ? this.fromUid.hashCode() : 0);
        result = result * 37 + (this.readTime != null ? this.readTime.hashCode() : 0);
        this.c = result;
        return result;
    }

    @Override
    public String toString() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3459, new Class[0], String.class);
        if (proxy.isSupported)
            return (String) proxy.result;

        // Only non-null fields are printed. With both null the output is "CZZMsgReadedNotify{}".
        StringBuilder builder = new StringBuilder();
        if (this.fromUid != null)
            builder.append(", from_uid=").append(this.fromUid);
        if (this.readTime != null)
            builder.append(", read_time=").append(this.readTime);
        // 用类名替换开头的 ", "
        return builder.replace(0, 2, "CZZMsgReadedNotify{").append('}').toString();
    }

    /**
     * Tags 1 and 2 both use c_2.c and are shared by b, d and f. Renumbering a tag on one side only
     * swaps or drops values.
     */
    public static final class MsgReadedNotifyAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MsgReadedNotifyAdapter() {
            super(3, MsgReadedNotify.class);
        }

        @Override
        public Object b(e_2 reader) throws IOException {

            // 桥接方法与实际方法各有一个热修复入口
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3467, new Class[]{e_2.class}, Object.class);
            if (bridgeProxy.isSupported)
                return bridgeProxy.result;

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3465, new Class[]{e_2.class}, MsgReadedNotify.class);
            if (!proxy.isSupported) {

                MsgReadedNotify.MsgReadedNotifyBuilder builder = new MsgReadedNotify.MsgReadedNotifyBuilder();
                // The token taken here goes back to reader.d once every tag is consumed. Keep both
                // calls around the full loop.
                long token = reader.c();

                while (true) {
                    // Reading stops at -1. A repeated tag overwrites the earlier value, and an
                    // absent tag leaves its field null.
                    int tag = reader.f();
                    if (tag == -1)
                        break;
                    switch (tag) {
                        case 1:
                            builder.fromUid = c_2.c.b(reader);
                            break;
                        case 2:
                            builder.readTime = c_2.c.b(reader);
                            break;
                        default:
                            // 未知字段按其编码原样保留
                            int fieldEncoding = reader.h;
                            Object value = g0.k(fieldEncoding).b(reader);
                            builder.a(tag, fieldEncoding, value);
                            break;
                    }
                }

                reader.d(token);

                // This second hook covers the build step and runs only after the reader has been
                // fully consumed.
                PatchProxyResult proxy1 = PatchProxy.proxy(new Object[0], builder, MsgReadedNotifyBuilder.changeQuickRedirect, false, 3461, new Class[0], MsgReadedNotify.class);
                if (proxy1.isSupported)
                    return (MsgReadedNotify) proxy1.result;

                return new MsgReadedNotify(
                        builder.fromUid,
                        builder.readTime,
                        builder.b());
            }

            return (MsgReadedNotify) proxy.result;
        }

        @Override
        public void d(f_2 writer, Object object) throws IOException {

            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 3468, new Class[]{f_2.class, Object.class}, void.class).isSupported) {
                return;
            }

            MsgReadedNotify value = (MsgReadedNotify) object;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3464, new Class[]{f_2.class, MsgReadedNotify.class}, void.class).isSupported) {
                return;
            }

            // Uses the same tags and adapter as b. The b() bytes follow the known fields.
            c_2.c.e(writer, 1, value.fromUid);
            c_2.c.e(writer, 2, value.readTime);
            i unknownFields = value.b();
            writer.a.B(unknownFields);
        }

        @Override
        public int f(Object object) {

            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3469, new Class[]{Object.class}, int.class);
            if (bridgeProxy.isSupported)
                return (int) bridgeProxy.result;

            MsgReadedNotify value = (MsgReadedNotify) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3463, new Class[]{MsgReadedNotify.class}, int.class);
            if (proxy.isSupported)
                return (int) proxy.result;

            // Mirrors d term by term. A field added to d needs its matching term here.
            return c_2.c.g(1, value.fromUid)
                    + c_2.c.g(2, value.readTime)
                    + value.b().e();
        }
    }

    /**
     * Mutable holder used while decoding. Unset fields stay null.
     */
    public static final class MsgReadedNotifyBuilder extends b_2.a<MsgReadedNotify, MsgReadedNotify.MsgReadedNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MsgReadedNotifyBuilder() {
        }

        /**
         * 1
         * 来源uid
         */
        public Long fromUid;

        /**
         * 2
         * 已读时间
         */
        public Long readTime;
    }

    /**
     * Nothing is checked. Both values are Long, so swapping fromUid and readTime at a call site
     * compiles without error.
     */
    public MsgReadedNotify(Long fromUid, Long readTime, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromUid = fromUid;
        this.readTime = readTime;
    }
}
