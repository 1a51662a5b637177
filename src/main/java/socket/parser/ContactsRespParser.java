/*
 * Supplies the generated Wire adapter for the contact-list reply as this wrapper's parser. The
 * class keeps no state.
 */
package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetContactsResp;

/** Decodes the sm contact list into {@link CSMGetContactsResp}. */
public class ContactsRespParser extends GenericProtoWrapper<CSMGetContactsResp> {
    @Override
    public ProtoAdapter<CSMGetContactsResp> createParser() {
        // Wire generates a static ADAPTER for each message type.
        return CSMGetContactsResp.ADAPTER;
    }
}
