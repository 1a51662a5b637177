/*
 * Base for dialog content presenters: it inflates and binds the dialog's view, sends events to a
 * listener and asks a dismiss holder to close the dialog. The setters store the model, host
 * fragment, event handler and dismiss holder in public fields. createView, the post methods and
 * dismissDialog read those fields later. createView inflates getLayoutId() into the given root,
 * then calls initViews and then bindData. A null handler makes sendMessage and every post overload
 * send nothing. A null dialogListener makes sendMessage and dismissDialog do nothing.
 * dismissDialog is also skipped while the shared CoroutineUtils.animating flag is set.
 */
package app.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import java.util.Objects;

import foundation.cancel.Cancellable;
import app.dialog.callback.DialogResultListener;
import app.dialog.callback.ImageLoadCallback;
import app.dialog.dismiss.DataHolder;
import app.dialog.event.PictureEvent;
import app.dialog.registry.DialogArgs;
import app.base.ui.anim.state.CoroutineUtils;

@NBSInstrumented
public abstract class BaseDialog<T> implements DialogContract<T>, View.OnClickListener {
    /**
     * Redirect hook read by each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //上下文
    public Context context;
    /**
     * Host fragment; events carry it only when it also implements ImageLoadCallback.
     */
    public Fragment fragment;
    /**
     * Dismiss holder from setListener; dismissDialog clears it, so later dismiss calls return
     * early until a new holder is set.
     */
    public DataHolder dialogListener;
    /**
     * Model with data and tag; getModelTag returns null while it is unset.
     */
    public DialogArgs<T> args;
    /**
     * Default cancellable whose cancel does nothing; sendMessage calls release on it before any
     * other check.
     */
    public Cancellable animCallback = new Cancellable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override public void cancel() { }
    };
    /**
     * Set by createView and passed to initViews; null until then.
     */
    public View rootView;
    public BaseEventListener handler;

    /**
     * 配置关闭弹窗所用的对象，仅接收DataHolder类型
     */
    @Override
    public void setListener(Object phaser) {
        // Anything that is not a DataHolder, null included, is ignored and the previous holder
        // stays.
        if (phaser instanceof DataHolder) {
            dialogListener = (DataHolder) phaser;
        }
    }

    @Override
    public void sendMessage(int msg) {
        // When PatchProxy reports the call as supported, a redirect has handled it and the rest of
        // the body is skipped; most methods below open with the same guard.
        if (PatchProxy.proxy(new Object[]{new Integer(msg)}, this, changeQuickRedirect, false, 15077,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // release runs even when the null checks below stop the dispatch.
        if (animCallback != null) animCallback.release();
        // An event is sent only when both a dismiss holder and a handler are present.
        if (dialogListener == null) return;
        if (handler == null) return;
        //事件码固定为1000，不使用参数msg
        PictureEvent event = PictureEvent.obtain(1000);
        if (fragment instanceof ImageLoadCallback)
            event.fragment = (ImageLoadCallback) fragment;
        handler.onEvent(event);
        BaseEventListener current = handler;
        getModelTag();
        Objects.requireNonNull(current);
    }

    @Override
    public final View createView(ViewGroup root) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 15076,
                new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The container's context is stored so initViews and bindData can use it.
        context = root.getContext();
        // With attachToRoot false, the view gets layout params from root but is returned
        // unattached, and the caller adds it.
        rootView = LayoutInflater.from(root.getContext()).inflate(getLayoutId(), root, false);
        // initViews runs before bindData so the views are bound when bindData reads them.
        initViews(this, rootView);
        bindData();
        return rootView;
    }

    public abstract int getLayoutId();

    /**
     * Fills the bound views from args. Runs after initViews.
     */
    public void bindData() {
    }

    /**
     * Receives this instance as d, along with the freshly inflated root.
     */
    public abstract void initViews(BaseDialog<T> d, @NonNull View rootView);

    /**
     * Called when the dialog is cancelled by the back key.
     */
    public void onDialogCancel() {
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The listener is not stored here.
     */
    @Override
    public void setResultListener(DialogResultListener listener) {

    }

    @Override
    public void setModel(DialogArgs<T> model) {
        this.args = model;
    }

    @Override
    public void setHandler(BaseEventListener handler) {
        this.handler = handler;
    }

    @Override
    public void onDialogCreated(Dialog dialog) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void start() {

    }

    /**
     * 关闭弹窗，不设置关闭后的后置操作
     */
    @Override
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15078, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Nothing to close if setListener never got a DataHolder, or if an earlier call already
        // cleared it.
        if (dialogListener == null) return;
        boolean animating = CoroutineUtils.animating;
        // While an enter or exit animation holds the shared flag, the request is dropped, not
        // queued.
        if (animating) return;
        // Null means no follow-up action; both DataHolder implementations shown start their close
        // from this call.
        dialogListener.setDismissAction(null);
        // Dropping the holder makes repeated calls return at the null check.
        dialogListener = null;
        DialogFragmentV2.backState = 103;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls wrap every return path, the redirected one
        // included.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15085, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The base handler only reports the click to AutoTrackClick.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The event comes from PictureEvent.obtain, so only its code is set and obj stays null.
     */
    public void post(int what) {
        if (PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 15081,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        PictureEvent event = PictureEvent.obtain(what);
        // Unlike sendMessage, this needs no dismiss holder, only a handler.
        if (handler != null) {
            if (fragment instanceof ImageLoadCallback)
                event.fragment = (ImageLoadCallback) fragment;
            handler.onEvent(event);
            //回调后handler须仍非空
            BaseEventListener current = handler;
            getModelTag();
            Objects.requireNonNull(current);
            Objects.requireNonNull(handler);
            if (args != null) {
                Objects.requireNonNull(handler);
            }
        }
    }

    /**
     * Builds an event with both code and obj, either from the redirected PictureEvent factory or
     * by hand.
     */
    public void post(int what, Object obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), obj}, this, changeQuickRedirect, false, 15084,
                new Class[]{int.class, Object.class}, void.class).isSupported) {
            return;
        }
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what), obj}, null,
                PictureEvent.changeQuickRedirect, true, 15073, new Class[]{int.class, Object.class},
                PictureEvent.class);
        PictureEvent event;
        if (result.isSupported) {
            event = (PictureEvent) result.result;
        } else {
            event = new PictureEvent();
            event.code = what;
            event.obj = obj;
        }
        if (handler != null) {
            if (fragment instanceof ImageLoadCallback)
                event.fragment = (ImageLoadCallback) fragment;
            handler.onEvent(event);
            //回调后handler须仍非空
            BaseEventListener current = handler;
            getModelTag();
            Objects.requireNonNull(current);
            Objects.requireNonNull(handler);
            if (args != null) {
                Objects.requireNonNull(handler);
            }
        }
    }

    /**
     * Same flow as the Object overload; a call such as post(2, "x") binds here because String is
     * the more specific parameter type.
     */
    public void post(int what, String obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), obj}, this, changeQuickRedirect, false, 15083,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(what), obj}, null,
                PictureEvent.changeQuickRedirect, true, 15072, new Class[]{int.class, String.class},
                PictureEvent.class);
        PictureEvent event;
        if (result.isSupported) {
            event = (PictureEvent) result.result;
        } else {
            //字符串参数写入事件
            event = new PictureEvent();
            event.code = what;
            event.obj = obj;
        }
        if (handler != null) {
            if (fragment instanceof ImageLoadCallback)
                event.fragment = (ImageLoadCallback) fragment;
            handler.onEvent(event);
            //回调后handler须仍非空
            BaseEventListener current = handler;
            getModelTag();
            Objects.requireNonNull(current);
            Objects.requireNonNull(handler);
            if (args != null) {
                Objects.requireNonNull(handler);
            }
        }
    }

    /**
     * Returns args.tag, or null when no model has been set.
     */
    @Nullable
    public String getModelTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15079,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return args == null ? null : args.tag;
    }
}
