package app.dialog.factory;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;

import app.dialog.base.BaseEventListener;
import app.dialog.callback.ImageLoadCallback;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;

/**
 * Creates and shows the host of a dialog type; DialogBuilder.show hands its fields on to it.
 */
public abstract class FragmentFactoryHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract ImageLoadCallback createFragment(FragmentManager fm, DialogConfig config, DialogArgs args,
                                                     String type, BaseEventListener<?> listener);
}
