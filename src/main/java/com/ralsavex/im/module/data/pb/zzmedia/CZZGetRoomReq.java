package com.ralsavex.im.module.data.pb.zzmedia;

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
 * Request message with a single optional uid under field tag 1. Instances are immutable. New ones
 * come from CZZGetRoomReqBuilder or from decoding through ADAPTER.
 */
public final class CZZGetRoomReq extends AndroidMessage<CZZGetRoomReq, CZZGetRoomReq.CZZGetRoomReqBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * CREATOR reads ADAPTER, so ADAPTER must stay declared above it.
     */
    public static final c_2<CZZGetRoomReq> ADAPTER = new CZZGetRoomReqAdapter();

    public static final Parcelable.Creator<CZZGetRoomReq> CREATOR = new AndroidMessage.a<>(ADAPTER);

    /**
     * Null when tag 1 was absent on the wire or never set on the builder.
     */
    @Nullable
    public final Long uid;

    public CZZGetRoomReq(@Nullable Long uid, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        // When a Robust patch for this method is installed, its result is returned and the body
        // below is skipped. The same guard opens every method in this file.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3901, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CZZGetRoomReq)) return false;
        CZZGetRoomReq o = (CZZGetRoomReq) other;
        return b().equals(o.b()) && g.i.a.c.b0.c_2.z0(uid, o.uid);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3902, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash is computed once and kept in c. A value of 0 counts as not yet computed, so a
        // message whose hash is truly 0 recomputes on every call. Example: with b() hashing to 2
        // and uid 5, the result is 2*37 + 5 = 79.
        int result = c;
        if (result == 0) {
            result = b().hashCode() * 37;
            result = result + ((uid != null) ? uid.hashCode() : 0);
            c = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3903, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Only a non-null uid is appended, led by ", ".
        if (uid != null) builder.append(", uid=").append(uid);
        return g.b.a.a.a.R(builder, 0, 2, "CZZGetRoomReq{", '}');
    }


    public static final class CZZGetRoomReqAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CZZGetRoomReqAdapter() {
            super(3, CZZGetRoomReq.class);
        }

        @Override
        public int f(Object object) {
            // There are two guards in turn, one for the Object-typed override and one for the
            // typed message. Either patch can supply the result.
            PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3913, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeResult.isSupported) {
                return (Integer) bridgeResult.result;
            }
            CZZGetRoomReq value = (CZZGetRoomReq) object;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3907, new Class[]{CZZGetRoomReq.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Tag 1 here must match the tag in d and the case label in b.
            return c_2.c.g(1, value.uid)
                    + value.b().e();
        }

        @Override
        public void d(f_2 writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 3912, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZGetRoomReq value = (CZZGetRoomReq) object;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3908, new Class[]{f_2.class, CZZGetRoomReq.class}, Void.TYPE).isSupported) {
                return;
            }
            // uid goes first under tag 1, and the contents of b() follow the known fields.
            c_2.c.e(writer, 1, value.uid);
            writer.a.B(value.b());
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult bridgeResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3911, new Class[]{e_2.class}, Object.class);
            if (bridgeResult.isSupported) {
                return bridgeResult.result;
            }
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3909, new Class[]{e_2.class}, CZZGetRoomReq.class);
            if (proxyResult.isSupported) {
                return (CZZGetRoomReq) proxyResult.result;
            }
            CZZGetRoomReqBuilder builder = new CZZGetRoomReqBuilder();
            // The token from c() is handed back to d() only after the loop has consumed every
            // field.
            long token = reader.c();
            for (int tag; (tag = reader.f()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag 1 overwrites the earlier value, so the last uid on the
                        // wire wins.
                        builder.uid = c_2.c.b(reader);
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

    public static final class CZZGetRoomReqBuilder extends g.q.a.b_2.a<CZZGetRoomReq, CZZGetRoomReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long uid;

        /**
         * Builds from the current uid, which may still be null, together with b().
         */
        public CZZGetRoomReq c() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3905, new Class[0], CZZGetRoomReq.class);
            if (proxyResult.isSupported) {
                return (CZZGetRoomReq) proxyResult.result;
            }
            return new CZZGetRoomReq(uid, b());
        }
    }
}
