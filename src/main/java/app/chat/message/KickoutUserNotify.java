/*
 * Represents an immutable protobuf message with three optional fields, two int32 values and one
 * string, and converts it to and from the wire format with the Wire library.
 * KickoutUserNotifyAdapter.decode fills a KickoutUserNotifyBuilder tag by tag and then calls the
 * constructor. encode writes tags 1 to 3, followed by the unknown-field bytes kept from decoding.
 * equals, hashCode, toString and the adapter methods first call PatchProxy.proxy, and whenever it
 * reports isSupported they return its result instead of running their own body.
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
 * Chat用户被踢后服务端通知
 */
public final class KickoutUserNotify extends Message<KickoutUserNotify, KickoutUserNotify.KickoutUserNotifyBuilder> {
    /**
     * Passed to the PatchProxy.proxy calls in equals, hashCode and toString; the adapter and the
     * builder each have their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once at class load; the constructor hands it to the Message base, so every instance
     * encodes and decodes through it.
     */
    public static final ProtoAdapter<KickoutUserNotify> ADAPTER = new KickoutUserNotifyAdapter();

    /**
     * 踢用户理由
     */
    public final Integer reason;

    /**
     * 设备类型
     */
    public final Integer fromSourceType;

    /**
     * 详细的信息
     */
    public final String logoutDesc;

    /**
     * Equal only when the unknown-field bytes and all three fields match. Internal.equals treats
     * two nulls as equal, so an unset reason matches an unset reason but not reason = 0.
     */
    @Override
    public final boolean equals(Object other) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3368, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (other == this) {
            return true;
        }
        if (!(other instanceof KickoutUserNotify)) {
            return false;
        }
        KickoutUserNotify o = (KickoutUserNotify) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(this.reason, o.reason)
                && Internal.equals(this.fromSourceType, o.fromSourceType)
                && Internal.equals(this.logoutDesc, o.logoutDesc);
    }

    @Override
    public final int hashCode() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3369, new Class[0], int.class);
        if (proxy.isSupported)
            return (int) proxy.result;

        // c 缓存已算出的哈希值
        int result = this.hashCode;
        // Zero marks the hash as not yet computed, so a message whose hash truly is 0 recomputes
        // it on every call, always with the same result since the fields are final.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Null fields add 0, and int overflow wraps silently. Example: unknownFields().hashCode() = 1,
            // reason = 2 and the rest null give ((1*37+2)*37+0)*37+0 = 53391.
            result = result * 37 + (this.reason != null ? this.reason.hashCode() : 0);
            result = result * 37 + (this.fromSourceType != null ? this.fromSourceType.hashCode() : 0);
            result = result * 37 + (this.logoutDesc != null ? this.logoutDesc.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3370, new Class[0], String.class);
        if (proxy.isSupported)
            return (String) proxy.result;

        // Only non-null fields are printed, each with a leading ", ". Example: reason = 1 alone
        // builds ", reason=1" and returns "CZZKickoutUserNotify{reason=1}". With all fields null
        // the builder is empty, replace clamps its end to 0, and the result is
        // "CZZKickoutUserNotify{}".
        StringBuilder builder = new StringBuilder();
        if (this.reason != null)
            builder.append(", reason=").append(this.reason);
        if (this.fromSourceType != null)
            builder.append(", from_source_type=").append(this.fromSourceType);
        if (this.logoutDesc != null)
            builder.append(", logout_desc=").append(this.logoutDesc);
        // 用类名替换开头的 ", "
        return builder.replace(0, 2, "CZZKickoutUserNotify{").append('}').toString();
    }

    /**
     * Extends ProtoAdapter without a type argument, so its methods take or return Object and cast
     * to KickoutUserNotify; any other type throws ClassCastException at the cast.
     */
    public static final class KickoutUserNotifyAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KickoutUserNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, KickoutUserNotify.class);
        }

        /**
         * beginMessage and endMessage bracket this message's bytes, and nextTag returns -1 when
         * they are used up. A tag seen twice overwrites the earlier value, and a tag never seen
         * leaves its field null.
         */
        @Override
        public Object decode(ProtoReader reader) throws IOException {

            // 桥接方法与实际方法各有一个热修复入口
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3378, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported) {
                return bridgeProxy.result;
            }

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3376, new Class[]{ProtoReader.class}, KickoutUserNotify.class);
            if (!proxy.isSupported) {

                KickoutUserNotify.KickoutUserNotifyBuilder builder = new KickoutUserNotify.KickoutUserNotifyBuilder();
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1)
                        break;
                    switch (tag) {
                        case 1:
                            builder.reason = ProtoAdapter.INT32.decode(reader);
                            break;
                        case 2:
                            builder.fromSourceType = ProtoAdapter.INT32.decode(reader);
                            break;
                        case 3:
                            builder.logoutDesc = ProtoAdapter.STRING.decode(reader);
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

                // If this proxy reports isSupported its result replaces the build step. Otherwise
                // the constructor call below repeats what KickoutUserNotifyBuilder.build does, so
                // the two must change together.
                PatchProxyResult proxy1 = PatchProxy.proxy(new Object[0], builder, KickoutUserNotifyBuilder.changeQuickRedirect, false, 3372, new Class[0], KickoutUserNotify.class);
                if (proxy1.isSupported) {
                    return (KickoutUserNotify) proxy1.result;
                }

                return new KickoutUserNotify(
                        builder.reason,
                        builder.fromSourceType,
                        builder.logoutDesc,
                        builder.buildUnknownFields());
            }

            return (KickoutUserNotify) proxy.result;
        }

        /**
         * Null fields are skipped because encodeWithTag writes nothing for null. The unknown-field
         * bytes go last, so a decode followed by a re-encode keeps unrecognised tags but moves
         * them after tag 3.
         */
        @Override
        public void encode(ProtoWriter writer, Object object) throws IOException {

            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 3379, new Class[]{ProtoWriter.class, Object.class}, void.class).isSupported) {
                return;
            }

            KickoutUserNotify value = (KickoutUserNotify) object;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3375, new Class[]{ProtoWriter.class, KickoutUserNotify.class}, void.class).isSupported) {
                return;
            }

            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.reason);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.fromSourceType);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.logoutDesc);
            ByteString unknownFields = value.unknownFields();
            writer.writeBytes(unknownFields);
        }

        /**
         * Must equal the byte count encode writes, since an enclosing message uses it as this
         * message's length prefix. Example: reason = 1 and logoutDesc = "ab" give 2 (key byte,
         * varint byte) + 4 (key, length byte, two bytes of text) = 6. reason = -1 alone costs 11,
         * because a negative int32 is written as a 10-byte varint.
         */
        @Override
        public int encodedSize(Object object) {

            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3380, new Class[]{Object.class}, int.class);
            if (bridgeProxy.isSupported) {
                return (int) bridgeProxy.result;
            }

            KickoutUserNotify value = (KickoutUserNotify) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3374, new Class[]{KickoutUserNotify.class}, int.class);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.reason)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.fromSourceType)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.logoutDesc)
                    + value.unknownFields().size();
        }
    }

    /**
     * Mutable holder that decode fills directly; unset fields stay null in the built message
     * rather than taking protobuf defaults.
     */
    public static final class KickoutUserNotifyBuilder extends Message.Builder<KickoutUserNotify, KickoutUserNotify.KickoutUserNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 踢用户理由
         */
        public Integer reason;
        /**
         * 设备类型
         */
        public Integer fromSourceType;
        /**
         * 详细的信息
         */
        public String logoutDesc;
    
        @Override
        public KickoutUserNotify build() {
            return new KickoutUserNotify(reason, fromSourceType, logoutDesc, buildUnknownFields());
        }
    }

    public KickoutUserNotify(Integer reason, Integer fromSourceType, String logoutDesc, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.reason = reason;
        this.fromSourceType = fromSourceType;
        this.logoutDesc = logoutDesc;
    }

    /**
     * Copies the three fields and the unknown bytes, so build() on an unchanged builder returns a
     * message equal to this one.
     */
    @Override
    public KickoutUserNotifyBuilder newBuilder() {
        KickoutUserNotifyBuilder builder = new KickoutUserNotifyBuilder();
        builder.reason = reason;
        builder.fromSourceType = fromSourceType;
        builder.logoutDesc = logoutDesc;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

}
