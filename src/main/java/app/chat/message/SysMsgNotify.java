/*
 * Defines a system-notification protobuf message with eight optional fields: four int32 values,
 * three int64 values including the time and group id, and a string payload, plus unknown fields.
 * Its adapter writes the fields in tag order 1 to 8 and reads them back through
 * SysMsgNotifyBuilder, keeping any other tag as an unknown field. newBuilder copies a message back
 * into a builder for editing. Any field may be null, meaning absent, and null fields are skipped
 * when writing, sizing and printing. equals, hashCode, toString and the adapter methods first pass
 * their call to PatchProxy with the static changeQuickRedirect, and run their own body only when
 * the result is not marked as supported.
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
 * 系统消息通知
 */
public final class SysMsgNotify extends Message<SysMsgNotify, SysMsgNotify.SysMsgNotifyBuilder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared adapter handed to the superclass by the constructor.
     */
    public static final ProtoAdapter<SysMsgNotify> ADAPTER = new SysMsgNotifyAdapter();

    /**
     * Each field below is null when its tag was absent on decode; the tags are pid 1, cid 2, time
     * 3, msgTtl 4, msgType 5, msgId 6, msgData 7 and groupId 8.
     */
    public final Integer pid;

    public final Integer cid;

    public final Long time;

    public final Integer msgTtl;

    public final Integer msgType;

    public final Long msgId;

    public final String msgData;

    /**
     * 群ID
     */
    public final Long groupId;

    /**
     * Arguments follow tag order 1 to 8, the same order build and decode use; swapping two
     * arguments of the same type, such as pid and cid, would compile but mix up the fields.
     */
    public SysMsgNotify(Integer pid, Integer cid, Long time, Integer msgTtl, Integer msgType, Long msgId, String msgData, Long groupId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.pid = pid;
        this.cid = cid;
        this.time = time;
        this.msgTtl = msgTtl;
        this.msgType = msgType;
        this.msgId = msgId;
        this.msgData = msgData;
        this.groupId = groupId;
    }

    @Override
    public SysMsgNotifyBuilder newBuilder() {
        SysMsgNotifyBuilder builder = new SysMsgNotifyBuilder();
        builder.pid = pid;
        builder.cid = cid;
        builder.time = time;
        builder.msgTtl = msgTtl;
        builder.msgType = msgType;
        builder.msgId = msgId;
        builder.msgData = msgData;
        builder.groupId = groupId;
        // Copying all eight fields plus the unknown fields means building an unchanged builder
        // yields a message equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 3607, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof SysMsgNotify)) {
            return false;
        }
        SysMsgNotify sysMsgNotify = (SysMsgNotify) other;
        // Internal.equals treats two nulls as equal, so fields absent on both sides match; all
        // eight fields and the unknown fields must match for true.
        if (unknownFields().equals(sysMsgNotify.unknownFields()) && Internal.equals(pid, sysMsgNotify.pid) && Internal.equals(cid, sysMsgNotify.cid) && Internal.equals(time, sysMsgNotify.time) && Internal.equals(msgTtl, sysMsgNotify.msgTtl) && Internal.equals(msgType, sysMsgNotify.msgType) && Internal.equals(msgId, sysMsgNotify.msgId) && Internal.equals(msgData, sysMsgNotify.msgData) && Internal.equals(groupId, sysMsgNotify.groupId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int groupIdHash;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3608, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A cached value of 0 means not yet computed, so a real hash of 0 is recomputed on every
        // call.
        int cachedHash = this.hashCode;
        if (cachedHash != 0) {
            return cachedHash;
        }
        // Each step multiplies by 37 and adds the next field's hash, or 0 for null, wrapping on
        // int overflow. With all fields null the result is unknownFields().hashCode() times 37 to the 8th.
        // With unknownFields().hashCode() at 0 and only groupId set to 5, it is 5.
        int hashCode = ((((((((((((((unknownFields().hashCode() * 37) + (pid != null ? pid.hashCode() : 0)) * 37) + (cid != null ? cid.hashCode() : 0)) * 37) + (time != null ? time.hashCode() : 0)) * 37) + (msgTtl != null ? msgTtl.hashCode() : 0)) * 37) + (msgType != null ? msgType.hashCode() : 0)) * 37) + (msgId != null ? msgId.hashCode() : 0)) * 37) + (msgData != null ? msgData.hashCode() : 0)) * 37;
        if (groupId != null) {
            groupIdHash = groupId.hashCode();
        } else {
            groupIdHash = 0;
        }
        int result = hashCode + groupIdHash;
        // Caching holds because every field is final and set once in the constructor.
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3609, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // Only non-null fields are printed, each preceded by ", " so that the final replace can
        // strip the first separator.
        if (pid != null) {
            sb.append(", pid=");
            sb.append(pid);
        }
        if (cid != null) {
            sb.append(", cid=");
            sb.append(cid);
        }
        if (time != null) {
            sb.append(", time=");
            sb.append(time);
        }
        if (msgTtl != null) {
            sb.append(", msg_ttl=");
            sb.append(msgTtl);
        }
        if (msgType != null) {
            sb.append(", msg_type=");
            sb.append(msgType);
        }
        if (msgId != null) {
            sb.append(", msg_id=");
            sb.append(msgId);
        }
        if (msgData != null) {
            sb.append(", msg_data=");
            sb.append(msgData);
        }
        if (groupId != null) {
            sb.append(", group_id=");
            sb.append(groupId);
        }
        // With only pid 7 and msgType 2 set, this gives DemoSysMsgNotify{pid=7, msg_type=2}; with
        // nothing set it gives DemoSysMsgNotify{}.
        return sb.replace(0, 2, "DemoSysMsgNotify{").append('}').toString();
    }

    public static final class SysMsgNotifyBuilder extends Message.Builder<SysMsgNotify, SysMsgNotifyBuilder> {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public fields that decode and callers set directly; all start null, so an untouched
         * builder builds a message with every field absent.
         */
        public Integer cid;
        public String msgData;
        public Long msgId;
        public Integer msgTtl;
        public Integer msgType;
        public Integer pid;
        public Long time;
        public Long groupId;

        public SysMsgNotifyBuilder() {
        }
    
        @Override
        public SysMsgNotify build() {
            // Passes the fields in the constructor's tag order along with the unknown fields
            // collected so far.
            return new SysMsgNotify(pid, cid, time, msgTtl, msgType, msgId, msgData, groupId, buildUnknownFields());
        }
    }

    /**
     * Raw ProtoAdapter subtype, so its methods take and return Object and cast to SysMsgNotify;
     * any other type throws ClassCastException.
     */
    public static final class SysMsgNotifyAdapter extends ProtoAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public SysMsgNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SysMsgNotify.class);
        }

        @Override
        public void encode(ProtoWriter protoWriter, Object sysMsgNotify) throws IOException {
            // Untyped and typed patch checks run in turn; either one handling the call skips the
            // writing below.
            if (PatchProxy.proxy(new Object[]{protoWriter, sysMsgNotify}, this, changeQuickRedirect, false, 3618, new Class[]{ProtoWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            SysMsgNotify sysMsgNotify2 = (SysMsgNotify) sysMsgNotify;
            if (PatchProxy.proxy(new Object[]{protoWriter, sysMsgNotify2}, this, changeQuickRedirect, false, 3614, new Class[]{ProtoWriter.class, SysMsgNotify.class}, Void.TYPE).isSupported) {
                return;
            }
            // One INT32 and one INT64 adapter serve several tags; encodeWithTag writes nothing for
            // a null value, so absent fields cost no bytes.
            ProtoAdapter<Integer> protoParser = ProtoAdapter.INT32;
            protoParser.encodeWithTag(protoWriter, 1, sysMsgNotify2.pid);
            protoParser.encodeWithTag(protoWriter, 2, sysMsgNotify2.cid);
            ProtoAdapter<Long> protoParser2 = ProtoAdapter.INT64;
            protoParser2.encodeWithTag(protoWriter, 3, sysMsgNotify2.time);
            protoParser.encodeWithTag(protoWriter, 4, sysMsgNotify2.msgTtl);
            protoParser.encodeWithTag(protoWriter, 5, sysMsgNotify2.msgType);
            protoParser2.encodeWithTag(protoWriter, 6, sysMsgNotify2.msgId);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, sysMsgNotify2.msgData);
            protoParser2.encodeWithTag(protoWriter, 8, sysMsgNotify2.groupId);
            // Unknown fields are appended after tag 8, exactly as encodedSize counts them.
            protoWriter.writeBytes(sysMsgNotify2.unknownFields());
        }

        @Override
        public int encodedSize(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3619, new Class[]{Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            SysMsgNotify sysMsgNotify = (SysMsgNotify) obj;
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{sysMsgNotify}, this, changeQuickRedirect, false, 3613, new Class[]{SysMsgNotify.class}, Integer.TYPE);
            if (proxy2.isSupported) {
                return ((Integer) proxy2.result).intValue();
            }
            ProtoAdapter<Integer> protoParser = ProtoAdapter.INT32;
            // Must match encode byte for byte. For example, pid 150 alone costs 3 bytes, one key
            // byte for tag 1 plus a two-byte varint, and msgData "hi" costs 4 bytes: key, length
            // and two characters. A negative int32 takes 10 varint bytes.
            return protoParser.encodedSizeWithTag(1, sysMsgNotify.pid) + protoParser.encodedSizeWithTag(2, sysMsgNotify.cid) + ProtoAdapter.INT64.encodedSizeWithTag(3, sysMsgNotify.time) + protoParser.encodedSizeWithTag(4, sysMsgNotify.msgTtl) + protoParser.encodedSizeWithTag(5, sysMsgNotify.msgType) + ProtoAdapter.INT64.encodedSizeWithTag(6, sysMsgNotify.msgId) + ProtoAdapter.STRING.encodedSizeWithTag(7, sysMsgNotify.msgData) + ProtoAdapter.INT64.encodedSizeWithTag(8, sysMsgNotify.groupId) + sysMsgNotify.unknownFields().size();
        }

        @Override
        public Object decode(ProtoReader protoReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 3617, new Class[]{ProtoReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 3615, new Class[]{ProtoReader.class}, SysMsgNotify.class);
            if (proxy2.isSupported) {
                return (SysMsgNotify) proxy2.result;
            }
            SysMsgNotifyBuilder builder = new SysMsgNotifyBuilder();
            // The token from beginMessage must be handed back to endMessage after nextTag returns
            // -1.
            long c = protoReader.beginMessage();
            while (true) {
                int f = protoReader.nextTag();
                if (f == -1) {
                    break;
                }
                // Each known tag overwrites its builder field, so when a tag appears twice in the
                // stream the last value wins.
                switch (f) {
                    case 1:
                        builder.pid = ProtoAdapter.INT32.decode(protoReader);
                        break;
                    case 2:
                        builder.cid = ProtoAdapter.INT32.decode(protoReader);
                        break;
                    case 3:
                        builder.time = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    case 4:
                        builder.msgTtl = ProtoAdapter.INT32.decode(protoReader);
                        break;
                    case 5:
                        builder.msgType = ProtoAdapter.INT32.decode(protoReader);
                        break;
                    case 6:
                        builder.msgId = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    case 7:
                        builder.msgData = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 8:
                        builder.groupId = ProtoAdapter.INT64.decode(protoReader);
                        break;
                    default:
                        // Tags outside 1 to 8 are read by the raw adapter for their wire encoding
                        // and kept as unknown fields, so encode writes them back.
                        FieldEncoding i = protoReader.peekFieldEncoding();
                        builder.addUnknownField(f, i, i.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            protoReader.endMessage(c);
            // A patch on the builder's build can supply the result; otherwise the message is
            // constructed directly from the builder fields in tag order.
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], builder, SysMsgNotifyBuilder.changeQuickRedirect, false, 3611, new Class[0], SysMsgNotify.class);
            return proxy3.isSupported ? (SysMsgNotify) proxy3.result : new SysMsgNotify(builder.pid, builder.cid, builder.time, builder.msgTtl, builder.msgType, builder.msgId, builder.msgData, builder.groupId, builder.buildUnknownFields());
        }
    }
}
