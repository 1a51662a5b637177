/*
 * An IM login's values are gathered in LoginBuilder through chained setters, each returning the
 * builder, and build() copies them into an immutable LoginParams, which ContactCache.load hands to
 * the relogin trigger.
 */
package app.core.im.sdk.client.login;

/** What an IM login sends: the user's uid and ppu token, the device id and the client version. */
public class LoginParams {
    public final long uid;
    public final String ppu;
    public final String deviceId;
    public final String version;
    public final int umType;

    /**
     * Fields are copied once here, so setting the builder again after build() leaves earlier
     * params unchanged.
     */
    private LoginParams(LoginBuilder builder) {
        this.uid = builder.uid;
        this.ppu = builder.ppu;
        this.deviceId = builder.deviceId;
        this.version = builder.version;
        this.umType = builder.umType;
    }

    public static class LoginBuilder {
        private long uid;
        private String ppu;
        private String deviceId;
        private String version;
        private int umType;

        public LoginBuilder setUid(long uid) {
            this.uid = uid;
            return this;
        }

        public LoginBuilder setPpu(String ppu) {
            this.ppu = ppu;
            return this;
        }

        public LoginBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public LoginBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public LoginBuilder setUmType(int umType) {
            this.umType = umType;
            return this;
        }

        /**
         * Nothing is checked: an unset uid or umType stays 0 and unset strings stay null.
         */
        public LoginParams build() {
            return new LoginParams(this);
        }
    }
}
