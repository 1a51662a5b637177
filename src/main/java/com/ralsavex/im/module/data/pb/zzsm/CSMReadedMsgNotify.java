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
 * Immutable message with five optional fields on tags 1 to 5. A field absent from the input stays
 * null, and tags this class does not know travel in the unknown-field data passed to the
 * constructor.
 */
public final class CSMReadedMsgNotify extends AndroidMessage<CSMReadedMsgNotify, CSMReadedMsgNotify.NotifyBuilder> {
    public static final c_2<CSMReadedMsgNotify> ADAPTER;
    public static final Parcelable.Creator<CSMReadedMsgNotify> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    public final Integer fromUser;
    @Nullable
    public final Long mUid;
    @Nullable
    public final Long readTime;
    @Nullable
    public final Long sUid;
    @Nullable
    public final Long userUid;

    public static final class NotifyAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NotifyAdapter() {
            super(3, CSMReadedMsgNotify.class);
        }

        @Override
        public int f(Object o) {
            // When the proxy reports support, its result is returned and the rest of the body is
            // skipped. Every proxied method in this file follows that pattern.
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4232, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CSMReadedMsgNotify value = (CSMReadedMsgNotify) o;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4226, new Class[]{CSMReadedMsgNotify.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // This sum must equal exactly what d writes: the same tags, adapters and fields, plus
            // the unknown-field bytes. Changing a field in one method but not the other makes the
            // computed length disagree with the bytes written.
            int encodedSizeWithTag;
            c_2<Long> protoParser;
            protoParser = c_2.c;
            int encodedSizeWithTag2 = protoParser.g(1, value.userUid);
            protoParser = c_2.c;
            encodedSizeWithTag2 += protoParser.g(2, value.mUid);
            protoParser = c_2.c;
            encodedSizeWithTag2 += protoParser.g(3, value.sUid);
            // fromUser is an Integer and uses a different adapter from the four Long fields. Keep
            // it on tag 4 here, in d and in b.
            c_2<Integer> protoParser2 = c_2.a_4;
            int encodedSizeWithTag3 = encodedSizeWithTag2 + protoParser2.g(4, value.fromUser);
            protoParser = c_2.c;
            encodedSizeWithTag = encodedSizeWithTag3 + protoParser.g(5, value.readTime);
            encodedSizeWithTag += value.b().e();
            return encodedSizeWithTag;
        }

        @Override
        public void d(f_2 writer, Object o) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, o}, this, changeQuickRedirect, false, 4231, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMReadedMsgNotify value = (CSMReadedMsgNotify) o;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4227, new Class[]{f_2.class, CSMReadedMsgNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // Fields go out in ascending tag order, with the unknown-field data last, matching the
            // terms summed in f.
            c_2<Long> protoParser = c_2.c;
            protoParser.e(writer, 1, value.userUid);
            protoParser = c_2.c;
            protoParser.e(writer, 2, value.mUid);
            protoParser = c_2.c;
            protoParser.e(writer, 3, value.sUid);
            c_2<Integer> protoParser2 = c_2.a_4;
            protoParser2.e(writer, 4, value.fromUser);
            protoParser = c_2.c;
            protoParser.e(writer, 5, value.readTime);
            writer.a.B(value.b());
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4230, new Class[]{e_2.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4228, new Class[]{e_2.class}, CSMReadedMsgNotify.class);
            if (proxy.isSupported) {
                return (CSMReadedMsgNotify) proxy.result;
            }
            NotifyBuilder builder = new NotifyBuilder();
            // The token taken here must be handed back once the tag stream ends and before the
            // message is built.
            long token = reader.c();
            while (true) {
                // -1 ends the tag stream. A tag seen twice keeps its last value, and a tag never
                // seen leaves its field null.
                int nextTag = reader.f();
                if (nextTag == -1) {
                    reader.d(token);
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, NotifyBuilder.changeQuickRedirect, false, 4224, new Class[0], CSMReadedMsgNotify.class);
                    return buildProxy.isSupported ? (CSMReadedMsgNotify) buildProxy.result
                            : new CSMReadedMsgNotify(builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.readTime, builder.b());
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
                    case 5:
                        builder.readTime = c_2.c.b(reader);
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

    public static final class NotifyBuilder extends g.q.a.b_2.a<CSMReadedMsgNotify, NotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer fromUser;
        public Long mUid;
        public Long readTime;
        public Long sUid;
        public Long userUid;
    }

    static {
        // ADAPTER must be assigned before CREATOR, which is built from it. Swapping these two
        // lines would hand CREATOR a null adapter.
        ADAPTER = new NotifyAdapter();
        CREATOR = new AndroidMessage.a<>(CSMReadedMsgNotify.ADAPTER);
    }

    public CSMReadedMsgNotify(@Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable Long readTime, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.userUid = userUid;
        this.mUid = mUid;
        this.sUid = sUid;
        this.fromUser = fromUser;
        this.readTime = readTime;
    }

    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4220, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof CSMReadedMsgNotify)) {
            return false;
        }
        CSMReadedMsgNotify other = (CSMReadedMsgNotify) o;
        // Unknown-field data is compared first, then each of the five fields. The first mismatch
        // returns false.
        if (!b().equals(other.b()) || !g.i.a.c.b0.c_2.z0(this.userUid, other.userUid) || !g.i.a.c.b0.c_2.z0(this.mUid, other.mUid) || !g.i.a.c.b0.c_2.z0(this.sUid, other.sUid) || !g.i.a.c.b0.c_2.z0(this.fromUser, other.fromUser) || !g.i.a.c.b0.c_2.z0(this.readTime, other.readTime)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4221, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A nonzero value cached in c is returned as is, so a hash that works out to 0 is
        // recomputed on every call. Caching is sound because every field is final.
        int result = this.c;
        if (result != 0) {
            return result;
        }
        // Each step multiplies by 37, so userUid's hash is scaled by 37^4 = 1,874,161 once all
        // five fields are folded in. Null fields add 0, and int overflow wraps silently.
        int result2 = (b().hashCode() * 37) + (this.userUid != null ? this.userUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.mUid != null ? this.mUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.sUid != null ? this.sUid.hashCode() : 0);
        result2 = (result2 * 37) + (this.fromUser != null ? this.fromUser.hashCode() : 0);
        result2 = (result2 * 37) + (this.readTime != null ? this.readTime.hashCode() : 0);
        this.c = result2;
        return result2;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4222, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null fields are left out. Each present field starts with the two-character ", "
        // separator.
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
        if (this.readTime != null) {
            builder.append(", read_time=");
            builder.append(this.readTime);
        }
        return g.b.a.a.a.R(builder, 0, 2, "CSMReadedMsgNotify{", '}');
    }
}
