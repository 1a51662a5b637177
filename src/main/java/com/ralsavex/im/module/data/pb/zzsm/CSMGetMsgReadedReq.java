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
 * Request with four optional fields. userUid, mUid and sUid are Long and go through c, while
 * fromUser is Integer and goes through c_2.a_4. Changing a field's type means changing its adapter
 * in f, d and b together.
 */
public final class CSMGetMsgReadedReq extends AndroidMessage<CSMGetMsgReadedReq, CSMGetMsgReadedReq.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay above CREATOR, because static fields initialise in source order.
     */
    public static final c_2<CSMGetMsgReadedReq> ADAPTER = new CSMGetMsgReadedReqAdapter();

    public static final Parcelable.Creator<CSMGetMsgReadedReq> CREATOR = new AndroidMessage.a<>(ADAPTER);

    @Nullable
    public final Long userUid;
    @Nullable
    public final Long mUid;
    @Nullable
    public final Long sUid;
    @Nullable
    public final Integer fromUser;

    /**
     * No defaults are applied, so a null argument means the field is not sent.
     */
    public CSMGetMsgReadedReq(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4160, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (other == this) return true;
        if (!(other instanceof CSMGetMsgReadedReq)) return false;
        CSMGetMsgReadedReq o = (CSMGetMsgReadedReq) other;
        return b().equals(o.b())
                && g.i.a.c.b0.c_2.z0(userUid, o.userUid)
                && g.i.a.c.b0.c_2.z0(mUid, o.mUid)
                && g.i.a.c.b0.c_2.z0(sUid, o.sUid)
                && g.i.a.c.b0.c_2.z0(fromUser, o.fromUser);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4161, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Cached in c, with 0 meaning not computed. Example: b().hashCode() is 0 and only userUid
        // = 1 is set, giving 1, then 37, 1369, and 50653 after the last three fields.
        int result = c;
        if (result == 0) {
            result = b().hashCode();
            result = result * 37 + (userUid != null ? userUid.hashCode() : 0);
            result = result * 37 + (mUid != null ? mUid.hashCode() : 0);
            result = result * 37 + (sUid != null ? sUid.hashCode() : 0);
            result = result * 37 + (fromUser != null ? fromUser.hashCode() : 0);
            c = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4162, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // Only non-null fields appear, each prefixed with ", " and its snake_case name.
        if (userUid != null) builder.append(", user_uid=").append(userUid);
        if (mUid != null) builder.append(", m_uid=").append(mUid);
        if (sUid != null) builder.append(", s_uid=").append(sUid);
        if (fromUser != null) builder.append(", from_user=").append(fromUser);
        return g.b.a.a.a.R(builder, 0, 2, "CSMGetMsgReadedReq{", '}');
    }

    public static final class CSMGetMsgReadedReqAdapter extends c_2<CSMGetMsgReadedReq> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CSMGetMsgReadedReqAdapter() {
            super(3, CSMGetMsgReadedReq.class);
        }

        @Override
        public int f(CSMGetMsgReadedReq value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4172, new Class[]{Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4166, new Class[]{CSMGetMsgReadedReq.class}, Integer.TYPE);
            if (typedResult.isSupported) {
                return (Integer) typedResult.result;
            }
            // The terms must mirror the writes in d one for one, with the same numbers and
            // adapters, or the size will disagree with the output.
            return c.g(1, value.userUid)
                    + c.g(2, value.mUid)
                    + c.g(3, value.sUid)
                    + c_2.a_4.g(4, value.fromUser)
                    + value.b().e();
        }

        @Override
        public void d(f_2 writer, CSMGetMsgReadedReq value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4171, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4167, new Class[]{f_2.class, CSMGetMsgReadedReq.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields are written in field-number order, followed by b().
            c.e(writer, 1, value.userUid);
            c.e(writer, 2, value.mUid);
            c.e(writer, 3, value.sUid);
            c_2.a_4.e(writer, 4, value.fromUser);
            writer.a.B(value.b());
        }

        @Override
        public CSMGetMsgReadedReq b(e_2 reader) throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4170, new Class[]{e_2.class}, Object.class);
            if (proxyResult.isSupported) {
                return (CSMGetMsgReadedReq) proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4168, new Class[]{e_2.class}, CSMGetMsgReadedReq.class);
            if (typedResult.isSupported) {
                return (CSMGetMsgReadedReq) typedResult.result;
            }
            Builder builder = new Builder();
            long token = reader.c();
            for (int tag; (tag = reader.f()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated field number overwrites the earlier value, so the last one
                        // read wins.
                        builder.userUid = c.b(reader);
                        break;
                    case 2:
                        builder.mUid = c.b(reader);
                        break;
                    case 3:
                        builder.sUid = c.b(reader);
                        break;
                    case 4:
                        builder.fromUser = c_2.a_4.b(reader);
                        break;
                    default:
                        // keep fields this version does not know
                        int fieldEncoding = reader.h;
                        builder.a(tag, fieldEncoding, g0.k(fieldEncoding).b(reader));
                }
            }
            reader.d(token);
            // A patched Builder can supply the message. Otherwise it is built from the four fields
            // and b().
            PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 4164, new Class[0], CSMGetMsgReadedReq.class);
            return buildResult.isSupported ? (CSMGetMsgReadedReq) buildResult.result
                    : new CSMGetMsgReadedReq(builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.b());
        }
    }

    public static final class Builder extends g.q.a.b_2.a<CSMGetMsgReadedReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long userUid;
        public Long mUid;
        public Long sUid;
        public Integer fromUser;
    }
}
