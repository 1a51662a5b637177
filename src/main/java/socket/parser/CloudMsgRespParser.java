package socket.parser;

import app.im.message.wrapper.GenericProtoWrapper;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetCloudMsgResp;

/** Decodes the reply to an sm cloud-history fetch into {@link CSMGetCloudMsgResp}. */
public class CloudMsgRespParser extends GenericProtoWrapper<CSMGetCloudMsgResp> {
    @Override
    public ProtoAdapter<CSMGetCloudMsgResp> createParser() {
        return CSMGetCloudMsgResp.ADAPTER;
    }
}
