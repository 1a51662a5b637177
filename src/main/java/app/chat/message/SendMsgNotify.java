/*
 * Holds nine optional values as an immutable protobuf message and converts it to and from the wire
 * format with the Wire library. SendMsgNotifyAdapter.decode reads tags into a SendMsgNotifyBuilder
 * and then calls the ten-argument constructor. encode and encodedSize walk the same nine fields in
 * tag order and then account for the unknown-field bytes kept from decoding. The constructor,
 * build, newBuilder, decode and encode all list the fields in the same order, so adding or
 * reordering a field means changing each of them in step. equals, hashCode, toString and the
 * adapter methods begin with a PatchProxy.proxy call, whose result is returned whenever it reports
 * isSupported.
 */
package app.chat.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;



import com.squareup.wire.Message;


import java.io.IOException;

/**
 * Nine optional fields with tags 1 to 9. Long fields use ProtoAdapter.INT64, String fields (5, 7) use ProtoAdapter.STRING and
 * Integer fields (6, 8) use ProtoAdapter.INT32, in b, d and f alike.
 */
public final class SendMsgNotify extends Message<SendMsgNotify, SendMsgNotify.SendMsgNotifyBuilder> {
    /**
     * Read by the PatchProxy.proxy calls in equals, hashCode and toString; the adapter and the
     * builder consult their own static fields of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared adapter. The constructor passes it to the Message base, and it turns bytes into
     * SendMsgNotify instances and back.
     */
    public static final ProtoAdapter<SendMsgNotify> ADAPTER = new SendMsgNotifyAdapter();

    /**
     * from uid
     */
    public final Long fromUid;

    /**
     * to uid
     */
    public final Long toUid;

    /**
     * 消息发送时间
     */
    public final Long time;

    /**
     * 客户端消息ID
     */
    public final Long clientMsgId;

    /**
     * 消息体
     */
    public final String msgData;

    /**
     * 消息类型
     */
    public final Integer msgType;

    /**
     * 通知消息
     */
    public final String noticeMsg;

    /**
     * 请求用户类型
     */
    public final Integer reqUserType;

    /**
     * 消息ID
     */
    public final Long msgId;

    /**
     * Checks the unknown-field bytes before any of the nine fields and stops at the first
     * mismatch. A null field equals only a null field, so an unset msgType is not equal to msgType
     * = 0.
     */
    @Override
    public final boolean equals(Object other) {

        // A supported proxy result replaces the whole comparison, including the identity check
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3562, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (other == this) {
            return true;
        }
        if (!(other instanceof SendMsgNotify)) {
            return false;
        }
        SendMsgNotify o = (SendMsgNotify) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(this.fromUid, o.fromUid)
                && Internal.equals(this.toUid, o.toUid)
                && Internal.equals(this.time, o.time)
                && Internal.equals(this.clientMsgId, o.clientMsgId)
                && Internal.equals(this.msgData, o.msgData)
                && Internal.equals(this.msgType, o.msgType)
                && Internal.equals(this.noticeMsg, o.noticeMsg)
                && Internal.equals(this.reqUserType, o.reqUserType)
                && Internal.equals(this.msgId, o.msgId);
    }

    @Override
    public final int hashCode() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3563, new Class[0], int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // c 缓存已算出的哈希值
        int result = this.hashCode;
        // Zero doubles as the not-yet-computed marker, so a message whose hash really comes out as
        // 0 repeats the nine-step calculation on every call. The answer is the same each time
        // because the fields are final.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Nine multiplications by 37 overflow int for most inputs and wrap silently, but the
            // result stays deterministic. Null fields add 0. Example: unknownFields().hashCode() = 0 with only
            // msgId = 7 set gives 7, because every earlier step stays 0 and msgId is added last.
            result = result * 37 + (this.fromUid != null ? this.fromUid.hashCode() : 0);
            result = result * 37 + (this.toUid != null ? this.toUid.hashCode() : 0);
            result = result * 37 + (this.time != null ? this.time.hashCode() : 0);
            result = result * 37 + (this.clientMsgId != null ? this.clientMsgId.hashCode() : 0);
            result = result * 37 + (this.msgData != null ? this.msgData.hashCode() : 0);
            result = result * 37 + (this.msgType != null ? this.msgType.hashCode() : 0);
            result = result * 37 + (this.noticeMsg != null ? this.noticeMsg.hashCode() : 0);
            result = result * 37 + (this.reqUserType != null ? this.reqUserType.hashCode() : 0);
            result = result * 37 + (this.msgId != null ? this.msgId.hashCode() : 0);
            // Two threads that reach this line together store the same value, since the
            // calculation depends only on final fields.
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3564, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Fields appear in tag order, and only when non-null, each prefixed with ", ". Example:
        // msgType = 1 and msgId = 7 give ", msg_type=1, msg_id=7", returned as
        // "CZZSendMsgNotify{msg_type=1, msg_id=7}". msgData and noticeMsg are appended in full, so
        // a long body yields a long string.
        StringBuilder builder = new StringBuilder();
        if (this.fromUid != null)
            builder.append(", from_uid=").append(this.fromUid);
        if (this.toUid != null)
            builder.append(", to_uid=").append(this.toUid);
        if (this.time != null)
            builder.append(", time=").append(this.time);
        if (this.clientMsgId != null)
            builder.append(", client_msg_id=").append(this.clientMsgId);
        if (this.msgData != null)
            builder.append(", msg_data=").append(this.msgData);
        if (this.msgType != null)
            builder.append(", msg_type=").append(this.msgType);
        if (this.noticeMsg != null)
            builder.append(", notice_msg=").append(this.noticeMsg);
        if (this.reqUserType != null)
            builder.append(", req_user_type=").append(this.reqUserType);
        if (this.msgId != null)
            builder.append(", msg_id=").append(this.msgId);
        // 用类名替换开头的 ", "
        return builder.replace(0, 2, "CZZSendMsgNotify{").append('}').toString();
    }

    /**
     * Raw ProtoAdapter subclass, so decode returns Object, while encode and encodedSize accept
     * Object and cast it to SendMsgNotify after their first proxy check.
     */
    public static final class SendMsgNotifyAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SendMsgNotifyAdapter() {
            // LENGTH_DELIMITED means that when embedded in another message, this one is written as
            // its encodedSize followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, SendMsgNotify.class);
        }

        /**
         * Reads fields until nextTag returns -1 at the end of this message's bytes. A tag seen
         * twice keeps its last value, and any of the nine not present stays null in the built
         * message.
         */
        @Override
        public Object decode(ProtoReader reader) throws IOException {

            // 桥接方法与实际方法各有一个热修复入口
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3572, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3570, new Class[]{ProtoReader.class}, SendMsgNotify.class);
            if (!proxy.isSupported) {

                SendMsgNotify.SendMsgNotifyBuilder builder = new SendMsgNotify.SendMsgNotifyBuilder();
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        break;
                    }

                    // Example: the bytes 0x48 0x07 carry key 72, which is field 9 with the varint
                    // wire type (9 shifted left by 3, plus 0), so case 9 stores msgId = 7.
                    switch (tag) {
                        case 1:
                            builder.fromUid = ProtoAdapter.INT64.decode(reader);
                            break;
                        case 2:
                            builder.toUid = ProtoAdapter.INT64.decode(reader);
                            break;
                        case 3:
                            builder.time = ProtoAdapter.INT64.decode(reader);
                            break;
                        case 4:
                            builder.clientMsgId = ProtoAdapter.INT64.decode(reader);
                            break;
                        case 5:
                            builder.msgData = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 6:
                            builder.msgType = ProtoAdapter.INT32.decode(reader);
                            break;
                        case 7:
                            builder.noticeMsg = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 8:
                            builder.reqUserType = ProtoAdapter.INT32.decode(reader);
                            break;
                        case 9:
                            builder.msgId = ProtoAdapter.INT64.decode(reader);
                            break;
                        default: {
                            // 未知字段按其编码原样保留
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    }
                }
                reader.endMessage(token);

                // When this proxy reports isSupported its result is returned. Otherwise the
                // constructor below mirrors SendMsgNotifyBuilder.build argument for argument.
                PatchProxyResult proxy1 = PatchProxy.proxy(new Object[0], builder, SendMsgNotifyBuilder.changeQuickRedirect, false, 3566, new Class[0], SendMsgNotify.class);
                if (proxy1.isSupported) {
                    return (SendMsgNotify) proxy1.result;
                }

                // Arguments must follow the constructor's parameter order. Five of them are Long,
                // so swapping two still compiles but stores values under the wrong fields.
                return new SendMsgNotify(
                        builder.fromUid,
                        builder.toUid,
                        builder.time,
                        builder.clientMsgId,
                        builder.msgData,
                        builder.msgType,
                        builder.noticeMsg,
                        builder.reqUserType,
                        builder.msgId,
                        builder.buildUnknownFields());
            }

            // Reached only when the typed decode proxy reported isSupported; its result is cast to
            // SendMsgNotify.
            return (SendMsgNotify) proxy.result;
        }

        /**
         * Writes the nine fields in tag order, skipping each null one, then the kept unknown-field
         * bytes. Tags this class does not read therefore survive a decode followed by an encode,
         * but end up after tag 9.
         */
        @Override
        public void encode(ProtoWriter writer, Object object) throws IOException {

            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 3573, new Class[]{ProtoWriter.class, Object.class}, void.class).isSupported) {
                return;
            }

            SendMsgNotify value = (SendMsgNotify) object;
            // Second guard, on the typed signature, checked only after the cast has succeeded.
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3569, new Class[]{ProtoWriter.class, SendMsgNotify.class}, void.class).isSupported) {
                return;
            }

            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.fromUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.toUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.time);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.clientMsgId);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msgData);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.msgType);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.noticeMsg);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.reqUserType);
            ProtoAdapter.INT64.encodeWithTag(writer, 9, value.msgId);
            ByteString unknownFields = value.unknownFields();
            writer.writeBytes(unknownFields);
        }

        /**
         * Must equal the bytes encode writes, term for term, or an enclosing message's length
         * prefix will not match its content. Example: with only msgId = 7 set, the size is 1 key
         * byte + 1 varint byte = 2. A negative msgType such as -1 costs 1 + 10 = 11, because a
         * negative int32 is sign-extended to a 10-byte varint.
         */
        @Override
        public int encodedSize(Object object) {

            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3574, new Class[]{Object.class}, int.class);
            if (bridgeProxy.isSupported) {
                return (int) bridgeProxy.result;
            }

            SendMsgNotify value = (SendMsgNotify) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3568, new Class[]{SendMsgNotify.class}, int.class);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.fromUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.toUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.clientMsgId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.msgData)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.msgType)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.noticeMsg)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.reqUserType)
                    + ProtoAdapter.INT64.encodedSizeWithTag(9, value.msgId)
                    + value.unknownFields().size();
        }
    }

    /**
     * Mutable counterpart with the same nine public fields; decode assigns them directly, and
     * build passes them to the constructor together with the collected unknown fields.
     */
    public static final class SendMsgNotifyBuilder extends Message.Builder<SendMsgNotify, SendMsgNotify.SendMsgNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * from uid
         */
        public Long fromUid;

        /**
         * to uid
         */
        public Long toUid;

        /**
         * 消息发送时间
         */
        public Long time;

        /**
         * 客户端消息ID
         */
        public Long clientMsgId;

        /**
         * 消息体
         */
        public String msgData;

        /**
         * 消息类型
         */
        public Integer msgType;

        /**
         * 通知消息
         */
        public String noticeMsg;

        /**
         * 请求用户类型
         */
        public Integer reqUserType;

        /**
         * 消息ID
         */
        public Long msgId;
    
        /**
         * Each call makes a new immutable message from the builder's current values. Unset fields
         * stay null rather than taking protobuf defaults.
         */
        @Override
        public SendMsgNotify build() {
            return new SendMsgNotify(fromUid, toUid, time, clientMsgId, msgData, msgType, noticeMsg, reqUserType, msgId, buildUnknownFields());
        }
    }

    /**
     * Stores the nine values as passed, nulls included, and hands unknownFields to the Message
     * base, where unknownFields(), equals and encode read it.
     */
    public SendMsgNotify(Long fromUid, Long toUid, Long time, Long clientMsgId, String msgData, Integer msgType, String noticeMsg, Integer reqUserType, Long msgId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.time = time;
        this.clientMsgId = clientMsgId;
        this.msgData = msgData;
        this.msgType = msgType;
        this.noticeMsg = noticeMsg;
        this.reqUserType = reqUserType;
        this.msgId = msgId;
    }

    /**
     * Copies every field and the unknown bytes, so build() on the untouched builder returns a
     * message that is equal to this one and has the same hash.
     */
    @Override
    public SendMsgNotifyBuilder newBuilder() {
        SendMsgNotifyBuilder builder = new SendMsgNotifyBuilder();
        builder.fromUid = fromUid;
        builder.toUid = toUid;
        builder.time = time;
        builder.clientMsgId = clientMsgId;
        builder.msgData = msgData;
        builder.msgType = msgType;
        builder.noticeMsg = noticeMsg;
        builder.reqUserType = reqUserType;
        builder.msgId = msgId;
        // Without this step the rebuilt message would drop the tags kept from decoding and would
        // no longer equal the original.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

}
