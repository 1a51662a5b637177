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
import java.util.List;

/**
 * 用户联系人增量拉取的响应
 */

public final class ContactsIncrementResp extends b_2<ContactsIncrementResp, ContactsIncrementResp.ContactsIncrementRespBuilder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One adapter is shared by every instance and passed to the superclass; contact entries travel
     * under tag 1.
     */
    public static final c_2<ContactsIncrementResp> ADAPTER = new ContactsIncrementRespAdapter();

    /**
     * 联系人变更集合
     */

    public final List<ContactInfo> contactInfos;

    /**
     * The list is passed through c1 together with its wire name before it is stored.
     */
    public ContactsIncrementResp(List<ContactInfo> contactInfos, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.contactInfos = g.i.a.c.b0.c_2.c1("contact_infos", contactInfos);
    }

    @Override
    public boolean equals(Object other) {
        boolean z = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, ContactsIncrementResp.changeQuickRedirect, false, 3667, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof ContactsIncrementResp)) {
            return false;
        }
        ContactsIncrementResp userIncrementContactsResp = (ContactsIncrementResp) other;
        // Equal only when b() matches and the contact lists are equal element by element, in
        // order.
        if (!b().equals(userIncrementContactsResp.b()) || !this.contactInfos.equals(userIncrementContactsResp.contactInfos)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, ContactsIncrementResp.changeQuickRedirect, false, 3668, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A nonzero c is reused. A hash of 0 is recomputed on each call.
        int i = this.c;
        if (i != 0) {
            return i;
        }
        // For example, a b().hashCode() of 2 and a list hash of 10 give 2 * 37 + 10 = 84.
        int hashCode = (b().hashCode() * 37) + this.contactInfos.hashCode();
        this.c = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, ContactsIncrementResp.changeQuickRedirect, false, 3669, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // An empty list is left out of the text entirely.
        if (!this.contactInfos.isEmpty()) {
            sb.append(", contact_infos=");
            sb.append(this.contactInfos);
        }
        return g.b.a.a.a.R(sb, 0, 2, "DemoUserIncrementContactsResp{", '}');
    }

    public static final class ContactsIncrementRespBuilder extends b_2.a<ContactsIncrementResp, ContactsIncrementRespBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public List<ContactInfo> contactInfos = g.i.a.c.b0.c_2.r1();

        public ContactsIncrementRespBuilder() {
        }
    }

    public static final class ContactsIncrementRespAdapter extends c_2 {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ContactsIncrementRespAdapter() {
            super(3, ContactsIncrementResp.class);
        }

        @Override
        public void d(f_2 protoWriter, Object contactsIncrementResp) throws IOException {
            if (PatchProxy.proxy(new Object[]{protoWriter, contactsIncrementResp}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3679, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ContactsIncrementResp userIncrementContactsResp = (ContactsIncrementResp) contactsIncrementResp;
            if (PatchProxy.proxy(new Object[]{protoWriter, userIncrementContactsResp}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3675, new Class[]{f_2.class, ContactsIncrementResp.class}, Void.TYPE).isSupported) {
                return;
            }
            // The whole list goes out under tag 1 through a(), with b() written after it.
            ContactInfo.ADAPTER.a().e(protoWriter, 1, userIncrementContactsResp.contactInfos);
            protoWriter.a.B(userIncrementContactsResp.b());
        }

        @Override
        public int f(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3680, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            ContactsIncrementResp userIncrementContactsResp = (ContactsIncrementResp) obj;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{userIncrementContactsResp}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3674, new Class[]{ContactsIncrementResp.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            // Must count the same list encoding under tag 1 as d() writes, plus b().e().
            return ContactInfo.ADAPTER.a().g(1, userIncrementContactsResp.contactInfos) + userIncrementContactsResp.b().e();
        }

        @Override
        public Object b(e_2 protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3678, new Class[]{e_2.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{protoReader}, this, ContactsIncrementRespAdapter.changeQuickRedirect, false, 3676, new Class[]{e_2.class}, ContactsIncrementResp.class);
            if (proxy2.isSupported) {
                return (ContactsIncrementResp) proxy2.result;
            }
            ContactsIncrementRespBuilder builder = new ContactsIncrementRespBuilder();
            // c() before the loop and d(c) after it bracket the read. The loop stops when f()
            // returns -1.
            long c = protoReader.c();
            while (true) {
                int f = protoReader.f();
                if (f == -1) {
                    break;
                } else if (f != 1) {
                    // Any tag other than 1 goes to builder.a with h rather than failing the read.
                    int i = protoReader.h;
                    builder.a(f, i, g0.k(i).b(protoReader));
                } else {
                    // Each tag 1 appends one ContactInfo. Entries keep their wire order, and
                    // duplicates are kept.
                    builder.contactInfos.add(ContactInfo.ADAPTER.b(protoReader));
                }
            }
            protoReader.d(c);
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], builder, ContactsIncrementRespBuilder.changeQuickRedirect, false, 3672, new Class[0], ContactsIncrementResp.class);
            return proxy3.isSupported ? (ContactsIncrementResp) proxy3.result : new ContactsIncrementResp(builder.contactInfos, builder.b());
        }
    }
}
