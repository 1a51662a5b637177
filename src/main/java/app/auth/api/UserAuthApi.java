package app.auth.api;

import app.network.call.NetworkCall;

import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo;
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo;
import com.ralsavex.module.takephoto.vo.UserAuthSignVo;
import com.ralsavex.module.takephoto.vo.UserAuthTextVo;
import com.ralsavex.module.takephoto.vo.UserCardInfoVo;

import java.util.Map;

import n.s.c_2;
import n.s.d_2;
import n.s.e_2;
import n.s.o_2;
import n.s.x;

/**
 * Every method takes the full request address as its first argument; the flow classes pass
 * complete https addresses.
 */
public interface UserAuthApi {
    @e_2
    @o_2
    NetworkCall<UserAuthTextVo> fetchAuthText(@x String sContainer, @c_2("sourcecode") String sEXTRA_SOURCE_CODE, @c_2("strategyid") String sEXTRA_STRATEGY_ID, @c_2("authtype") String sEXTRA_AUTH_TYPE);

    /**
     * The quoted names are the field keys sent. strategyid, sourcecode, authtype and zljToken
     * reappear in the map built for fetchAuthCallback.
     */
    @e_2
    @o_2
    NetworkCall<UserAuthSignVo> fetchAuthSign(@x String sContainer, @c_2("sourcecode") String sEXTRA_SOURCE_CODE, @c_2("strategyid") String sEXTRA_STRATEGY_ID, @c_2("name") String sEXTRA_NAME, @c_2("cardid") String sEXTRA_CARD_ID, @c_2("authtype") String sEXTRA_AUTH_TYPE, @c_2("zljToken") String sEXTRA_ZLJ_TOKEN);

    @e_2
    @o_2
    NetworkCall<UserAuthCallbackVo> fetchAuthCallback(@x String sContainer, @d_2 Map<String, String> sParams);

    @e_2
    @o_2
    NetworkCall<UserAuthErrorToastVo> fetchAuthErrorToast(@x String sContainer, @d_2 Map<String, String> sParams);

    @e_2
    @o_2
    NetworkCall<UserCardInfoVo> fetchCardInfo(@x String sContainer, @c_2("agreementno") String sEXTRA_AGREEMENT_NO, @c_2("authtype") String sEXTRA_AUTH_TYPE);
}
