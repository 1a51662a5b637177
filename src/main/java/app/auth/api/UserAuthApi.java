/*
 * Declares five form-encoded POST calls used by the user auth flow. Each method takes the full
 * endpoint as its first argument, so no fixed path is set here and callers choose the address on
 * every call. Single values become named form fields. A null argument leaves its field out of the
 * body, as Retrofit does for @Field.
 */
package app.auth.api;

import app.network.call.NetworkCall;

import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo;
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo;
import com.ralsavex.module.takephoto.vo.UserAuthSignVo;
import com.ralsavex.module.takephoto.vo.UserAuthTextVo;
import com.ralsavex.module.takephoto.vo.UserCardInfoVo;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserAuthApi {
    @FormUrlEncoded
    @POST
    NetworkCall<UserAuthTextVo> fetchAuthText(@Url String sContainer, @Field("sourcecode") String sEXTRA_SOURCE_CODE, @Field("strategyid") String sEXTRA_STRATEGY_ID, @Field("authtype") String sEXTRA_AUTH_TYPE);

    /**
     * Field names such as strategyid, sourcecode, authtype and zljToken are reused as keys in the
     * map sent to fetchAuthCallback.
     */
    @FormUrlEncoded
    @POST
    NetworkCall<UserAuthSignVo> fetchAuthSign(@Url String sContainer, @Field("sourcecode") String sEXTRA_SOURCE_CODE, @Field("strategyid") String sEXTRA_STRATEGY_ID, @Field("name") String sEXTRA_NAME, @Field("cardid") String sEXTRA_CARD_ID, @Field("authtype") String sEXTRA_AUTH_TYPE, @Field("zljToken") String sEXTRA_ZLJ_TOKEN);

    /**
     * Takes the whole form as a map, so the caller decides the keys; SignRecognitionCallback
     * builds one with thirteen entries.
     */
    @FormUrlEncoded
    @POST
    NetworkCall<UserAuthCallbackVo> fetchAuthCallback(@Url String sContainer, @FieldMap Map<String, String> sParams);

    @FormUrlEncoded
    @POST
    NetworkCall<UserAuthErrorToastVo> fetchAuthErrorToast(@Url String sContainer, @FieldMap Map<String, String> sParams);

    @FormUrlEncoded
    @POST
    NetworkCall<UserCardInfoVo> fetchCardInfo(@Url String sContainer, @Field("agreementno") String sEXTRA_AGREEMENT_NO, @Field("authtype") String sEXTRA_AUTH_TYPE);
}
