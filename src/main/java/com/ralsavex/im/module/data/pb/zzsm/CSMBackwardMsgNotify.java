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
 * Immutable message with five optional fields under tags 1 to 5. A field added here must also be
 * added to equals, hashCode, toString, all three adapter methods and the builder.
 */
public final class CSMBackwardMsgNotify extends AndroidMessage<CSMBackwardMsgNotify, CSMBackwardMsgNotify.CSMBackwardMsgNotifyBuilder> {
    public static final c_2<CSMBackwardMsgNotify> ADAPTER = new CSMBackwardMsgNotifyAdapter();

    /**
     * Built from ADAPTER, so ADAPTER must stay declared above it. Otherwise static initialisation
     * order would leave ADAPTER null here.
     */
    public static final Parcelable.Creator<CSMBackwardMsgNotify> CREATOR = new AndroidMessage.a<>(ADAPTER);

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public final Long userUid;

    @Nullable
    public final Long mUid;

    @Nullable
    public final Long sUid;

    @Nullable
    public final Integer fromUser;

    @Nullable
    public final Long clientMsgId;

    public CSMBackwardMsgNotify(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable Long clientMsgId, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
        this.clientMsgId = clientMsgId;
    }

    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 4007, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (other == this) return true;
        if (!(other instanceof CSMBackwardMsgNotify)) return false;
        CSMBackwardMsgNotify o = (CSMBackwardMsgNotify) other;
        // Compares the same fields that hashCode mixes in, so equal messages get equal hashes.
        // Keep both lists in step.
        return b().equals(o.b())
                && g.i.a.c.b0.c_2.z0(userUid, o.userUid)
                && g.i.a.c.b0.c_2.z0(mUid, o.mUid)
                && g.i.a.c.b0.c_2.z0(sUid, o.sUid)
                && g.i.a.c.b0.c_2.z0(fromUser, o.fromUser)
                && g.i.a.c.b0.c_2.z0(clientMsgId, o.clientMsgId);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4008, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Cached hash, computed once
        int result = c;
        // A hash of exactly 0 is never kept and is recomputed on each call. Field order matters:
        // swapping the mUid and sUid lines changes the result. Example: with b().hashCode() = h
        // and only userUid = 1 set, the result is h * 69343957 + 1874161 (37^5 and 37^4).
        if (result == 0) {
            result = b().hashCode();
            result = result * 37 + (userUid != null ? userUid.hashCode() : 0);
            result = result * 37 + (mUid != null ? mUid.hashCode() : 0);
            result = result * 37 + (sUid != null ? sUid.hashCode() : 0);
            result = result * 37 + (fromUser != null ? fromUser.hashCode() : 0);
            result = result * 37 + (clientMsgId != null ? clientMsgId.hashCode() : 0);
            c = result;
        }
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4009, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        if (userUid != null) builder.append(", user_uid=").append(userUid);
        if (mUid != null) builder.append(", m_uid=").append(mUid);
        if (sUid != null) builder.append(", s_uid=").append(sUid);
        if (fromUser != null) builder.append(", from_user=").append(fromUser);
        if (clientMsgId != null) builder.append(", client_msg_id=").append(clientMsgId);
        // Swaps the leading ", " for the class name. With every field null this yields
        // "CSMBackwardMsgNotify{}". With only fromUser = 2 set it yields
        // "CSMBackwardMsgNotify{from_user=2}".
        return builder.replace(0, 2, "CSMBackwardMsgNotify{").append('}').toString();
    }

    public static final class CSMBackwardMsgNotifyAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CSMBackwardMsgNotifyAdapter() {
            super(3, CSMBackwardMsgNotify.class);
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4017, new Class[]{e_2.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // This is a second patch point, for the typed signature. The first check that reports
            // isSupported decides the result.
            PatchProxyResult decodeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4015, new Class[]{e_2.class}, CSMBackwardMsgNotify.class);
            if (decodeProxy.isSupported) {
                return (CSMBackwardMsgNotify) decodeProxy.result;
            }
            CSMBackwardMsgNotifyBuilder builder = new CSMBackwardMsgNotifyBuilder();
            // The token from c() goes back to d() after the loop, so no case may return or leave
            // the loop early.
            long token = reader.c();
            for (int tag; (tag = reader.f()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag overwrites the earlier value. A tag that never arrives
                        // leaves its field null.
                        builder.userUid = c_2.c.b(reader);
                        break;
                    case 2:
                        builder.mUid = c_2.c.b(reader);
                        break;
                    case 3:
                        builder.sUid = c_2.c.b(reader);
                        break;
                    case 4:
                        // Tag 4 is the only Integer field and uses a_4 rather than c. Decode,
                        // encode and size must all use the same adapter for it.
                        builder.fromUser = c_2.a_4.b(reader);
                        break;
                    case 5:
                        builder.clientMsgId = c_2.c.b(reader);
                        break;
                    default:
                        // Keep fields with unrecognised tags
                        int fieldEncoding = reader.h;
                        builder.a(tag, fieldEncoding, g0.k(fieldEncoding).b(reader));
                }
            }
            reader.d(token);
            // Builds the message unless a patch supplies it
            PatchProxyResult buildProxy = PatchProxy.proxy(new Object[]{}, builder, CSMBackwardMsgNotifyBuilder.changeQuickRedirect, false, 4011, new Class[]{}, CSMBackwardMsgNotify.class);
            return buildProxy.isSupported ? (CSMBackwardMsgNotify) buildProxy.result
                    : new CSMBackwardMsgNotify(builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.clientMsgId, builder.b());
        }

        @Override
        public void d(f_2 writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4018, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMBackwardMsgNotify message = (CSMBackwardMsgNotify) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 4014, new Class[]{f_2.class, CSMBackwardMsgNotify.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            c_2.c.e(writer, 1, message.userUid);
            c_2.c.e(writer, 2, message.mUid);
            c_2.c.e(writer, 3, message.sUid);
            // Tags and adapters here must match decode exactly. A mismatch would write a field
            // that reads back into a different field or fails to read.
            c_2.a_4.e(writer, 4, message.fromUser);
            c_2.c.e(writer, 5, message.clientMsgId);
            writer.a.B(message.b());
        }

        @Override
        public int f(Object value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4019, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            CSMBackwardMsgNotify message = (CSMBackwardMsgNotify) value;
            PatchProxyResult sizeProxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4013, new Class[]{CSMBackwardMsgNotify.class}, Integer.TYPE);
            if (sizeProxy.isSupported) {
                return (int) sizeProxy.result;
            }
            // Must match d field for field: same tags, same adapters, plus b().e() for what d
            // writes last.
            return c_2.c.g(1, message.userUid)
                    + c_2.c.g(2, message.mUid)
                    + c_2.c.g(3, message.sUid)
                    + c_2.a_4.g(4, message.fromUser)
                    + c_2.c.g(5, message.clientMsgId)
                    + message.b().e();
        }
    }

    public static final class CSMBackwardMsgNotifyBuilder extends g.q.a.b_2.a<CSMBackwardMsgNotify, CSMBackwardMsgNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * All builder fields start null and reach the message unchanged, so null means the tag was
         * absent.
         */
        public Long userUid;

        public Long mUid;

        public Long sUid;

        public Integer fromUser;

        public Long clientMsgId;
    }
}
