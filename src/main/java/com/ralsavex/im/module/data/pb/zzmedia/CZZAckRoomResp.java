package com.ralsavex.im.module.data.pb.zzmedia;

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
 * This message has no fields of its own. What b() holds is the whole content; it is written out as
 * is and read back tag by tag.
 */
public final class CZZAckRoomResp extends AndroidMessage<CZZAckRoomResp, CZZAckRoomResp.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final c_2<CZZAckRoomResp> ADAPTER = new RespAdapter();
    public static final Parcelable.Creator<CZZAckRoomResp> CREATOR = new AndroidMessage.a<>(ADAPTER);

    public CZZAckRoomResp() {
        this(i.a_4);
    }

    public CZZAckRoomResp(i unknownFields) {
        super(ADAPTER, unknownFields);
    }

    public boolean equals(Object other) {
        return other instanceof CZZAckRoomResp;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3872, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return b().hashCode();
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3873, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // On the empty builder, replace(0, 2, ...) is allowed because an end past the length is
        // clamped. The text is therefore always "CZZAckRoomResp{}".
        builder.replace(0, 2, "CZZAckRoomResp{");
        builder.append('}');
        return builder.toString();
    }

    public static final class Builder extends g.q.a.b_2.a<CZZAckRoomResp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder() {
        }
    }

    public static final class RespAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RespAdapter() {
            super(3, CZZAckRoomResp.class);
        }

        @Override
        public int f(Object value) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3883, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CZZAckRoomResp ackRoomResp = (CZZAckRoomResp) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ackRoomResp}, this, changeQuickRedirect, false, 3877, new Class[]{CZZAckRoomResp.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The size is exactly that of b(), since d writes nothing else.
            return ackRoomResp.b().e();
        }

        @Override
        public void d(f_2 writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3882, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZAckRoomResp ackRoomResp = (CZZAckRoomResp) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, ackRoomResp}, this, changeQuickRedirect, false, 3878, new Class[]{f_2.class, CZZAckRoomResp.class}, Void.TYPE);
            if (!proxy.isSupported) {
                writer.a.B(ackRoomResp.b());
            }
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3881, new Class[]{e_2.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3879, new Class[]{e_2.class}, CZZAckRoomResp.class);
            if (proxy.isSupported) {
                return (CZZAckRoomResp) proxy.result;
            }
            Builder builder = new Builder();
            long token = reader.c();
            while (true) {
                // Every tag other than -1 falls through to be stored, so no input is dropped. The
                // loop's only return is at tag -1.
                int tag = reader.f();
                if (tag == -1) {
                    reader.d(token);
                    // A supported build proxy result takes precedence over the message built from
                    // builder.b().
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3875, new Class[0], CZZAckRoomResp.class);
                    if (buildProxy.isSupported) {
                        return (CZZAckRoomResp) buildProxy.result;
                    }
                    return new CZZAckRoomResp(builder.b());
                }
                // this message has no fields of its own, everything is kept as unknown fields
                int encoding = reader.h;
                builder.a(tag, encoding, g0.k(encoding).b(reader));
            }
        }
    }
}
