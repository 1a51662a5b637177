package com.ralsavex.im.module.data.pb.zzsm;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.AndroidMessage;

import app.common.text.util.StringBuilders;
import app.proto.encoding.FieldEncodings;
import app.res.dimen.common.util.CoroutineUtils;

import g.q.a.b_2;
import g.q.a.c_2;
import g.q.a.e_2;
import g.q.a.f_2;

import java.io.IOException;

import l.i;

/**
 * Same layout as CSMSendMsgNotify without msg_id: ten nullable fields at tags 1 to 10. A tag-11
 * field arriving here goes to the unknown-field branch rather than a named field.
 */
public final class CSMSendMsgReq extends AndroidMessage<CSMSendMsgReq, CSMSendMsgReq.Builder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final c_2<CSMSendMsgReq> ADAPTER;
    public static final Parcelable.Creator<CSMSendMsgReq> CREATOR;
    @Nullable
    public final Long clientMsgId;
    @Nullable
    public final Integer from_user;
    @Nullable
    public final Integer lob;
    @Nullable
    public final Long m_uid;
    @Nullable
    public final String msg_data;
    @Nullable
    public final Long msg_time;
    @Nullable
    public final Integer msg_type;
    @Nullable
    public final String notice_msg;
    @Nullable
    public final Long s_uid;
    @Nullable
    public final Long user_uid;

    static {
        // ADAPTER must be assigned before CREATOR, which wraps it. Reversing the order would pass
        // CREATOR a null adapter.
        ADAPTER = new Adapter();
        CREATOR = new AndroidMessage.a<>(ADAPTER);
    }

    /**
     * Parameter order is tag order 1 to 10, then unknownFields. The decode loop relies on this
     * order, and several parameters share the type Long, so a swap would not fail to compile.
     */
    public CSMSendMsgReq(@Nullable Integer lob, @Nullable Long userUid, @Nullable Long mUid, @Nullable Long sUid, @Nullable Integer fromUser, @Nullable Long msgTime, @Nullable Long clientMsgId, @Nullable String msgData, @Nullable Integer msgType, @Nullable String noticeMsg, i unknownFields) {
        super(ADAPTER, unknownFields);
        this.lob = lob;
        this.user_uid = userUid;
        this.m_uid = mUid;
        this.s_uid = sUid;
        this.from_user = fromUser;
        this.msg_time = msgTime;
        this.clientMsgId = clientMsgId;
        this.msg_data = msgData;
        this.msg_type = msgType;
        this.notice_msg = noticeMsg;
    }

    @Override
    public boolean equals(Object obj) {
        // A supported Robust patch replaces the rest of this method with its own result. The same
        // guard precedes each method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4308, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CSMSendMsgReq)) {
            return false;
        }
        CSMSendMsgReq other = (CSMSendMsgReq) obj;
        // Ten fields plus b() take part. Keep this list and hashCode in step when fields change.
        return b().equals(other.b()) && CoroutineUtils.equals(this.lob, other.lob) && CoroutineUtils.equals(this.user_uid, other.user_uid) && CoroutineUtils.equals(this.m_uid, other.m_uid) && CoroutineUtils.equals(this.s_uid, other.s_uid) && CoroutineUtils.equals(this.from_user, other.from_user) && CoroutineUtils.equals(this.msg_time, other.msg_time) && CoroutineUtils.equals(this.clientMsgId, other.clientMsgId) && CoroutineUtils.equals(this.msg_data, other.msg_data) && CoroutineUtils.equals(this.msg_type, other.msg_type) && CoroutineUtils.equals(this.notice_msg, other.notice_msg);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4309, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Cached hash; 0 means not computed yet.
        int hash = this.c;
        if (hash != 0) {
            return hash;
        }
        // Multiply by 37 and add each field's hash in tag order, counting null as 0, with wrapping
        // int arithmetic. All fields null gives b().hashCode() times 37 to the tenth power, modulo
        // 2^32. A result of 0 is never treated as cached and is recomputed each call.
        int hashCode = (((((((((((((((((((b().hashCode() * 37) + (this.lob != null ? this.lob.hashCode() : 0)) * 37) + (this.user_uid != null ? this.user_uid.hashCode() : 0)) * 37) + (this.m_uid != null ? this.m_uid.hashCode() : 0)) * 37) + (this.s_uid != null ? this.s_uid.hashCode() : 0)) * 37) + (this.from_user != null ? this.from_user.hashCode() : 0)) * 37) + (this.msg_time != null ? this.msg_time.hashCode() : 0)) * 37) + (this.clientMsgId != null ? this.clientMsgId.hashCode() : 0)) * 37) + (this.msg_data != null ? this.msg_data.hashCode() : 0)) * 37) + (this.msg_type != null ? this.msg_type.hashCode() : 0)) * 37) + (this.notice_msg != null ? this.notice_msg.hashCode() : 0);
        this.c = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4310, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Present fields get a leading ", ", and the 0 to 2 range below spans the first one.
        // Absent fields produce no text.
        StringBuilder sb = new StringBuilder();
        if (this.lob != null) {
            sb.append(", lob=");
            sb.append(this.lob);
        }
        if (this.user_uid != null) {
            sb.append(", user_uid=");
            sb.append(this.user_uid);
        }
        if (this.m_uid != null) {
            sb.append(", m_uid=");
            sb.append(this.m_uid);
        }
        if (this.s_uid != null) {
            sb.append(", s_uid=");
            sb.append(this.s_uid);
        }
        if (this.from_user != null) {
            sb.append(", from_user=");
            sb.append(this.from_user);
        }
        if (this.msg_time != null) {
            sb.append(", msg_time=");
            sb.append(this.msg_time);
        }
        if (this.clientMsgId != null) {
            // Printed as client_msg_id although the field is named clientMsgId.
            sb.append(", client_msg_id=");
            sb.append(this.clientMsgId);
        }
        if (this.msg_data != null) {
            sb.append(", msg_data=");
            sb.append(this.msg_data);
        }
        if (this.msg_type != null) {
            sb.append(", msg_type=");
            sb.append(this.msg_type);
        }
        if (this.notice_msg != null) {
            sb.append(", notice_msg=");
            sb.append(this.notice_msg);
        }
        return StringBuilders.replaceAndAppend(sb, 0, 2, "CSMSendMsgReq{", '}');
    }

    /**
     * f, d and b must agree on every tag number, 1 to 10, or a field written under one tag is read
     * back into another.
     */
    public static final class Adapter extends c_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Adapter() {
            super(3, CSMSendMsgReq.class);
        }

        @Override
        public int f(Object value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 4320, new Class[]{Object.class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            CSMSendMsgReq message = (CSMSendMsgReq) value;
            // Typed-variant patch check, after the untyped one above.
            PatchProxyResult result2 = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4314, new Class[]{CSMSendMsgReq.class}, Integer.TYPE);
            if (result2.isSupported) {
                return ((Integer) result2.result).intValue();
            }
            // One term per tag 1 to 10, using a_4 for Integer fields, c for Long fields and e for
            // String fields, plus one term from b().
            return ((((((((c_2.a_4.g(1, message.lob) + c_2.c.g(2, message.user_uid)) + c_2.c.g(3, message.m_uid)) + c_2.c.g(4, message.s_uid)) + c_2.a_4.g(5, message.from_user)) + c_2.c.g(6, message.msg_time)) + c_2.c.g(7, message.clientMsgId)) + c_2.e.g(8, message.msg_data)) + c_2.a_4.g(9, message.msg_type)) + c_2.e.g(10, message.notice_msg) + message.b().e();
        }

        @Override
        public void d(f_2 writer, Object value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 4319, new Class[]{f_2.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            CSMSendMsgReq message = (CSMSendMsgReq) value;
            // Writes tags 1 to 10 in ascending order, then b(). A supported patch skips all
            // writing.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{writer, message}, this, changeQuickRedirect, false, 4315, new Class[]{f_2.class, CSMSendMsgReq.class}, Void.TYPE);
            if (!result.isSupported) {
                c_2.a_4.e(writer, 1, message.lob);
                c_2.c.e(writer, 2, message.user_uid);
                c_2.c.e(writer, 3, message.m_uid);
                c_2.c.e(writer, 4, message.s_uid);
                c_2.a_4.e(writer, 5, message.from_user);
                c_2.c.e(writer, 6, message.msg_time);
                c_2.c.e(writer, 7, message.clientMsgId);
                c_2.e.e(writer, 8, message.msg_data);
                c_2.a_4.e(writer, 9, message.msg_type);
                c_2.e.e(writer, 10, message.notice_msg);
                writer.a.B(message.b());
            }
        }

        @Override
        public Object b(e_2 reader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4318, new Class[]{e_2.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            PatchProxyResult result2 = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 4316, new Class[]{e_2.class}, CSMSendMsgReq.class);
            if (result2.isSupported) {
                return (CSMSendMsgReq) result2.result;
            }
            Builder builder = new Builder();
            // This token goes back to the reader through reader.d when reader.f yields -1, just
            // before building.
            long token = reader.c();
            while (true) {
                int tag = reader.f();
                if (tag == -1) {
                    reader.d(token);
                    PatchProxyResult buildResult = PatchProxy.proxy(new Object[0], builder, Builder.changeQuickRedirect, false, 4312, new Class[0], CSMSendMsgReq.class);
                    return buildResult.isSupported ? (CSMSendMsgReq) buildResult.result : new CSMSendMsgReq(builder.lob, builder.userUid, builder.mUid, builder.sUid, builder.fromUser, builder.msgTime, builder.clientMsgId, builder.msgData, builder.msgType, builder.noticeMsg, builder.b());
                } else if (tag == 1) {
                    // Repeated tags overwrite, so the last value read is kept.
                    builder.lob = c_2.a_4.b(reader);
                } else if (tag == 2) {
                    builder.userUid = c_2.c.b(reader);
                } else if (tag == 3) {
                    builder.mUid = c_2.c.b(reader);
                } else if (tag == 4) {
                    builder.sUid = c_2.c.b(reader);
                } else if (tag == 5) {
                    builder.fromUser = c_2.a_4.b(reader);
                } else if (tag == 6) {
                    builder.msgTime = c_2.c.b(reader);
                } else if (tag == 7) {
                    builder.clientMsgId = c_2.c.b(reader);
                } else if (tag == 8) {
                    builder.msgData = c_2.e.b(reader);
                } else if (tag == 9) {
                    builder.msgType = c_2.a_4.b(reader);
                } else if (tag != 10) {
                    // Unknown tags are kept as unknown fields.
                    int encoding = reader.h;
                    builder.a(tag, encoding, FieldEncodings.adapterFor(encoding).b(reader));
                } else {
                    // Tag 10 reaches this final else only because the preceding test sends every
                    // other tag to the unknown-field branch. Insert new tags before that test.
                    builder.noticeMsg = c_2.e.b(reader);
                }
            }
        }
    }

    /**
     * Decode-time holder. Every field starts null, so an absent tag leaves a null field in the
     * built message.
     */
    public static final class Builder extends b_2.a<CSMSendMsgReq, Builder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer lob;
        public Long mUid;
        public Integer fromUser;
        public Long sUid;
        public String msgData;
        public Long msgTime;
        public Long userUid;
        public Long clientMsgId;
        public String noticeMsg;
        public Integer msgType;
    }
}
