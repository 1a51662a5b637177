/*
 * Contract between a dialog host and its content presenter. The host supplies the model, fragment,
 * event handler and dismiss holder through setters, then gets the root view from createView. It
 * signals later stages through start, onPrepared and onDialogCreated.
 */
package app.dialog.base;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dialog.callback.DialogResultListener;
import app.dialog.registry.DialogArgs;

public interface DialogContract<T> {
    /**
     * @return 弹窗的根View
     */
    View createView(ViewGroup root);

    /**
     * @param model 携带数据以及标签
     */
    void setModel(DialogArgs<T> model);

    /**
     * @param fragment 弹窗所在的Fragment
     */
    void setFragment(Fragment fragment);

    /**
     * @param handler 接收弹窗事件的监听者
     */
    void setHandler(BaseEventListener handler);

    void start();

    /**
     * @param base 用于关闭弹窗的对象
     */
    void setListener(Object base);

    /**
     * 关闭弹窗并置空监听器
     */
    void dismissDialog();

    /**
     * 发送弹窗事件
     */
    void sendMessage(int what);

    /**
     * 设置弹窗的结果监听
     */
    void setResultListener(DialogResultListener listener);

    void onPrepared();

    void onDialogCreated(Dialog dialog);
}
