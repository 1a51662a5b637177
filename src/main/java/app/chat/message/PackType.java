/*
 * Names the three packet kinds (request, response and push) as Wire enum constants with codes 1 to
 * 3, and PARSER converts between those integers and the constants.
 */
package app.chat.message;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

import com.squareup.wire.EnumAdapter;

/**
 * Usage：包类型
 */

public enum PackType implements WireEnum {
	/**
	 * 请求包
	 */
	PACK_TYPE_REQ(1),
	/**
	 * 应答包
	 */
	PACK_TYPE_RESP(2),
	/**
	 * 推送包
	 */
	PACK_TYPE_NOTIFY(3),
	;
	public final int value;
	/**
	 * One shared adapter instance, created when the class loads.
	 */
	public static final ProtoAdapter<PackType> PARSER = new PackTypeResolver();

	private PackType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

	public static final class PackTypeResolver extends EnumAdapter<PackType> {
		public PackTypeResolver() {
			super(PackType.class);
		}

		/**
		 * Returns null for 0, 4 or any other value outside 1 to 3.
		 */
		@Override
		protected PackType fromValue(int value) {
			PackType retValue = null;
			switch(value) {
				case 1:
					{
						retValue = PACK_TYPE_REQ;
						break;
					}
				case 2:
					{
						retValue = PACK_TYPE_RESP;
						break;
					}
				case 3:
					{
						retValue = PACK_TYPE_NOTIFY;
						break;
					}
			}
			return retValue;
		}
	}
}
