package app.dialog.factory;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import app.base.ui.dialog.module.DialogModule;
import app.base.ui.dialog.module.LifecycleModule;
import app.dialog.base.BaseEventListener;
import app.dialog.base.DialogContract;
import app.dialog.base.DialogLifecycle;
import app.dialog.callback.ImageLoadCallback;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;
import app.dialog.registry.DialogRegistry;

/**
 * Looks the type up in DialogRegistry, creates its content with the args and listener, and shows
 * it in a DialogFragmentV2 placed and styled by the config. Returns null when there is no
 * fragment manager or the type is not registered.
 */
public class DefaultFragmentFactory extends FragmentFactoryHolder {
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ImageLoadCallback createFragment(FragmentManager fm, DialogConfig config, DialogArgs args,
                                            String type, BaseEventListener<?> listener) {
        Class<? extends DialogContract> dialogClass = DialogRegistry.dialogClasses.get(type);
        if (fm == null || dialogClass == null) {
            return null;
        }
        DialogContract content;
        try {
            content = dialogClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create dialog " + type, e);
        }
        content.setModel(args);
        content.setHandler(listener);
        DialogFragmentV2 fragment = new DialogFragmentV2();
        fragment.module = content instanceof DialogLifecycle
                ? new LifecycleModule((DialogContract & DialogLifecycle) content) : new DialogModule(content);
        if (config != null) {
            fragment.displayMode = config.position;
            fragment.cancelable = config.cancelable;
            fragment.dismissOnBack = config.cancelable;
            fragment.backgroundEnabled = config.dimBackground;
        }
        fragment.show(fm, type);
        return fragment;
    }
}
