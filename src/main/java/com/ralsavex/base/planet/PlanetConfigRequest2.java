package com.ralsavex.base.planet;

/**
 * The planet config: which app the user came from and how to go back to it.
 */
public class PlanetConfigRequest2 {

    public static class Response {
        /** The calling app's name. */
        public String appName;
        /** The link that leads back to the calling app. */
        public String callbackJumpUrl;
        /** The calling app's package, launched when the link can't be opened. */
        public String callbackPackageName;
    }
}
