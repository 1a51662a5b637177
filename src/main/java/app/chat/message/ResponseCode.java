/*
 * Lists the general response codes as Wire enum constants: 200000 for success, 4000xx for
 * client-side errors and 5xxxxx for server-side ones, where the hundreds digit groups the service
 * called, such as 5001xx for das and 5003xx for antispam. getValue hands out the stored integer,
 * and the nested resolver maps an integer back to its constant.
 */
package app.chat.message;

import com.squareup.wire.WireEnum;

import com.squareup.wire.EnumAdapter;

/**
 * Usage：通用信息返回码
 */

public enum ResponseCode implements WireEnum {
	PB_RESP_SUCCESS(200000),//成功返回
	PB_RESP_SERVER_ERROR(500000),//服务器错误
	PB_RESP_SERVER_DAS_ERRROR(500100),//server 调用 das 错误
	PB_RESP_SERVER_DAS_TIMEOUT(500101),//server 调用 das 超时
	PB_RESP_SERVER_DAS_CREATE_ANONYMSESSION(500102),// server 调用 das 创建匿名 session 错误
	PB_RESP_SERVER_DAS_CHECK_ANONYMSESSION(500103),// server 调用 das 验证匿名 session 错误
	PB_RESP_SERVER_UMC_ERROR(500200),// server 调用 umc 错误
	PB_RESP_SERVER_UMC_TIMEOUT(500201),// server 调用 umc 超时
	PB_RESP_SERVER_ANTISPAM_ERROR(500300),// server 调用 反垃圾错误
	PB_RESP_SERVER_ANTISPAM_TIMEOUT(500301),// server 调用 反垃圾超时
	PB_RESP_SERVER_ROUTER_ERROR(500400),// server 调用 router 错误
	PB_RESP_SERVER_ROUTER_TIMEOUT(500401),// server 调用 router 超时
	/**
	 * 500500 stands alone, without the timeout code that sits beside the das, umc, antispam and
	 * router errors.
	 */
	PB_RESP_SERVER_CPC_ERROR(500500),

	//客户端错误码
	PB_RESP_CLIENT_ERROR(400000),
	PB_RESP_CLIENT_OP_NOT_PERMIT(400001),
	PB_RESP_CLIENT_LACK_PARAM(400002),
	PB_RESP_CLIENT_NEED_VCODE(400003),
	PB_RESP_CLIENT_VCODE_WRONG(400004),
	PB_RESP_CLIENT_REQ_FORBID(400005),
	PB_RESP_CLIENT_BLOCKED(400006),
	PB_RESP_SMS_CODE(400007),
	/**
	 * 400008 has no constant, so the sequence skips from 400007 to 400009.
	 */
	PB_RESP_CLIENT_NOT_LOGIN(400009),
	;
	/**
	 * The integer sent on the wire, distinct for each constant.
	 */
	public final int value;

	private ResponseCode(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

	public static final class ResponseCodeResolver extends EnumAdapter<ResponseCode> {
		protected ResponseCodeResolver() {
			super(null);
		}

		/**
		 * Covers the same 22 codes as the constants, ordered by number rather than by declaration.
		 * A constant added above needs a matching case here, or its code decodes to null. Example:
		 * 400008 or 500402 matches nothing and returns null.
		 */
		@Override
		protected ResponseCode fromValue(int value) {
			ResponseCode retValue = null;
			switch(value) {
				case 200000:
					{
						retValue = PB_RESP_SUCCESS;
						break;
					}
				case 400000:
					{
						retValue = PB_RESP_CLIENT_ERROR;
						break;
					}
				case 400001:
					{
						retValue = PB_RESP_CLIENT_OP_NOT_PERMIT;
						break;
					}
				case 400002:
					{
						retValue = PB_RESP_CLIENT_LACK_PARAM;
						break;
					}
				case 400003:
					{
						retValue = PB_RESP_CLIENT_NEED_VCODE;
						break;
					}
				case 400004:
					{
						retValue = PB_RESP_CLIENT_VCODE_WRONG;
						break;
					}
				case 400005:
					{
						retValue = PB_RESP_CLIENT_REQ_FORBID;
						break;
					}
				case 400006:
					{
						retValue = PB_RESP_CLIENT_BLOCKED;
						break;
					}
				case 400007:
					{
						retValue = PB_RESP_SMS_CODE;
						break;
					}
				case 400009:
					{
						retValue = PB_RESP_CLIENT_NOT_LOGIN;
						break;
					}
				// Server codes begin here, with 500000 as the generic server error ahead of the
				// per-service groups.
				case 500000:
					{
						retValue = PB_RESP_SERVER_ERROR;
						break;
					}
				case 500100:
					{
						retValue = PB_RESP_SERVER_DAS_ERRROR;
						break;
					}
				case 500101:
					{
						retValue = PB_RESP_SERVER_DAS_TIMEOUT;
						break;
					}
				case 500102:
					{
						retValue = PB_RESP_SERVER_DAS_CREATE_ANONYMSESSION;
						break;
					}
				case 500103:
					{
						retValue = PB_RESP_SERVER_DAS_CHECK_ANONYMSESSION;
						break;
					}
				case 500200:
					{
						retValue = PB_RESP_SERVER_UMC_ERROR;
						break;
					}
				case 500201:
					{
						retValue = PB_RESP_SERVER_UMC_TIMEOUT;
						break;
					}
				case 500300:
					{
						retValue = PB_RESP_SERVER_ANTISPAM_ERROR;
						break;
					}
				case 500301:
					{
						retValue = PB_RESP_SERVER_ANTISPAM_TIMEOUT;
						break;
					}
				case 500400:
					{
						retValue = PB_RESP_SERVER_ROUTER_ERROR;
						break;
					}
				case 500401:
					{
						retValue = PB_RESP_SERVER_ROUTER_TIMEOUT;
						break;
					}
				case 500500:
					{
						retValue = PB_RESP_SERVER_CPC_ERROR;
						break;
					}
			}
			return retValue;
		}
	}
}
