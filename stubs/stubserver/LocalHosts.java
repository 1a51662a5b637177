// Stands in for the network between the app and its backend hosts (which cannot be reached): the
// setting that points the program's hosts at this machine. While a target is set, every request
// an OkHttp client of the program sends to a host of the app's domains (*.example) goes to
// http://<target> instead, with the original host in the X-Original-Host header.
package stubserver;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class LocalHosts {

    /** "127.0.0.1:port", or null when the program talks to its real hosts. Read from the system
     * property app.hosts.local when not set in code. */
    private static volatile String target;

    private static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(rewrite(chain.request()));
        }
    };

    private LocalHosts() {
    }

    public static void setTarget(String hostAndPort) {
        target = hostAndPort;
    }

    public static String getTarget() {
        String t = target;
        return t != null ? t : System.getProperty("app.hosts.local");
    }

    /** True for the hosts the program names (all under the .example domains). */
    public static boolean isAppHost(String host) {
        return host != null && (host.endsWith(".example") || host.equals("example"));
    }

    /** The request as it is sent: to the target when the setting is on and the host is the app's. */
    public static Request rewrite(Request request) {
        String t = getTarget();
        HttpUrl url = request.url();
        if (t == null || !isAppHost(url.host())) {
            return request;
        }
        int colon = t.lastIndexOf(':');
        HttpUrl local = url.newBuilder().scheme("http").host(t.substring(0, colon))
                .port(Integer.parseInt(t.substring(colon + 1))).build();
        return request.newBuilder().url(local).header("X-Original-Host", url.host()).build();
    }

    /** The host and port a socket of the program connects to for the given host and port. */
    public static String[] socketAddress(String host, int port, int localPort) {
        String t = getTarget();
        if (t == null || !isAppHost(host)) {
            return new String[]{host, String.valueOf(port)};
        }
        return new String[]{t.substring(0, t.lastIndexOf(':')), String.valueOf(localPort)};
    }

    /** Adds the rewrite to a client builder (once). */
    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        if (!builder.interceptors().contains(INTERCEPTOR)) {
            builder.interceptors().add(0, INTERCEPTOR);
        }
        return builder;
    }
}
