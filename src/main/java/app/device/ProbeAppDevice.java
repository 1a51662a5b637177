package app.device;

import com.meituan.robust.ChangeQuickRedirect;

/** The patch slot of the device-probe helpers. */
public final class ProbeAppDevice {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProbeAppDevice() {
    }
}
