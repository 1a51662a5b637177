/*
 * Callbacks that deliver a room lookup response and a pushed room notify.
 */
package app.im.dispatch.listener;

import com.ralsavex.im.module.data.pb.zzmedia.CZZGetRoomResp;
import com.ralsavex.im.module.data.pb.zzmedia.CZZSendRoomNotify;

public interface RoomListener {
    void onRoomInfo(CZZGetRoomResp resp);
    void onRoomNotify(CZZSendRoomNotify notify);
}
