/*
 * Holds the settings shared by dialog dismiss holders: background-click behaviour, animation
 * resource IDs taken from DialogAnimRes, and animation switches, all public and mutable.
 * PopupDialog reads groupAnimRes, viewAnimRes, animateView, clickableDuringAnim and
 * dismissOnBackgroundClick, and uses simpleClassName as its log tag.
 */
package app.dialog.dismiss;

import app.dialog.anim.DialogAnimRes;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class DialogBase implements DataHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String simpleClassName = getClass().getSimpleName();

    //点击弹窗背景关闭弹窗
    public boolean dismissOnBackgroundClick = false;
    public int enterAnimRes = DialogAnimRes.ENTER;
    public int exitAnimRes = DialogAnimRes.EXIT;
    //弹窗View退出动画
    public int viewAnimRes = DialogAnimRes.VIEW;
    //弹窗容器退出动画
    public int groupAnimRes = DialogAnimRes.GROUP;
    public boolean autoDismiss = true;
    //是否对弹窗View执行退出动画
    public boolean animateView = true;
    //为true时退出动画开始后背景不可再点击
    public boolean clickableDuringAnim;
}
