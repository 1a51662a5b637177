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
import java.util.List;

import l.i;

/**
 * Response holding a repeated list of CZZCallerRoomInfo under tag 1. The list may be empty, and
 * the builder always starts it as a list.
 */
public final class CZZGetRoomResp extends AndroidMessage<CZZGetRoomResp, CZZGetRoomResp.CZZGetRoomRespBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final c_2<CZZGetRoomResp> ADAPTER = new CZZGetRoomRespAdapter();

    public static final Parcelable.Creator<CZZGetRoomResp> CREATOR = new AndroidMessage.a<>(ADAPTER);

    /**
     * Holds one element per tag 1 entry decoded in b, in wire order.
     */
    public final List<CZZCallerRoomInfo> caller_rooms;

    public CZZGetRoomResp(List<CZZCallerRoomInfo> caller_rooms, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.caller_rooms = g.i.a.c.b0.c_2.c1("caller_rooms", caller_rooms);
    }

    @Override
    public boolean equals(Object other) {
        // When a Robust patch for this method is installed, its result is returned and the body
        // below is skipped. Every method here opens with the same guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3916, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CZZGetRoomResp)) return false;
        CZZGetRoomResp o = (CZZGetRoomResp) other;
        return b().equals(o.b())
                && caller_rooms.equals(o.caller_rooms);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3917, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash is computed once and kept in c, and 0 means not yet computed. Example: with b()
        // hashing to 3 and caller_rooms hashing to 10, the result is 3*37 + 10 = 121.
        int result = c;
        if (result == 0) {
            result = b().hashCode();
            result = result * 37 + caller_rooms.hashCode();
            c = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3918, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // An empty list is left out of the text entirely, so a response with no rooms prints no
        // caller_rooms part.
        if (!caller_rooms.isEmpty()) builder.append(", caller_rooms=").append(caller_rooms);
        return g.b.a.a.a.R(builder, 0, 2, "CZZGetRoomResp{", '}');
    }


    public static final class CZZGetRoomRespAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CZZGetRoomRespAdapter() {
            super(3, CZZGetRoomResp.class);
        }

        @Override
        public int f(Object object) {
            PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3929, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeResult.isSupported) {
                return (Integer) bridgeResult.result;
            }
            CZZGetRoomResp value = (CZZGetRoomResp) object;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3923, new Class[]{CZZGetRoomResp.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Counts every element of caller_rooms under tag 1, plus b().e(). The adapter and tag
            // must match those used in d and b.
            return CZZCallerRoomInfo.ADAPTER.a().g(1, value.caller_rooms)
                    + value.b().e();
        }

        @Override
        public void d(f_2 writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 3928, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZGetRoomResp value = (CZZGetRoomResp) object;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3924, new Class[]{f_2.class, CZZGetRoomResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // All elements are written under tag 1 in list order, before the contents of b().
            CZZCallerRoomInfo.ADAPTER.a().e(writer, 1, value.caller_rooms);
            writer.a.B(value.b());
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3927, new Class[]{e_2.class}, Object.class);
            if (bridgeResult.isSupported) {
                return bridgeResult.result;
            }
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3925, new Class[]{e_2.class}, CZZGetRoomResp.class);
            if (proxyResult.isSupported) {
                return (CZZGetRoomResp) proxyResult.result;
            }
            CZZGetRoomRespBuilder builder = new CZZGetRoomRespBuilder();
            long token = reader.c();
            for (int tag; (tag = reader.f()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Unlike a scalar field, repeated tag 1 entries accumulate instead of
                        // overwriting. Each entry decodes one CZZCallerRoomInfo.
                        builder.caller_rooms.add(CZZCallerRoomInfo.ADAPTER.b(reader));
                        break;
                    default: {
                        // unknown tags are kept as unknown fields
                        int fieldEncoding = reader.h;
                        builder.a(tag, fieldEncoding, g0.k(fieldEncoding).b(reader));
                        break;
                    }
                }
            }
            reader.d(token);
            return builder.c();
        }
    }

    public static final class CZZGetRoomRespBuilder extends g.q.a.b_2.a<CZZGetRoomResp, CZZGetRoomRespBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<CZZCallerRoomInfo> caller_rooms;

        public CZZGetRoomRespBuilder() {
            super();
            // Starting with a list lets b append decoded entries directly. A builder whose list is
            // set to null would fail at the first tag 1 entry.
            caller_rooms = g.i.a.c.b0.c_2.r1();
        }

        public CZZGetRoomResp c() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3921, new Class[0], CZZGetRoomResp.class);
            if (proxyResult.isSupported) {
                return (CZZGetRoomResp) proxyResult.result;
            }
            // Hands the builder's list to the constructor together with b().
            return new CZZGetRoomResp(caller_rooms, b());
        }
    }
}
