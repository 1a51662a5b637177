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
 * 系统消息通知
 */
public final class SysMsgNotify extends b_2<SysMsgNotify, SysMsgNotify.SysMsgNotifyBuilder> {

    /**
     * When PatchProxy reports isSupported, its result replaces the rest of the method body; every
     * guard of this shape below works the same way.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One adapter is shared by every instance and passed to the superclass; it writes and reads
     * the fields below by tags 1 to 8.
     */
    public static final c_2<SysMsgNotify> ADAPTER = new SysMsgNotifyAdapter();

    public final Integer pid;

    public final Integer cid;

    public final Long time;

    public final Integer msgTtl;

    public final Integer msgType;

    public final Long msgId;

    public final String msgData;

    /**
     * 群ID
     */
    public final Long groupId;

    /**
     * Any field may be null. equals, hashCode and toString treat a null field as absent rather
     * than failing.
     */
    public SysMsgNotify(Integer pid, Integer cid, Long time, Integer msgTtl, Integer msgType, Long msgId, String msgData, Long groupId, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.pid = pid;
        this.cid = cid;
        this.time = time;
        this.msgTtl = msgTtl;
        this.msgType = msgType;
        this.msgId = msgId;
        this.msgData = msgData;
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3607, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof SysMsgNotify)) {
            return false;
        }
        SysMsgNotify sysMsgNotify = (SysMsgNotify) other;
        // Two messages are equal only when b() matches and all eight fields match pairwise through
        // z0.
        if (b().equals(sysMsgNotify.b()) && g.i.a.c.b0.c_2.z0(pid, sysMsgNotify.pid) && g.i.a.c.b0.c_2.z0(cid, sysMsgNotify.cid) && g.i.a.c.b0.c_2.z0(time, sysMsgNotify.time) && g.i.a.c.b0.c_2.z0(msgTtl, sysMsgNotify.msgTtl) && g.i.a.c.b0.c_2.z0(msgType, sysMsgNotify.msgType) && g.i.a.c.b0.c_2.z0(msgId, sysMsgNotify.msgId) && g.i.a.c.b0.c_2.z0(msgData, sysMsgNotify.msgData) && g.i.a.c.b0.c_2.z0(groupId, sysMsgNotify.groupId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int e;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3608, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A nonzero value in c is returned as computed before. A hash that comes out as 0 is
        // recomputed on every call. The fields are final, so a stored value does not go stale
        // through them.
        int i = this.c;
        if (i != 0) {
            return i;
        }
        // Each step multiplies by 37 and adds the next field's hash, or 0 for null, wrapping on
        // int overflow. With all fields null the result is b().hashCode() times 37 to the 8th.
        // With b().hashCode() at 0 and only groupId set to 5, it is 5.
        int hashCode = ((((((((((((((b().hashCode() * 37) + (pid != null ? pid.hashCode() : 0)) * 37) + (cid != null ? cid.hashCode() : 0)) * 37) + (time != null ? time.hashCode() : 0)) * 37) + (msgTtl != null ? msgTtl.hashCode() : 0)) * 37) + (msgType != null ? msgType.hashCode() : 0)) * 37) + (msgId != null ? msgId.hashCode() : 0)) * 37) + (msgData != null ? msgData.hashCode() : 0)) * 37;
        if (groupId != null) {
            e = groupId.hashCode();
        } else {
            e = 0;
        }
        int i2 = hashCode + e;
        this.c = i2;
        return i2;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3609, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only non-null fields are listed. Each is prefixed with ", " and labelled with its
        // snake_case name, not the Java field name.
        StringBuilder sb = new StringBuilder();
        if (pid != null) {
            sb.append(", pid=");
            sb.append(pid);
        }
        if (cid != null) {
            sb.append(", cid=");
            sb.append(cid);
        }
        if (time != null) {
            sb.append(", time=");
            sb.append(time);
        }
        if (msgTtl != null) {
            sb.append(", msg_ttl=");
            sb.append(msgTtl);
        }
        if (msgType != null) {
            sb.append(", msg_type=");
            sb.append(msgType);
        }
        if (msgId != null) {
            sb.append(", msg_id=");
            sb.append(msgId);
        }
        if (msgData != null) {
            sb.append(", msg_data=");
            sb.append(msgData);
        }
        if (groupId != null) {
            sb.append(", group_id=");
            sb.append(groupId);
        }
        return g.b.a.a.a.R(sb, 0, 2, "DemoSysMsgNotify{", '}');
    }

    public static final class SysMsgNotifyBuilder extends b_2.a<SysMsgNotify, SysMsgNotifyBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer cid;
        public String msgData;
        public Long msgId;
        public Integer msgTtl;
        public Integer msgType;
        public Integer pid;
        public Long time;
        public Long groupId;

        public SysMsgNotifyBuilder() {
        }
    }

    public static final class SysMsgNotifyAdapter extends c_2 {

        public static ChangeQuickRedirect changeQuickRedirect;

        public SysMsgNotifyAdapter() {
            super(3, SysMsgNotify.class);
        }

        @Override
        public void d(f_2 protoWriter, Object sysMsgNotify) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, sysMsgNotify}, this, changeQuickRedirect, false, 3618, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            SysMsgNotify sysMsgNotify2 = (SysMsgNotify) sysMsgNotify;
            if (PatchProxy.proxy(new Object[]{protoWriter, sysMsgNotify2}, this, changeQuickRedirect, false, 3614, new Class[]{f_2.class, SysMsgNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // Tags 1 to 8 here must stay in step with f() and with the switch in b(). pid, cid,
            // msgTtl and msgType use a_4. time, msgId and groupId use c. msgData uses e.
            c_2<Integer> protoParser = c_2.a_4;
            protoParser.e(protoWriter, 1, sysMsgNotify2.pid);
            protoParser.e(protoWriter, 2, sysMsgNotify2.cid);
            c_2<Long> protoParser2 = c_2.c;
            protoParser2.e(protoWriter, 3, sysMsgNotify2.time);
            protoParser.e(protoWriter, 4, sysMsgNotify2.msgTtl);
            protoParser.e(protoWriter, 5, sysMsgNotify2.msgType);
            protoParser2.e(protoWriter, 6, sysMsgNotify2.msgId);
            c_2.e.e(protoWriter, 7, sysMsgNotify2.msgData);
            protoParser2.e(protoWriter, 8, sysMsgNotify2.groupId);
            // b() is written after all eight declared fields.
            protoWriter.a.B(sysMsgNotify2.b());
        }

        @Override
        public int f(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3619, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            SysMsgNotify sysMsgNotify = (SysMsgNotify) obj;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{sysMsgNotify}, this, changeQuickRedirect, false, 3613, new Class[]{SysMsgNotify.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            c_2<Integer> protoParser = c_2.a_4;
            // The size is the sum over the same tags and encoders used in d(), plus b().e(). A
            // field added to one must be added to the other.
            return protoParser.g(1, sysMsgNotify.pid) + protoParser.g(2, sysMsgNotify.cid) + c_2.c.g(3, sysMsgNotify.time) + protoParser.g(4, sysMsgNotify.msgTtl) + protoParser.g(5, sysMsgNotify.msgType) + c_2.c.g(6, sysMsgNotify.msgId) + c_2.e.g(7, sysMsgNotify.msgData) + c_2.c.g(8, sysMsgNotify.groupId) + sysMsgNotify.b().e();
        }

        @Override
        public Object b(e_2 protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 3617, new Class[]{e_2.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 3615, new Class[]{e_2.class}, SysMsgNotify.class);
            if (proxy2.isSupported) {
                return (SysMsgNotify) proxy2.result;
            }
            SysMsgNotifyBuilder builder = new SysMsgNotifyBuilder();
            // The value from c() must be handed back to d() after the loop. The loop ends when f()
            // returns -1.
            long c = protoReader.c();
            while (true) {
                int f = protoReader.f();
                if (f == -1) {
                    break;
                }
                // A repeated tag overwrites the earlier value, so the last occurrence wins.
                switch (f) {
                    case 1:
                        builder.pid = c_2.a_4.b(protoReader);
                        break;
                    case 2:
                        builder.cid = c_2.a_4.b(protoReader);
                        break;
                    case 3:
                        builder.time = c_2.c.b(protoReader);
                        break;
                    case 4:
                        builder.msgTtl = c_2.a_4.b(protoReader);
                        break;
                    case 5:
                        builder.msgType = c_2.a_4.b(protoReader);
                        break;
                    case 6:
                        builder.msgId = c_2.c.b(protoReader);
                        break;
                    case 7:
                        builder.msgData = c_2.e.b(protoReader);
                        break;
                    case 8:
                        builder.groupId = c_2.c.b(protoReader);
                        break;
                    default:
                        // Tags outside 1 to 8 are handed to builder.a together with h instead of
                        // failing the read.
                        int i = protoReader.h;
                        builder.a(f, i, g0.k(i).b(protoReader));
                        break;
                }
            }
            protoReader.d(c);
            // Unless patched, the message is built from whatever the builder collected. Tags never
            // seen stay null.
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], builder, SysMsgNotifyBuilder.changeQuickRedirect, false, 3611, new Class[0], SysMsgNotify.class);
            return proxy3.isSupported ? (SysMsgNotify) proxy3.result : new SysMsgNotify(builder.pid, builder.cid, builder.time, builder.msgTtl, builder.msgType, builder.msgId, builder.msgData, builder.groupId, builder.b());
        }
    }
}
