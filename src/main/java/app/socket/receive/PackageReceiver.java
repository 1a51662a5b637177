/*
 * Decodes one received frame body as ProtocolServerResp and turns it into a dispatch through
 * ResponseDispatcher. A missing code counts as 200000, the success value. Any other code, a null
 * wrapper from createHandler, or a failed parseData reports an exception for the seq via
 * notifyException; a decoded wrapper goes out through notifyData. The result tells the receive
 * worker whether to keep reading: true for every case handled here, including reported errors, and
 * false only for an IOException, a null decode result or a throw from notifyData.
 */
package app.socket.receive;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat.message.ProtocolServerResp;
import app.chat.message.ResponseCode;
import app.im.header.ImFrame;
import app.im.message.wrapper.MessageWrapper;
import app.log.Logger;
import app.net.ImLogger;
import app.net.command.Command;
import app.net.command.CommandRegistry;
import app.protocol.exception.ExceptionFactory;
import app.socket.api.SocketFacade;
import app.socket.dispatch.ResponseDispatcher;

import java.io.IOException;

import okio.ByteString;

public class PackageReceiver {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public boolean receive(ImFrame pack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pack}, this, changeQuickRedirect, false, 4387, new Class[]{ImFrame.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //派发给listener去处理
        ResponseDispatcher dispatcher = SocketFacade.sender;
        PatchProxyResult dispatchResult = PatchProxy.proxy(new Object[]{pack}, dispatcher, ResponseDispatcher.changeQuickRedirect, false, 4381, new Class[]{ImFrame.class}, Boolean.TYPE);
        if (dispatchResult.isSupported) {
            return (Boolean) dispatchResult.result;
        }
        try {
            ProtocolServerResp resp = ProtocolServerResp.ADAPTER.decode(pack.body);
            if (resp != null) {
                int code = resp.code == null ? 200000 : resp.code;
                String cmd = resp.cmd;
                String subCmd = resp.subCmd;
                // A null seq becomes 0, and the check below replaces it with the command's id; for
                // example, a command whose id is 12 is dispatched with seq 12.
                int seq = resp.seq == null ? 0 : resp.seq;
                // An unsupported cmd/subCmd pair is only logged and still returns true, so the
                // reader keeps going and no callback is failed.
                Command cmdObj = Command.find(cmd, subCmd);
                if (cmdObj == null) {
                    Logger.logf("im_socket_receive_error NOT_SUPPORT %s&%s code=%s", cmd, subCmd, resp.code);
                    return true;
                }
                // 响应中没有seq时使用命令自带的seq
                if (seq <= 0) {
                    seq = cmdObj.id;
                }
                Logger.logf("im_socket_receive_raw seq=%s cmd=%s code=%s", seq, cmdObj, code);
                ImLogger.log("socket", "packageSender", "seq", "" + seq, "code", "" + code, "cmd", cmd, "subcmd", subCmd);
                ByteString data = resp.protocolContent;
                ResponseCode success = ResponseCode.PB_RESP_SUCCESS;
                if (code != 200000) {
                    dispatcher.notifyException(seq, ExceptionFactory.createException("DefaultPackageVoReceiver before get resp vo", code, cmd, subCmd, ""));
                    Logger.logf("im_socket_receive_error RESP_CODE_INVALID %s code=%s", cmdObj, code);
                    return true;
                }
                // createHandler supplies the wrapper for this command. A null result is reported
                // as code -9 before any decoding is tried.
                MessageWrapper vo = CommandRegistry.createHandler(cmdObj);
                if (vo == null) {
                    dispatcher.notifyException(seq, ExceptionFactory.createException("DefaultPackageVoReceiver before decode cmd =" + cmd + " subcmd =" + subCmd, -9, cmd, subCmd, ""));
                    Logger.log("sockettiaoshi baseRespDataVo instance error cmdObj = " + cmdObj);
                    return true;
                }
                vo.cmd = cmdObj;
                boolean decoded;
                // Any Throwable from parseData counts as a decode failure reported as code -10, so
                // a malformed body does not propagate. A missing protocolContent is passed to
                // parseData as null.
                try {
                    decoded = vo.parseData(data == null ? null : data.toByteArray());
                } catch (Throwable e) {
                    Logger.logf("im_socket_receive_error %s", cmdObj);
                    decoded = false;
                }
                Logger.log("sockettiaoshi DefaultPackageVoReceiver baseRespDataVo " + vo.cmd);
                if (!decoded) {
                    dispatcher.notifyException(seq, ExceptionFactory.createException("DefaultPackageVoReceiver after decode", -10, cmd, subCmd, ""));
                    Logger.log("sockettiaoshi data receive not right");
                    return true;
                }
                // A Throwable from notifyData is logged and falls through to return false, which
                // makes the worker stop reading.
                try {
                    dispatcher.notifyData(seq, vo);
                    return true;
                } catch (Throwable th) {
                    Logger.log("sockettiaoshi th = " + th.getMessage());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
