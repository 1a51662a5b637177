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
 * Wire message with uid at tag 1 and room_info at tag 2. The size, write and read code must keep
 * these numbers, with adapter c paired with uid and adapter e with room_info.
 */
public final class CZZCallerRoomInfo extends AndroidMessage<CZZCallerRoomInfo, CZZCallerRoomInfo.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ADAPTER must stay above CREATOR because static fields initialise in order and CREATOR is
     * built from ADAPTER.
     */
    public static final c_2<CZZCallerRoomInfo> ADAPTER = new CallerRoomInfoAdapter();
    public static final Parcelable.Creator<CZZCallerRoomInfo> CREATOR = new AndroidMessage.a<>(ADAPTER);

    @Nullable
    public final String room_info;

    @Nullable
    public final Long uid;

    /**
     * The Long comes before the String here, so passing the two values in the wrong order fails to
     * compile.
     */
    public CZZCallerRoomInfo(@Nullable Long uid, @Nullable String room_info, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.room_info = room_info;
    }

    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3886, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof CZZCallerRoomInfo)) {
            return false;
        }
        CZZCallerRoomInfo o = (CZZCallerRoomInfo) other;
        if (b().equals(o.b()) && g.i.a.c.b0.c_2.z0(this.uid, o.uid) && g.i.a.c.b0.c_2.z0(this.room_info, o.room_info)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3887, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The hash is cached in c, and 0 means not computed. A hash that really is 0 is recomputed
        // on each call.
        int hashCode = this.c;
        if (hashCode != 0) {
            return hashCode;
        }
        // A null field adds 0. For example, b().hashCode() 0, uid 2 and room_info null give 2*37+0
        // = 74.
        int result = (b().hashCode() * 37) + (this.uid != null ? this.uid.hashCode() : 0);
        result = (result * 37) + (this.room_info != null ? this.room_info.hashCode() : 0);
        this.c = result;
        return result;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3888, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // Null fields are omitted from the text, and each present one starts with ", ".
        if (this.uid != null) {
            builder.append(", uid=");
            builder.append(this.uid);
        }
        if (this.room_info != null) {
            builder.append(", room_info=");
            builder.append(this.room_info);
        }
        return g.b.a.a.a.R(builder, 0, 2, "CZZCallerRoomInfo{", '}');
    }

    public static final class Builder extends g.q.a.b_2.a<CZZCallerRoomInfo, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String room_info;
        public Long uid;

        public Builder() {
        }
    }

    public static final class CallerRoomInfoAdapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CallerRoomInfoAdapter() {
            super(3, CZZCallerRoomInfo.class);
        }

        @Override
        public int f(Object value) {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3898, new Class[]{Object.class}, Integer.TYPE);
            if (bridgeProxy.isSupported) {
                return ((Integer) bridgeProxy.result).intValue();
            }
            CZZCallerRoomInfo callerRoomInfo = (CZZCallerRoomInfo) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callerRoomInfo}, this, changeQuickRedirect, false, 3892, new Class[]{CZZCallerRoomInfo.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // This must match d: the same tags, the same adapter for each field, plus b().
            return c_2.c.g(1, callerRoomInfo.uid) + c_2.e.g(2, callerRoomInfo.room_info) + callerRoomInfo.b().e();
        }

        @Override
        public void d(f_2 writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3897, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CZZCallerRoomInfo callerRoomInfo = (CZZCallerRoomInfo) value;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{writer, callerRoomInfo}, this, changeQuickRedirect, false, 3893, new Class[]{f_2.class, CZZCallerRoomInfo.class}, Void.TYPE);
            if (!proxy.isSupported) {
                // uid goes out before room_info, followed by b().
                c_2.c.e(writer, 1, callerRoomInfo.uid);
                c_2.e.e(writer, 2, callerRoomInfo.room_info);
                writer.a.B(callerRoomInfo.b());
            }
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3896, new Class[]{e_2.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3894, new Class[]{e_2.class}, CZZCallerRoomInfo.class);
            if (proxy.isSupported) {
                return (CZZCallerRoomInfo) proxy.result;
            }
            Builder builder = new Builder();
            long token = reader.c();
            while (true) {
                // A repeated tag overwrites the earlier value, and a field whose tag never appears
                // stays null. The only return is at tag -1.
                int tag = reader.f();
                if (tag == -1) {
                    reader.d(token);
                    PatchProxyResult buildProxy = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 3890, new Class[0], CZZCallerRoomInfo.class);
                    if (buildProxy.isSupported) {
                        return (CZZCallerRoomInfo) buildProxy.result;
                    }
                    return new CZZCallerRoomInfo(builder.uid, builder.room_info, builder.b());
                } else if (tag == 1) {
                    builder.uid = c_2.c.b(reader);
                } else if (tag != 2) {
                    // fields this message does not know are kept as unknown fields
                    int encoding = reader.h;
                    builder.a(tag, encoding, g0.k(encoding).b(reader));
                } else {
                    builder.room_info = c_2.e.b(reader);
                }
            }
        }
    }
}
