/*
 * Handles a failed HTTP request by passing the localized network-retry message, resolved through
 * the service locator's context, to the ErrorListener given at construction.
 */
package app.scan.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.net.HttpClient;
import app.net.Response;
import app.net.request.Request;
import app.service.ServiceLocator;

public class ErrorMessageCallback implements HttpClient<Object>{
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ErrorListener callback;

    public ErrorMessageCallback(GeneralReport report, ErrorListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, Response response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 17171,
                new Class[]{Request.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener makes the failure a no-op, and the message is looked up only when a
        // listener exists.
        if(callback!=null){
            callback.onError(ServiceLocator.getResourceProvider().getContext()
                    .getString(StringIds.network_error_please_retry));
        }
    }

}
