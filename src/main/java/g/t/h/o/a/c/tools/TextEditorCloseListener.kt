/*
 * Closes the text editor dialog on a click. It hides the soft keyboard using the clicked view's
 * window token, dismisses the fragment, then reads the edit text's current contents.
 */
package g.t.h.o.a.c.tools

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.image.editor.ui.tools.TextEditorDialogFragment

/**
 * 关闭文本编辑器
 */
class TextEditorCloseListener(val fragment:TextEditorDialogFragment):View.OnClickListener{
    /**
     * v is typed non-null here, so v.windowToken is read without a null check.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf(fragment,v), null,
                TextEditorDialogFragment.changeQuickRedirect,
                true,6999, arrayOf(TextEditorDialogFragment::class.java, View::class.java),Void.TYPE).isSupported){
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v)

        // 隐藏键盘
        fragment.mInputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)

        // 关闭对话框
        fragment.dismiss()
        // The field is read after dismiss, so it yields whatever text the EditText holds at that
        // moment.
        val inputText: String = fragment.mAddTextEditText.text.toString()
        inputText.length
        NBSActionInstrumentation.onClickEventExit()
    }
}
