/*
 * Collects a dialog's type, args, config and event listener in public fields and passes them to a
 * fragment factory in show. create() makes an empty builder; callers fill its fields and then call
 * show with a FragmentManager to get the shown dialog as an ImageLoadCallback.
 */
package app.dialog.base;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dialog.callback.ImageLoadCallback;
import app.dialog.factory.DefaultFragmentFactory;
import app.dialog.factory.FragmentFactoryHolder;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;

/**
 * 弹窗构建类
 */
public class DialogBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String type;
    public DialogArgs args;
    public DialogConfig config;
    public BaseEventListener<?> listener;

    public ImageLoadCallback show(FragmentManager fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fm}, this, changeQuickRedirect, false, 15086,
                new Class[]{FragmentManager.class}, ImageLoadCallback.class);
        if (result.isSupported) {
            return (ImageLoadCallback) result.result;
        }
        // The factory comes from a redirect when one is installed; otherwise a new
        // DefaultFragmentFactory is made on each call.
        PatchProxyResult holderResult = PatchProxy.proxy(new Object[0], null, FragmentFactoryHolder.changeQuickRedirect,
                true, 15410, new Class[0], FragmentFactoryHolder.class);
        FragmentFactoryHolder factoryHolder = holderResult.isSupported
                ? (FragmentFactoryHolder) holderResult.result : new DefaultFragmentFactory();
        // No field is checked here, so null type, args, config or listener reach the factory as
        // they are.
        return factoryHolder.createFragment(fm, config, args, type, listener);
    }

    public static DialogBuilder create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15087,
                new Class[0], DialogBuilder.class);
        if (result.isSupported) {
            return (DialogBuilder) result.result;
        }
        return new DialogBuilder();
    }
}
