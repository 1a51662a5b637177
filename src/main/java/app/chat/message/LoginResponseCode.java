/*
 * Lists four login failure codes as Wire enum constants, each keeping its integer in value, which
 * getValue returns when the enum is written. The nested resolver maps an integer read from a
 * message back to its constant.
 */
package app.chat.message;

import com.squareup.wire.WireEnum;

import com.squareup.wire.EnumAdapter;

/**
 * Usage：登录返回码
 */

public enum LoginResponseCode implements WireEnum {
	PB_ZZ_USER_LOGIN_RESP_INVALID_COOKIE(401013),
	PB_ZZ_USER_LOGIN_RESP_ILLEGAL_CLIENT_IP(401014),
	PB_ZZ_USER_LOGIN_RESP_CLIENT_VERSION_TOO_OLD(401016),
	PB_ZZ_USER_LOGIN_RESP_COOKIE_ERROR(401017),;
	public final int value;

	private LoginResponseCode(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

	public static final class LoginResponseCodeResolver extends EnumAdapter<LoginResponseCode> {
		protected LoginResponseCodeResolver() {
			super(null);
		}

		/**
		 * Integers not listed, such as 401015 between the listed codes, match no case and give
		 * null.
		 */
		@Override
		protected LoginResponseCode fromValue(int value) {
			LoginResponseCode retValue = null;
			switch(value) {
				case 401013:
					{
						retValue = PB_ZZ_USER_LOGIN_RESP_INVALID_COOKIE;
						break;
					}
				case 401014:
					{
						retValue = PB_ZZ_USER_LOGIN_RESP_ILLEGAL_CLIENT_IP;
						break;
					}
				case 401016:
					{
						retValue = PB_ZZ_USER_LOGIN_RESP_CLIENT_VERSION_TOO_OLD;
						break;
					}
				case 401017:
					{
						retValue = PB_ZZ_USER_LOGIN_RESP_COOKIE_ERROR;
						break;
					}
			}
			return retValue;
		}
	}
}
