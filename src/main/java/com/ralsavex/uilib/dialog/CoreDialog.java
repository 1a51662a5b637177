/*
 * A Dialog that hands its back key to a BackKeyHandler given at construction, in place of the
 * default back behaviour.
 */
package com.ralsavex.uilib.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.base.ui.dialog.BackKeyHandler;

/**
 * 核心Dialog
 */
public class CoreDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    public BackKeyHandler listener;

    /**
     * CoreDialog 构造方法
     * @param context Context 对象
     * @param themeResId 主题
     * @param listener 接口
     */

    public CoreDialog(@NonNull Context context, @StyleRes int themeResId, BackKeyHandler listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dialog.onBackPressed is never called here, so the default cancel on back does not
        // happen. With a null listener the back key does nothing.
        if (listener != null) {
            listener.onBackPressed();
        }
    }
}
