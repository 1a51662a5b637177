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
 * Immutable message with four optional fields on tags 1 to 4, the same tags and types as the first
 * four in CSMReadedMsgNotify. Absent fields stay null.
 */
public final class CSMReadedMsgReq extends AndroidMessage<CSMReadedMsgReq, CSMReadedMsgReq.ReqBuilder> {
    public static final c_2<CSMReadedMsgReq> ADAPTER;
    public static final Parcelable.Creator<CSMReadedMsgReq> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    public final Integer fromUser;
    @Nullable
    public final Long mUid;
    @Nullable
    public final Long sUid;
    @Nullable
    public final Long userUid;

    public static final class ReqAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReqAdapter() {
            super(3, CSMReadedMsgReq.class);
        }

        @Override
        public int f(Object o) {
            // A supported proxy result replaces the whole method body. The same holds for every
            // proxied method below.
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4247, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CSMReadedMsgReq value = (CSMReadedMsgReq) o;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4241, new Class[]{CSMReadedMsgReq.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The total must match what d writes field for field, unknown-field bytes included.
            // Otherwise the length prefix computed from it disagrees with the bytes actually
            // written.
            int encodedSizeWithTag;
            c_2<Long> protoParser;
            protoParser = c_2.c;
            encodedSizeWithTag = 0 + protoParser.g(1, value.userUid);
            protoParser = c_2.c;
            encodedSizeWithTag += protoParser.g(2, value.mUid);
            protoParser = c_2.c;
            encodedSizeWithTag += protoParser.g(3, value.sUid);
            // Only fromUser, on tag 4, goes through the Integer adapter. Tags 1 to 3 are Longs.
            c_2<Integer> protoParser2 = c_2.a_4;
            return encodedSizeWithTag + protoParser2.g(4, value.fromUser) + value.b().e();
        }

        @Override
        public void d(f_2 writer, Object o) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, o}, this, changeQuickRedirect, false, 4246, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMReadedMsgReq value = (CSMReadedMsgReq) o;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4242, new Class[]{f_2.class, CSMReadedMsgReq.class}, Void.TYPE).isSupported) {
                return;
            }
            // Write order is ascending by tag, with unknown-field data last, mirroring f.
            c_2<Long> protoParser = c_2.c;
            protoParser.e(writer, 1, value.userUid);
            protoParser = c_2.c;
            protoParser.e(writer, 2, value.mUid);
            protoParser = c_2.c;
            protoParser.e(writer, 3, value.sUid);
            c_2<Integer> protoParser2 = c_2.a_4;
            protoParser2.e(writer, 4, value.fromUser);
            writer.a.B(value.b());
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4245, new Class[]{e_2.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4243, new Class[]{e_2.class}, CSMReadedMsgReq.class);
            if (proxy.isSupported) {
                return (CSMReadedMsgReq) proxy.result;
            }
            ReqBuilder builder = new ReqBuilder();
            // The token taken here is handed back only after the tag stream ends and before the
            // message is built.
            long token = reader.c();
            while (true) {
                // -1 means no tags remain. A repeated tag overwrites the earlier value, and a
                // missing one leaves its field null.
                int nextTag = reader.f();
                if (nextTag == -1) {
                    reader.d(token);
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, ReqBuilder.changeQuickRedirect, false, 4239, new Class[0], CSMReadedMsgReq.class);
                    return buildProxy.isSupported ? (CSMReadedMsgReq) buildProxy.result
                            : new CSMReadedMsgReq(builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.b());
                }
                switch (nextTag) {
                    case 1:
                        builder.userUid = c_2.c.b(reader);
                        break;
                    case 2:
                        builder.mUid = c_2.c.b(reader);
                        break;
                    case 3:
                        builder.sUid = c_2.c.b(reader);
                        break;
                    case 4:
                        builder.fromUser = c_2.a_4.b(reader);
                        break;
                    default:
                        // keep fields this message version does not know
                        int fieldEncoding = reader.h;
                        builder.a(nextTag, fieldEncoding, g0.k(fieldEncoding).b(reader));
                        break;
                }
            }
        }
    }

    public static final class ReqBuilder extends g.q.a.b_2.a<CSMReadedMsgReq, ReqBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer fromUser;
        public Long mUid;
        public Long sUid;
        public Long userUid;
    }

    static {
        // CREATOR is built from ADAPTER, so ADAPTER has to be set first.
        ADAPTER = new ReqAdapter();
        CREATOR = new AndroidMessage.a<>(CSMReadedMsgReq.ADAPTER);
    }

    public CSMReadedMsgReq(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
    }

    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4235, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof CSMReadedMsgReq)) {
            return false;
        }
        CSMReadedMsgReq other = (CSMReadedMsgReq) o;
        // Unknown-field data and tags 1 to 3 must all match before fromUser is checked.
        if (!b().equals(other.b()) || !g.i.a.c.b0.c_2.z0(this.userUid, other.userUid) || !g.i.a.c.b0.c_2.z0(this.mUid, other.mUid) || !g.i.a.c.b0.c_2.z0(this.sUid, other.sUid)) {
            return false;
        }
        if (g.i.a.c.b0.c_2.z0(this.fromUser, other.fromUser)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4236, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in c and reused while nonzero. A hash equal to 0 is recomputed each
        // time. This is safe to cache only because all fields are final.
        int result = this.c;
        if (result != 0) {
            return result;
        }
        // With four fields folded in, userUid's hash is scaled by 37^3 = 50,653. A null field adds
        // 0, and overflow wraps silently.
        int result2 = (b().hashCode() * 37) + (this.userUid != null ? this.userUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.mUid != null ? this.mUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.sUid != null ? this.sUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.fromUser != null ? this.fromUser.hashCode() : 0);
        this.c = result2;
        return result2;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4237, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only non-null fields appear, each led by the two-character ", " separator.
        StringBuilder builder = new StringBuilder();
        if (this.userUid != null) {
            builder.append(", user_uid=");
            builder.append(this.userUid);
        }
        if (this.mUid != null) {
            builder.append(", m_uid=");
            builder.append(this.mUid);
        }
        if (this.sUid != null) {
            builder.append(", s_uid=");
            builder.append(this.sUid);
        }
        if (this.fromUser != null) {
            builder.append(", from_user=");
            builder.append(this.fromUser);
        }
        return g.b.a.a.a.R(builder, 0, 2, "CSMReadedMsgReq{", '}');
    }
}
