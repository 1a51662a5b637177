/*
 * Turns a failed call's result code into the matching exception type, copying the command,
 * sub-command and sequence onto it.
 */
package app.protocol.exception;

import app.chat.message.LoginResponseCode;
import app.chat.message.ResponseCode;
import app.socket.api.ImException;

public class ExceptionFactory {
    public static ImException createException(String rpcUrl, int resultCode, String cmd, String subCmd, String seq) {
        LoginResponseCode respCode = LoginResponseCode.PB_ZZ_USER_LOGIN_RESP_COOKIE_ERROR;
        //cookie异常，401017 即 PB_ZZ_USER_LOGIN_RESP_COOKIE_ERROR
        if (resultCode == 401017) {
            ImException ex = new CookieException("PPU错误#" + rpcUrl);
            ex.code = resultCode;
            ex.subCmd = subCmd;
            ex.cmd = cmd;
            ex.seq = seq;
            return ex;
        }

        //其他错误：200000 即 PB_RESP_SUCCESS，或非正数的返回码
        ResponseCode resCode = ResponseCode.PB_RESP_SUCCESS;
        // 200000 or a non-positive code such as 0 or -1 lands here. The code goes in through the
        // constructor, so it is not assigned afterwards.
        if (resultCode == 200000 || resultCode <= 0) {
            ImException ex = new OtherErrorException("其他错误#" + rpcUrl, resultCode);
            ex.subCmd = subCmd;
            ex.cmd = cmd;
            ex.seq = seq;
            return ex;
        }

        //接口异常
        ImException ex = new ApiCodeException("code不是20000#" + rpcUrl);
        ex.code = resultCode;
        ex.subCmd = subCmd;
        ex.cmd = cmd;
        ex.seq = seq;
        return ex;
    }
}
