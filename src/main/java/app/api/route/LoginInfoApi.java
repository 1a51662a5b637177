package app.api.route;

import app.api.route.annotation.ApiAction;
import app.api.route.annotation.ApiModule;
import app.api.route.model.ApiReq;
import app.api.route.model.ApiResult;
import app.login.state.UserStatusManager;

/**
 * The api the login-gated pages ask: mainApp/loginInfo/isLogin answers whether a user is logged
 * in (UserStatusManager).
 */
@ApiModule(module = "mainApp", controller = "loginInfo")
public class LoginInfoApi {

    @ApiAction(action = "isLogin", workThread = false)
    public void isLogin(ApiReq req) {
        ApiResult result = new ApiResult();
        result.request = req;
        result.code = 0;
        result.data = String.valueOf(UserStatusManager.INSTANCE.isLoggedIn());
        ApiRouter.getInstance().sendResult(result);
    }
}
