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
import java.util.List;

import l.i;

/**
 * Response holding one repeated field, number 1, with one CSMContactInfo per entry.
 */
public final class CSMGetContactsResp extends AndroidMessage<CSMGetContactsResp, CSMGetContactsResp.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final c_2<CSMGetContactsResp> ADAPTER = new CSMGetContactsRespAdapter();

    /**
     * CREATOR wraps ADAPTER, so parcels use the same field numbers as the wire form. This is also
     * why ADAPTER must be declared first.
     */
    public static final Parcelable.Creator<CSMGetContactsResp> CREATOR = new AndroidMessage.a<>(ADAPTER);

    public final List<CSMContactInfo> contactInfos;

    public CSMGetContactsResp(List<CSMContactInfo> contactInfos, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.contactInfos = g.i.a.c.b0.c_2.c1("contact_infos", contactInfos);
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4144, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CSMGetContactsResp)) return false;
        CSMGetContactsResp o = (CSMGetContactsResp) other;
        return b().equals(o.b())
                && contactInfos.equals(o.contactInfos);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4145, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = c;
        if (result == 0) {
            result = b().hashCode();
            // Cached like the request hash. Example: b().hashCode() is 0 and the list is empty, so
            // the result is 0*37 + 1 = 1, since an empty List hashes to 1.
            result = result * 37 + contactInfos.hashCode();
            c = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4146, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // An empty list adds nothing to the text, so no contacts and an absent field look the
        // same.
        if (!contactInfos.isEmpty()) builder.append(", contact_infos=").append(contactInfos);
        return g.b.a.a.a.R(builder, 0, 2, "CSMGetContactsResp{", '}');
    }

    public static final class Builder extends g.q.a.b_2.a<CSMGetContactsResp, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The list starts as whatever r1() returns. b() in the adapter appends to this same list
         * rather than replacing it.
         */
        public List<CSMContactInfo> contactInfos = g.i.a.c.b0.c_2.r1();
    }

    public static final class CSMGetContactsRespAdapter extends c_2<CSMGetContactsResp> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CSMGetContactsRespAdapter() {
            super(3, CSMGetContactsResp.class);
        }

        @Override
        public int f(CSMGetContactsResp value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4157, new Class[]{Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4151, new Class[]{CSMGetContactsResp.class}, Integer.TYPE);
            if (typedResult.isSupported) {
                return (Integer) typedResult.result;
            }
            // Every element of field 1 counts toward the size. This must match the elements d
            // writes, in the same way.
            return CSMContactInfo.ADAPTER.a().g(1, value.contactInfos)
                    + value.b().e();
        }

        @Override
        public void d(f_2 writer, CSMGetContactsResp value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4156, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4152, new Class[]{f_2.class, CSMGetContactsResp.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMContactInfo.ADAPTER.a().e(writer, 1, value.contactInfos);
            writer.a.B(value.b());
        }

        @Override
        public CSMGetContactsResp b(e_2 reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4155, new Class[]{e_2.class}, Object.class);
            if (proxyResult.isSupported) {
                return (CSMGetContactsResp) proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4153, new Class[]{e_2.class}, CSMGetContactsResp.class);
            if (typedResult.isSupported) {
                return (CSMGetContactsResp) typedResult.result;
            }
            Builder builder = new Builder();
            long token = reader.c();
            for (int tag; (tag = reader.f()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each occurrence of field 1 appends one contact. Wire order is kept,
                        // duplicates are not merged, and a message with no field 1 leaves the list
                        // as created.
                        builder.contactInfos.add(CSMContactInfo.ADAPTER.b(reader));
                        break;
                    default:
                        // keep fields this version does not know
                        int fieldEncoding = reader.h;
                        builder.a(tag, fieldEncoding, g0.k(fieldEncoding).b(reader));
                }
            }
            reader.d(token);
            // A patched Builder can supply the result. Otherwise the collected list is handed to
            // the constructor.
            PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 4149, new Class[0], CSMGetContactsResp.class);
            return buildResult.isSupported ? (CSMGetContactsResp) buildResult.result
                    : new CSMGetContactsResp(builder.contactInfos, builder.b());
        }
    }
}
