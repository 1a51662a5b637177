package com.ralsavex.im.module.data.pb.zzsm;

import android.os.Parcelable;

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
 * Message with no declared fields. Its only content is the unknown-field data, which is still
 * read, kept and written back.
 */
public final class CSMReadedMsgResp extends AndroidMessage<CSMReadedMsgResp, CSMReadedMsgResp.RespBuilder> {
    public static final c_2<CSMReadedMsgResp> ADAPTER;
    public static final Parcelable.Creator<CSMReadedMsgResp> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final class RespAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RespAdapter() {
            super(3, CSMReadedMsgResp.class);
        }

        @Override
        public int f(Object o) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4261, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CSMReadedMsgResp value = (CSMReadedMsgResp) o;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4255, new Class[]{CSMReadedMsgResp.class}, Integer.TYPE);
            // With no declared fields, the encoded size is just the size of the unknown-field
            // data.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : value.b().e();
        }

        @Override
        public void d(f_2 writer, Object o) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, o}, this, changeQuickRedirect, false, 4260, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMReadedMsgResp value = (CSMReadedMsgResp) o;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4256, new Class[]{f_2.class, CSMReadedMsgResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // The unknown-field data is the only thing written. Keep this matched with the size
            // returned by f.
            writer.a.B(value.b());
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4259, new Class[]{e_2.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4257, new Class[]{e_2.class}, CSMReadedMsgResp.class);
            if (proxy.isSupported) {
                return (CSMReadedMsgResp) proxy.result;
            }
            RespBuilder builder = new RespBuilder();
            // The token taken here is handed back when the tag stream ends, before the message is
            // built.
            long token = reader.c();
            while (true) {
                int nextTag = reader.f();
                if (nextTag == -1) {
                    reader.d(token);
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, RespBuilder.changeQuickRedirect, false, 4253, new Class[0], CSMReadedMsgResp.class);
                    return buildProxy.isSupported ? (CSMReadedMsgResp) buildProxy.result : new CSMReadedMsgResp(builder.b());
                }
                // this message has no known fields, so every field is kept as unknown
                int fieldEncoding = reader.h;
                builder.a(nextTag, fieldEncoding, g0.k(fieldEncoding).b(reader));
            }
        }
    }

    public static final class RespBuilder extends g.q.a.b_2.a<CSMReadedMsgResp, RespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    static {
        // ADAPTER must be assigned before CREATOR, which is built from it.
        ADAPTER = new RespAdapter();
        CREATOR = new AndroidMessage.a<>(CSMReadedMsgResp.ADAPTER);
    }

    public CSMReadedMsgResp() {
        super(ADAPTER, i.a_4);
    }

    public CSMReadedMsgResp(i unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public boolean equals(Object other) {
        if (other instanceof CSMReadedMsgResp) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the other two messages, this hash is not cached and is recomputed on every call.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4250, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return b().hashCode();
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4251, new Class[0], String.class);
        // Calling replace(0, 2, ...) on an empty builder clamps the end to its length 0, so the
        // result is "CSMReadedMsgResp{}".
        return proxy.isSupported ? (String) proxy.result : new StringBuilder().replace(0, 2, "CSMReadedMsgResp{").append('}').toString();
    }
}
