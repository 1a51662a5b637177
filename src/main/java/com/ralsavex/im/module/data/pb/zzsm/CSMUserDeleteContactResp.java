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
 * 删除联系人的答复
 */
public final class CSMUserDeleteContactResp extends AndroidMessage<CSMUserDeleteContactResp, CSMUserDeleteContactResp.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final c_2<CSMUserDeleteContactResp> ADAPTER = new Adapter();

    public static final Parcelable.Creator<CSMUserDeleteContactResp> CREATOR = new AndroidMessage.a<>(ADAPTER);

    public CSMUserDeleteContactResp() {
        this(i.a_4);
    }

    public CSMUserDeleteContactResp(i unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public boolean equals(Object other) {
        return other instanceof CSMUserDeleteContactResp;
    }

    /**
     * Depends only on b() and is recomputed on every call, with no cached value.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4353, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return b().hashCode();
    }

    /**
     * Without a patch the StringBuilder is empty, so replace(0, 2, ...) only inserts the prefix
     * and the result is always CSMUserDeleteContactResp{}.
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4354, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder replace = new StringBuilder().replace(0, 2, "CSMUserDeleteContactResp{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends g.q.a.b_2.a<CSMUserDeleteContactResp, CSMUserDeleteContactResp.Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static final class Adapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(3, CSMUserDeleteContactResp.class);
        }

        @Override
        public int f(Object object) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4364, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return (int) bridgeProxy.result;
            }
            CSMUserDeleteContactResp value = (CSMUserDeleteContactResp) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4358, new Class[]{CSMUserDeleteContactResp.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // This message declares no fields, so only b() contributes to the size.
            return value.b().e();
        }

        @Override
        public void d(f_2 writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 4363, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMUserDeleteContactResp value = (CSMUserDeleteContactResp) object;
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4359, new Class[]{f_2.class, CSMUserDeleteContactResp.class}, Void.TYPE).isSupported) {
                // Only b() is written. There is no tag of this message's own to emit.
                writer.a.B(value.b());
            }
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4362, new Class[]{e_2.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4360, new Class[]{e_2.class}, CSMUserDeleteContactResp.class);
            if (proxy.isSupported) {
                return (CSMUserDeleteContactResp) proxy.result;
            }
            CSMUserDeleteContactResp.Builder builder = new CSMUserDeleteContactResp.Builder();
            long token = reader.c();
            // Every tag is foreign to this message and goes through builder.a. An empty input
            // reaches -1 on the first call and still returns an instance.
            while (true) {
                int nextTag = reader.f();
                if (nextTag == -1) {
                    // The build happens inside the loop, so d() must run here before returning, or
                    // the token from c() is never handed back.
                    reader.d(token);
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, CSMUserDeleteContactResp.Builder.changeQuickRedirect, false, 4356, new Class[0], CSMUserDeleteContactResp.class);
                    return buildProxy.isSupported ? (CSMUserDeleteContactResp) buildProxy.result : new CSMUserDeleteContactResp(builder.b());
                }
                int fieldEncoding = reader.h;
                builder.a(nextTag, fieldEncoding, g0.k(fieldEncoding).b(reader));
            }
        }
    }
}
