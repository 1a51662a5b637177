package app.media.edit.ui

import android.view.View

/**
 * Contains click listeners as activity.
 *
 *
 * 包含activity中控件点击动作响应函数。
 */
interface EditImageClickActions {
    /**
     * Clicked quit button.
     *
     *
     * 点击退出按键。
     *
     * @param v The clicked view, which is always be the quit button here.
     *          被点击的view，这里始终为退出按键。
     */
    fun onClickClose(v: View)

    /**
     * Clicked cropping button.
     *
     *
     * 点击裁剪按键。
     *
     * @param v The clicked view, which is always be the cropping button here.
     *          被点击的view，这里始终为裁剪按键。
     */
    fun onClickCrop(v: View)

    /**
     * Clicked brush mosaic button.
     *
     *
     * 点击画笔马赛克按键。
     *
     * @param v The clicked view, which is always be the brush mosaic button here.
     *          被点击的view，这里始终为画笔马赛克按键。
     */
    fun onClickMosaic(v: View)

    /**
     * Clicked brush mark button.
     *
     *
     * 点击画笔按键。
     *
     * @param v The clicked view, which is always be the brush mark button here.
     *          被点击的view，这里始终为画笔按键。
     */
    fun onClickBrush(v: View)

    /**
     * Clicked beauty processing button.
     *
     *
     * 点击智能美颜按键。
     *
     * @param v The clicked view, which is always be the beauty processing button here.
     *          被点击的view，这里始终为智能美颜按键。
     */
    fun onClickBeauty(v: View)

    /**
     * Clicked delete button.
     *
     *
     * 点击删除按键。
     *
     * @param v The clicked view, which is always be the delete button here.
     *          被点击的view，这里始终为删除按键。
     */
    fun onClickDelete(v: View)

    /**
     * Clicked submit button.
     *
     *
     * 点击完成按键。
     *
     * @param v The clicked view, which is always be the submission button here.
     *          被点击的view，这里始终为完成按键。
     */
    fun onClickSubmit(v: View)
}
