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
 * 删除联系人
 */
public final class CSMUserDeleteContactReq extends AndroidMessage<CSMUserDeleteContactReq, CSMUserDeleteContactReq.Builder> {
    /**
     * Every PatchProxy call in this class passes this field. When the proxy reports isSupported,
     * the patched result is returned and the generated body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final c_2<CSMUserDeleteContactReq> ADAPTER = new Adapter();

    public static final Parcelable.Creator<CSMUserDeleteContactReq> CREATOR = new AndroidMessage.a<>(ADAPTER);

    /**
     * 联系人uid
     */
    @Nullable
    public final Long contactUid;

    /**
     * contactUid may be null. It then adds 0 to hashCode and is left out of toString.
     */
    public CSMUserDeleteContactReq(@Nullable Long contactUid, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.contactUid = contactUid;
    }

    /**
     * Equal only when both the b() values and contactUid match under z0.
     */
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4338, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (other == this) {
            return true;
        } else {
            if (!(other instanceof CSMUserDeleteContactReq)) {
                return false;
            }
            CSMUserDeleteContactReq o = (CSMUserDeleteContactReq) other;
            if (!b().equals(o.b()) || !g.i.a.c.b0.c_2.z0(this.contactUid, o.contactUid)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Cached in c with 0 as the not-computed marker, so a hash of 0 is recomputed each call. For
     * example, with b() hashing to 2 and contactUid = 7, the result is 2*37+7 = 81.
     */
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4339, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int result = this.c;
        if (result == 0) {
            result = ((b().hashCode() * 37) + (this.contactUid != null ? this.contactUid.hashCode() : 0));
            this.c = result;
        }
        return result;
    }

    /**
     * With contactUid = 7 the output is CSMUserDeleteContactReq{contact_uid=7}. With it null the
     * builder is empty, and replace still yields CSMUserDeleteContactReq{}.
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4340, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (this.contactUid != null) {
            builder.append(", contact_uid=");
            builder.append(this.contactUid);
        }
        StringBuilder replace = builder.replace(0, 2, "CSMUserDeleteContactReq{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends g.q.a.b_2.a<CSMUserDeleteContactReq, CSMUserDeleteContactReq.Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long contactUid;
    }

    public static final class Adapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(3, CSMUserDeleteContactReq.class);
        }

        @Override
        public int f(Object object) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4350, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return (int) bridgeProxy.result;
            }
            CSMUserDeleteContactReq value = (CSMUserDeleteContactReq) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4344, new Class[]{CSMUserDeleteContactReq.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // Tag 1 here must match the tag written in d and read in b.
            return c_2.c.g(1, value.contactUid) + value.b().e();
        }

        @Override
        public void d(f_2 writer, Object object) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 4349, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMUserDeleteContactReq value = (CSMUserDeleteContactReq) object;
            if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4345, new Class[]{f_2.class, CSMUserDeleteContactReq.class}, Void.TYPE).isSupported) {
                c_2.c.e(writer, 1, value.contactUid);
                // b() goes out after tag 1, so any change to field order must keep the size and
                // write steps in step.
                writer.a.B(value.b());
            }
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4348, new Class[]{e_2.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4346, new Class[]{e_2.class}, CSMUserDeleteContactReq.class);
            if (proxy.isSupported) {
                return (CSMUserDeleteContactReq) proxy.result;
            }
            CSMUserDeleteContactReq.Builder builder = new CSMUserDeleteContactReq.Builder();
            long token = reader.c();
            while (true) {
                // f() returns -1 at the end of the message. If tag 1 appears more than once, the
                // last value wins.
                int nextTag = reader.f();
                if (nextTag == -1) {
                    break;
                } else if (nextTag != 1) {
                    // An unmatched tag still has its value read by the adapter for its encoding,
                    // so the reader reaches the next tag.
                    int fieldEncoding = reader.h;
                    builder.a(nextTag, fieldEncoding, g0.k(fieldEncoding).b(reader));
                } else {
                    builder.contactUid = c_2.c.b(reader);
                }
            }
            // The token from c() goes back to d() only after the loop has consumed every tag.
            reader.d(token);
            // A patched build replaces the message made from contactUid and b().
            PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, CSMUserDeleteContactReq.Builder.changeQuickRedirect, false, 4342, new Class[0], CSMUserDeleteContactReq.class);
            return buildProxy.isSupported ? (CSMUserDeleteContactReq) buildProxy.result : new CSMUserDeleteContactReq(builder.contactUid, builder.b());
        }
    }
}
