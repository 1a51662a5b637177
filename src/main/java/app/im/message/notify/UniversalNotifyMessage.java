/*
 * Supplies the Wire-generated adapter of UniversalMessageNotify as the parser the generic proto
 * wrapper asks for through createParser.
 */
package app.im.message.notify;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.notify.UniversalMessageNotify;

/** Decodes a universal notice into {@link UniversalMessageNotify}. */
public class UniversalNotifyMessage extends GenericProtoWrapper<UniversalMessageNotify> {
    @Override
    public ProtoAdapter<UniversalMessageNotify> createParser() {
        return UniversalMessageNotify.ADAPTER;
    }
}
