/*
 * Shares one DeviceUniqueId instance, typed as WebEmptyCallback, through an interface constant.
 */
package app.device.id;

import app.service.ServiceLocator;
import app.web.listener.WebEmptyCallback;

public interface WebPrerenderBridge extends ServiceLocator {

	WebEmptyCallback listener = new DeviceUniqueId();
}
