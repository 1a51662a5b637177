package com.ralsavex.im.module.data.pb.zzsm;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;

import g.a.a.g0;
import g.q.a.c_2;
import g.q.a.e_2;
import g.q.a.f_2;

import java.io.IOException;

import l.i;

/**
 * 发送消息答复
 */
public final class CSMSendMsgResp extends AndroidMessage<CSMSendMsgResp, CSMSendMsgResp.Builder> {
    /**
     * Every PatchProxy call in this class passes this field. When the proxy reports isSupported,
     * the patched result is returned and the generated body after it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * CREATOR is built on this same adapter, so parcel round trips use the same field tags 1 to 4
     * as the encoded form.
     */
    public static final c_2<CSMSendMsgResp> ADAPTER = new Adapter();

    public static final Parcelable.Creator<CSMSendMsgResp> CREATOR = new AndroidMessage.a<>(ADAPTER);

    @Nullable
    public final Long msgTime;

    @Nullable
    public final String respMessage;

    /**
     * 消息id
     */
    @Nullable
    public final Long msgId;

    @Nullable
    public final Long sUid;

    /**
     * Any of the four fields may be null. A null field is left out of toString and counts as 0 in
     * hashCode.
     */
    public CSMSendMsgResp(@Nullable Long msgTime, @Nullable String respMessage, @Nullable Long msgId, @Nullable Long sUid, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.msgTime = msgTime;
        this.respMessage = respMessage;
        this.msgId = msgId;
        this.sUid = sUid;
    }

    /**
     * Equal only when the b() values match and every field pair matches under z0. Matching fields
     * alone are not enough.
     */
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4323, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof CSMSendMsgResp)) {
                return false;
            }
            CSMSendMsgResp o = (CSMSendMsgResp) other;
            if (!b().equals(o.b()) || !g.i.a.c.b0.c_2.z0(this.msgTime, o.msgTime) || !g.i.a.c.b0.c_2.z0(this.respMessage, o.respMessage) || !g.i.a.c.b0.c_2.z0(this.msgId, o.msgId) || !g.i.a.c.b0.c_2.z0(this.sUid, o.sUid)) {
                return false;
            }
            return true;
        }
    }

    /**
     * The hash is cached in c, with 0 meaning not yet computed, so a hash that works out to 0 is
     * recomputed on every call. Fields are folded in declaration order with multiplier 37 and int
     * overflow wraps. For example, with b() hashing to 0 and only msgId = 5 set, the result is
     * ((0*37+0)*37+5)*37+0 = 185.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4324, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int result = this.c;
        if (result == 0) {
            int i = 0;
            int result2 = ((b().hashCode() * 37) + (this.msgTime != null ? this.msgTime.hashCode() : 0)) * 37;
            if (this.respMessage != null) {
                i = this.respMessage.hashCode();
            }
            result = (((((result2 + i) * 37) + (this.msgId != null ? this.msgId.hashCode() : 0)) * 37) + (this.sUid != null ? this.sUid.hashCode() : 0));
            this.c = result;
        }
        return result;
    }

    /**
     * Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
     * of those for the class prefix. With only msgId = 5 the output is CSMSendMsgResp{msg_id=5}.
     * With every field null the builder is empty and the output is CSMSendMsgResp{}.
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4325, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.msgTime != null) {
            builder.append(", msg_time=");
            builder.append(this.msgTime);
        }
        if (this.respMessage != null) {
            builder.append(", resp_message=");
            builder.append(this.respMessage);
        }
        if (this.msgId != null) {
            builder.append(", msg_id=");
            builder.append(this.msgId);
        }
        if (this.sUid != null) {
            builder.append(", s_uid=");
            builder.append(this.sUid);
        }
        StringBuilder replace = builder.replace(0, 2, "CSMSendMsgResp{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends g.q.a.b_2.a<CSMSendMsgResp, CSMSendMsgResp.Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long msgTime;
        public String respMessage;
        public Long msgId;
        public Long sUid;
    }

    public static final class Adapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(3, CSMSendMsgResp.class);
        }

        @Override
        public int f(Object object) {
            // The first proxy covers the Object bridge and the second the typed body. Either one
            // can replace the computed size.
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4335, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return (int) bridgeProxy.result;
            }
            CSMSendMsgResp value = (CSMSendMsgResp) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4329, new Class[]{CSMSendMsgResp.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // Size, write and read must agree on one tag per field: 1 msgTime, 2 respMessage, 3
            // msgId, 4 sUid.
            int size = c_2.c.g(1, value.msgTime) + c_2.e.g(2, value.respMessage);
            c_2<Long> protoParser = c_2.c;
            int g = protoParser.g(3, value.msgId) + size + protoParser.g(4, value.sUid);
            return g + value.b().e();
        }

        @Override
        public void d(f_2 writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 4334, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMSendMsgResp value = (CSMSendMsgResp) object;
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4330, new Class[]{f_2.class, CSMSendMsgResp.class}, Void.TYPE).isSupported) {
                c_2<Long> protoParser = c_2.c;
                protoParser.e(writer, 1, value.msgTime);
                c_2.e.e(writer, 2, value.respMessage);
                protoParser.e(writer, 3, value.msgId);
                protoParser.e(writer, 4, value.sUid);
                // b() goes out after the four fields, so the encoded order is tags 1 to 4 and then
                // b().
                writer.a.B(value.b());
            }
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4333, new Class[]{e_2.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4331, new Class[]{e_2.class}, CSMSendMsgResp.class);
            if (proxy.isSupported) {
                return (CSMSendMsgResp) proxy.result;
            }
            CSMSendMsgResp.Builder builder = new CSMSendMsgResp.Builder();
            long token = reader.c();
            while (true) {
                // f() returns -1 once the message ends. A repeated tag overwrites the earlier
                // value, so the last occurrence wins.
                int nextTag = reader.f();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    builder.msgTime = c_2.c.b(reader);
                } else if (nextTag == 2) {
                    builder.respMessage = c_2.e.b(reader);
                } else if (nextTag == 3) {
                    builder.msgId = c_2.c.b(reader);
                } else if (nextTag != 4) {
                    // An unmatched tag still has its value read by the adapter for its encoding,
                    // so the loop moves on to the following tag.
                    int fieldEncoding = reader.h;
                    builder.a(nextTag, fieldEncoding, g0.k(fieldEncoding).b(reader));
                } else {
                    builder.sUid = c_2.c.b(reader);
                }
            }
            // The token from c() is handed back only after the loop has consumed every tag.
            reader.d(token);
            // A patched build replaces the message made from the builder fields and b().
            PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, CSMSendMsgResp.Builder.changeQuickRedirect, false, 4327, new Class[0], CSMSendMsgResp.class);
            return buildProxy.isSupported ? (CSMSendMsgResp) buildProxy.result : new CSMSendMsgResp(builder.msgTime, builder.respMessage, builder.msgId, builder.sUid, builder.b());
        }
    }
}
