/*
 * Represents an immutable protobuf message with two optional int64 values and converts it to and
 * from the wire format with the Wire library. MsgReadedNotifyAdapter.decode reads tags into a
 * MsgReadedNotifyBuilder and then calls the constructor. encode writes tag 1, tag 2 and then the
 * unknown-field bytes, and encodedSize counts those same bytes. equals, hashCode, toString and the
 * adapter methods return a PatchProxy.proxy result in place of their body whenever it reports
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
 * 消息已读通知
 */
public final class MsgReadedNotify extends Message<MsgReadedNotify, MsgReadedNotify.MsgReadedNotifyBuilder> {
    /**
     * Read only by the PatchProxy.proxy calls in equals, hashCode and toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static ProtoAdapter<MsgReadedNotify> ADAPTER = new MsgReadedNotifyAdapter();

    /**
     * 1
     * 来源uid
     */
    public final Long fromUid;

    /**
     * 2
     * 已读时间
     */
    public final Long readTime;

    /**
     * Compares the unknown-field bytes first, then both Longs. A null Long equals only null, so a
     * message lacking readTime differs from one with readTime = 0.
     */
    @Override
    public boolean equals(Object other) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3457, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported)
            return (boolean) proxy.result;

        if (other == this)
            return true;
        if (!(other instanceof MsgReadedNotify))
            return false;
        MsgReadedNotify o = (MsgReadedNotify) other;
        return this.unknownFields().equals(o.unknownFields())
                && Internal.equals(this.fromUid, o.fromUid)
                && Internal.equals(this.readTime, o.readTime);
    }

    @Override
    public int hashCode() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3458, new Class[0], int.class);
        if (proxy.isSupported)
            return (int) proxy.result;

        // c 缓存已算出的哈希值
        int result = this.hashCode;
        // Returns the cached hash when it is non-zero. A message whose hash computes to 0 passes
        // this check every time and recomputes the same value.
        if (result != 0)
            return result;
        result = this.unknownFields().hashCode();
        // Null fields add 0. Long.hashCode folds the high 32 bits into the low ones, so 5 hashes
        // to 5. Example: unknownFields().hashCode() = 0, fromUid = 5 and readTime null give (0*37+5)*37+0 =
        // 185.
        result = result * 37 + (this.fromUid != null ? this.fromUid.hashCode() : 0);
        result = result * 37 + (this.readTime != null ? this.readTime.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3459, new Class[0], String.class);
        if (proxy.isSupported)
            return (String) proxy.result;

        // Example: fromUid = 5 and readTime = 9 build ", from_uid=5, read_time=9", returned as
        // "CZZMsgReadedNotify{from_uid=5, read_time=9}". With both fields null, the empty builder
        // gives "CZZMsgReadedNotify{}".
        StringBuilder builder = new StringBuilder();
        if (this.fromUid != null)
            builder.append(", from_uid=").append(this.fromUid);
        if (this.readTime != null)
            builder.append(", read_time=").append(this.readTime);
        // 用类名替换开头的 ", "
        return builder.replace(0, 2, "CZZMsgReadedNotify{").append('}').toString();
    }

    /**
     * Tags 1 and 2 both use ProtoAdapter.INT64 and are shared by b, d and f. Renumbering a tag on one side only
     * swaps or drops values.
     */
    public static final class MsgReadedNotifyAdapter extends ProtoAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MsgReadedNotifyAdapter() {
            // LENGTH_DELIMITED means that inside another message this one is written as its
            // encodedSize followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, MsgReadedNotify.class);
        }

        /**
         * nextTag returns -1 once the bytes opened by beginMessage are used up. INT64 reads a
         * varint into a Long. A repeated tag keeps its last value, and an absent tag leaves its
         * field null.
         */
        @Override
        public Object decode(ProtoReader reader) throws IOException {

            // 桥接方法与实际方法各有一个热修复入口
            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3467, new Class[]{ProtoReader.class}, Object.class);
            if (bridgeProxy.isSupported)
                return bridgeProxy.result;

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3465, new Class[]{ProtoReader.class}, MsgReadedNotify.class);
            if (!proxy.isSupported) {

                MsgReadedNotify.MsgReadedNotifyBuilder builder = new MsgReadedNotify.MsgReadedNotifyBuilder();
                long token = reader.beginMessage();

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1)
                        break;
                    switch (tag) {
                        case 1:
                            builder.fromUid = ProtoAdapter.INT64.decode(reader);
                            break;
                        case 2:
                            builder.readTime = ProtoAdapter.INT64.decode(reader);
                            break;
                        default:
                            // 未知字段按其编码原样保留
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                            break;
                    }
                }

                reader.endMessage(token);

                // When this proxy reports isSupported its result is returned. Otherwise the
                // constructor below repeats MsgReadedNotifyBuilder.build, with the same arguments
                // in the same order.
                PatchProxyResult proxy1 = PatchProxy.proxy(new Object[0], builder, MsgReadedNotifyBuilder.changeQuickRedirect, false, 3461, new Class[0], MsgReadedNotify.class);
                if (proxy1.isSupported)
                    return (MsgReadedNotify) proxy1.result;

                return new MsgReadedNotify(
                        builder.fromUid,
                        builder.readTime,
                        builder.buildUnknownFields());
            }

            return (MsgReadedNotify) proxy.result;
        }

        /**
         * Each field is omitted when null. The unknown bytes follow unchanged, so a decode
         * followed by a re-encode keeps tags this class does not read but places them after tag 2.
         */
        @Override
        public void encode(ProtoWriter writer, Object object) throws IOException {

            if (PatchProxy.proxy(new Object[]{writer, object}, this, changeQuickRedirect, false, 3468, new Class[]{ProtoWriter.class, Object.class}, void.class).isSupported) {
                return;
            }

            MsgReadedNotify value = (MsgReadedNotify) object;
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 3464, new Class[]{ProtoWriter.class, MsgReadedNotify.class}, void.class).isSupported) {
                return;
            }

            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.fromUid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.readTime);
            ByteString unknownFields = value.unknownFields();
            writer.writeBytes(unknownFields);
        }

        /**
         * Matches encode byte for byte. Example: fromUid = 5 costs 1 key byte + 1 varint byte = 2,
         * and readTime = 1,000,000 costs 1 + 3 = 4, because values from 2^14 up to below 2^21 take
         * three varint bytes. That gives 6 with no unknown fields.
         */
        @Override
        public int encodedSize(Object object) {

            PatchProxyResult bridgeProxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 3469, new Class[]{Object.class}, int.class);
            if (bridgeProxy.isSupported)
                return (int) bridgeProxy.result;

            MsgReadedNotify value = (MsgReadedNotify) object;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3463, new Class[]{MsgReadedNotify.class}, int.class);
            if (proxy.isSupported)
                return (int) proxy.result;

            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.fromUid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.readTime)
                    + value.unknownFields().size();
        }
    }

    /**
     * Mutable holder that decode fills directly; build turns its two fields and the collected
     * unknown fields into a new message.
     */
    public static final class MsgReadedNotifyBuilder extends Message.Builder<MsgReadedNotify, MsgReadedNotify.MsgReadedNotifyBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MsgReadedNotifyBuilder() {
        }

        /**
         * 1
         * 来源uid
         */
        public Long fromUid;

        /**
         * 2
         * 已读时间
         */
        public Long readTime;
    
        /**
         * Reads the fields at call time, so changing the builder afterwards does not affect a
         * message already built.
         */
        @Override
        public MsgReadedNotify build() {
            return new MsgReadedNotify(fromUid, readTime, buildUnknownFields());
        }
    }

    public MsgReadedNotify(Long fromUid, Long readTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromUid = fromUid;
        this.readTime = readTime;
    }

    /**
     * Lets a caller change one field and build a new message while this one stays unchanged; the
     * unknown bytes are carried over too.
     */
    @Override
    public MsgReadedNotifyBuilder newBuilder() {
        MsgReadedNotifyBuilder builder = new MsgReadedNotifyBuilder();
        builder.fromUid = fromUid;
        builder.readTime = readTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

}
