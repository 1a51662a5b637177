/*
 * Builds and shows a modal alert with a title, a message, an optional edit box and up to two
 * visible buttons, and can count down on buttons while it is showing. Builder.build inflates the
 * layout and wires the clicks so that each click dismisses the dialog before any listener runs. It
 * also hands its per-button seconds to the dialog. On the first show, onCreate finds the content
 * frame and makes the subscription store; show then looks the buttons up and starts one RxJava
 * interval per configured button. dismiss stops every stored interval, so countdowns live only
 * between show and dismiss.
 */
package com.ralsavex.uilib.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.common.ui.lib.DimenResources;
import app.common.ui.lib.DrawableResources;
import app.common.ui.lib.IdResources;
import app.common.ui.lib.ImageInfoReporter;
import app.common.ui.lib.LogMessages;
import app.common.ui.lib.ImageLoader;
import app.common.ui.lib.CountdownTickFunction;
import app.common.ui.lib.LayoutResources;
import app.common.ui.lib.DaoSession;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 可以自定义弹出Alert(可带文字提示）
 */
@Deprecated
public class ZZAlert extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Entrance animation loaded in onCreate and replayed on the content frame each time onStart
     * runs.
     */
    public Animation dialogInAnimation;
    /**
     * The window's content frame, found in onCreate. show searches it for the buttons, so show
     * relies on onCreate having run first, which Dialog.show does on the first call.
     */
    public View contentView;

    /**
     * Filled in by show from the content frame. It is null before then, or if the layout lacks
     * that id.
     */
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;

    /**
     * 倒计时秒数
     */
    public SparseArray<Integer> countdownSeconds;
    /**
     * 倒计时等待任务
     */
    public SparseArray<Subscription> countdowns;
    /**
     * 倒计时监听器
     */
    public OnCountdownListener buttonClickListener;
    /**
     * 倒计时的text {@link #countdownFormat}
     */
    public String countdownFormat = "%s (%ss)";

    /**
     * The builder passes its theme here, falling back to the default alert style when none is set.
     */
    public ZZAlert(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // countdowns is created in onCreate, so it is null if the dialog was never created.
        // The window is dismissed before the countdowns are stopped.
        super.dismiss();
        if (countdowns == null) {
            return;
        }
        // dismiss时取消倒计时
        for (int i = 0; i < countdowns.size(); ++i) {
            // keyAt walks the keys in ascending order. Each key is a button index (0, 1 or 2) as
            // filtered in show.
            int key = countdowns.keyAt(i);
            Subscription subscription = countdowns.get(key);
            // Subscriptions that have already finished or been cancelled are left alone.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14967, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // android.R.id.content is the frame that holds the view given to setContentView, which
        // here is the inflated alert layout.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Loaded once per creation and reused by onStart on every start.
        dialogInAnimation = AnimationUtils.loadAnimation(getContext(), DaoSession.common_dialog_in);
        // Created here, so both dismiss and the countdown store see null until the dialog is first
        // created.
        countdowns = new SparseArray<>();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (contentView != null) {
            // Runs on every start, so a dialog that is hidden and shown again animates in again.
            contentView.startAnimation(dialogInAnimation);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On the first show, super.show calls onCreate, which sets the contentView used just
        // below.
        super.show();
        // Looked up on every show, after the window exists. The builder's click listeners are set
        // on these same buttons.
        positiveButton = contentView.findViewById(IdResources.zz_alert_positive);
        neutralButton = contentView.findViewById(IdResources.zz_alert_neutral);
        negativeButton = contentView.findViewById(IdResources.zz_alert_negative);
        // A dialog made directly with the constructor has no seconds map, so no countdown starts.
        if (countdownSeconds != null) {
            for (int i = 0; i < countdownSeconds.size(); ++i) {
                // Keys come in ascending order. For example, the map {1: 5, 3: 2} starts a
                // five-second countdown on the positive button and skips key 3.
                Integer which = countdownSeconds.keyAt(i);
                Integer second = countdownSeconds.get(which);
                // 只支持三个按钮，其他的忽略（0：否，1：是，2：中立）
                if (which != 0 && which != 1 && which != 2) {
                    continue;
                }
                // 0秒的忽略
                if (second == null || second <= 0) {
                    continue;
                }
                Button button = null;
                if (which == 0) {
                    button = negativeButton;
                } else if (which == 1) {
                    button = positiveButton;
                } else if (which == 2) {
                    button = neutralButton;
                }
                // 不存在的按钮忽略
                if (button == null) {
                    continue;
                }
                // Only a missing button is skipped. A hidden one, such as the neutral button that
                // the builder sets to GONE, still gets its countdown.
                startCountDown(which, button, second);
            }
        }
    }

    /**
     * 启动倒计时
     * @param which 按钮ID
     * @param button 按钮
     * @param timeCount time
     */
    private void startCountDown(int which, Button button, Integer timeCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(which), button, timeCount}, this, changeQuickRedirect, false, 14970, new Class[]{int.class, Button.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Covers direct calls; show already filters out counts of zero or less.
        if (timeCount <= 0) {
            return;
        }
        // The label is read before any tick changes it, and it is passed to the subscriber along
        // with which.
        String buttonText = button.getText().toString();
        // interval(0, 1 s) emits 0 at once and then one value each second. take(timeCount + 1)
        // stops after timeCount + 1 ticks, so a count of 3 gives ticks 0, 1, 2 and 3 spread over
        // three seconds. Each tick passes through the mapper built with this dialog and the count,
        // and the on-subscribe action is given the button. observeOn(mainThread) delivers the
        // results to the subscriber on the main thread.
        Subscription subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(timeCount + 1)
                .map(new CountdownTickFunction(this, timeCount)).subscribeOn(Schedulers.computation())
                .doOnSubscribe(new ImageLoader(this, button)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogMessages(this, button, which, buttonText));
        // 注册回调并存起来，以便后面cancel
        if (buttonClickListener != null) {
            // Fires once per started countdown, after subscribe returns. build sets this field to
            // null, so only a listener assigned to the field after build receives the call.
            buttonClickListener.onCountdownStart(button, which, timeCount);
        }
        // Stored under the button index so that dismiss can cancel it.
        countdowns.append(which, subscription);
    }

    /**
     * 可以自定义弹出Alert(可带文字提示）
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The layout inflated by the latest build call. The click listeners pass it to
         * OnAlertClickListener as the view argument.
         */
        public View contentView;// 整体路径
        public Context context;// 上下文内容
        /**
         * A value of zero or below means build uses the default alert style.
         */
        public int theme = 0;// 主题

        public String negativeText;// 否文案
        /**
         * A null positive text hides the positive button and its divider, leaving the negative
         * button alone with the single-button background.
         */
        public String positiveText;// 是文案
        /**
         * Called only when the matching text is also set, and only after the dialog has been
         * dismissed.
         */
        public OnAlertClickListener negativeListener;// 点击否的监听
        public OnAlertClickListener positiveListener;// 点击是的监听

        public boolean cancelable;// 是否可取消
        public CharSequence title;// 标题
        public CharSequence message;// 消息
        /**
         * Any view set here is placed under the message. Setting showEditText replaces it with a
         * newly inflated EditText.
         */
        public View editText;// 编辑框
        public boolean showEditText;// 是否展示编辑框
        /**
         * Maps a button index (0 negative, 1 positive, 2 neutral) to its seconds. The dialog
         * receives this same map object, so puts made on the builder after build still take effect
         * if they come before show.
         */
        public SparseArray<Integer> countdownSeconds;// 倒计时

        public Builder(Context mContext) {
            this.context = mContext;
            // Starts empty, so a built dialog always has a map, and show simply finds nothing to
            // count.
            this.countdownSeconds = new SparseArray<>();
        }

        /**
         * 利用builder来建造Alert
         * @return
         */
        @SuppressLint("InflateParams")
        public ZZAlert build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14988, new Class[0], ZZAlert.class);
            if (proxyResult.isSupported) {
                return (ZZAlert) proxyResult.result;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // For example, a theme of 0 or -1 becomes the default alert style. The chosen value
            // stays in the builder for later builds.
            if (theme <= 0) {
                theme = ImageInfoReporter.alert_style;
            }
            // Created before the views so that the click listeners below can capture it and
            // dismiss it.
            final ZZAlert dialog = new ZZAlert(context, theme);
            // No parent is given, so the root's own layout params are dropped. The window width is
            // set from a dimension further down.
            contentView = inflater.inflate(LayoutResources.uilib_alert_view, null);
            // INVISIBLE keeps the close button's space in the layout. The icon is set to GONE and
            // takes no space.
            contentView.findViewById(IdResources.close_btn).setVisibility(View.INVISIBLE);
            ((ImageView) contentView.findViewById(IdResources.zz_alert_icon)).setVisibility(View.GONE);

            // 设置标题
            if (title != null && title.toString().trim().length() != 0) {
                ((TextView) contentView.findViewById(IdResources.zz_alert_title)).setText(title);
            } else {
                ((TextView) contentView.findViewById(IdResources.zz_alert_title)).setVisibility(View.GONE);
            }

            // Button lookups for the builder. show repeats these lookups to fill the dialog's own
            // fields.
            final Button positiveBtn = contentView.findViewById(IdResources.zz_alert_positive);
            final Button neutrualBtn = contentView.findViewById(IdResources.zz_alert_neutral);
            final Button negativeBtn = contentView.findViewById(IdResources.zz_alert_negative);
            // The builder offers only two buttons, so the neutral button and its divider are
            // always hidden.
            neutrualBtn.setVisibility(View.GONE);
            contentView.findViewById(IdResources.zz_alert_second_line).setVisibility(View.GONE);

            // 设置正向按钮的权限
            if (positiveText != null) {
                positiveBtn.setText(positiveText);
                if (positiveListener != null) {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14994, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                            // The dismiss comes before the listener, so the listener runs with the
                            // dialog closing and, once shown, its countdowns cancelled.
                            dialog.dismiss();
                            // The listener receives the inflated layout rather than the button,
                            // plus DialogInterface.BUTTON_POSITIVE, which is -1.
                            positiveListener.onClick(contentView, DialogInterface.BUTTON_POSITIVE);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14995, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            // Without a listener, a click only closes the dialog.
                            dialog.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                // With the positive button hidden, the divider between the buttons goes too, and
                // the negative button takes the background for a lone button.
                positiveBtn.setVisibility(View.GONE);
                contentView.findViewById(IdResources.zz_alert_single_line).setVisibility(View.GONE);
                negativeBtn.setBackgroundResource(DrawableResources.alert_single_button_background);
            }

            // 设置反向按钮的权限
            if (negativeText != null) {
                negativeBtn.setText(negativeText);
                if (negativeListener != null) {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14996, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            dialog.dismiss();
                            // Same order as for the positive button: dismiss first, then the
                            // listener gets the layout and BUTTON_NEGATIVE, which is -2.
                            negativeListener.onClick(contentView, DialogInterface.BUTTON_NEGATIVE);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14997, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            dialog.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                // Without negative text the button is still shown, labelled "取消". A click
                // dismisses the dialog.
                negativeBtn.setText("取消");
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        dialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // When both texts are null, the positive button was already hidden above and the
                // default 取消 button is the only one left.
                if (positiveText == null) {
                    negativeBtn.setBackgroundResource(DrawableResources.alert_single_button_background);
                }
            }

            // 设置消息文案
            if (message != null) {
                TextView messageView = (TextView) contentView.findViewById(IdResources.zz_alert_message);

                ((TextView) contentView.findViewById(IdResources.zz_alert_message)).setText(message);
                TextView view = (TextView) contentView.findViewById(IdResources.zz_alert_message);

                // Posting defers the check until the text view has been laid out. Before layout
                // getLineCount returns 0, so the alignment cannot be chosen at this point.
                view.post(new Runnable() {
                    public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        if (nbsRunnableInspect != null) {
                            nbsRunnableInspect.preRunMethod();
                        }
                        {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14998, new Class[0], Void.TYPE).isSupported) {
                                if (nbsRunnableInspect != null) {
                                    nbsRunnableInspect.sufRunMethod();
                                }
                                return;
                            }
                            // For example, a message that wraps to two lines is left-aligned,
                            // while a one-line message is centred horizontally.
                            if (((TextView) contentView.findViewById(IdResources.zz_alert_message)).getLineCount() > 1) {
                                ((TextView) contentView.findViewById(IdResources.zz_alert_message)).setGravity(Gravity.LEFT);
                            } else {
                                ((TextView) contentView.findViewById(IdResources.zz_alert_message)).setGravity(Gravity.CENTER_HORIZONTAL);
                            }
                        }
                        if (nbsRunnableInspect != null) {
                            nbsRunnableInspect.sufRunMethod();
                        }
                    }
                });
            } else {
                ((TextView) contentView.findViewById(IdResources.zz_alert_message)).setVisibility(View.GONE);
            }

            // An inflated EditText replaces any editText view already set on the builder.
            if (showEditText) {
                editText = (EditText) inflater.inflate(LayoutResources.uilib_alert_edit_text, null);
            }

            // The message keeps full width and wrapped height, and the edit view is added after it
            // in the content layout.
            if (editText != null) {
                ((TextView) contentView.findViewById(IdResources.zz_alert_message)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ((LinearLayout) contentView.findViewById(IdResources.zz_alert_content_layout)).addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            // 将contentView and dialog 绑定
            dialog.setContentView(contentView);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // getDimension returns pixels as a float, and the cast truncates them, so 280.7
            // becomes 280.
            layoutParams.width = (int) this.context.getResources().getDimension(DimenResources.alert_dialog_content_width);

            dialog.getWindow().setAttributes(layoutParams);
            dialog.setCancelable(cancelable);

            // show starts countdowns only from this map.
            dialog.countdownSeconds = this.countdownSeconds;
            dialog.buttonClickListener = null;
            // Returned without being shown. Calling show runs onCreate and then starts the
            // countdowns.
            return dialog;
        }
    }

    /**
     * 外部按钮管理
     */
    public interface OnAlertClickListener {
        /**
         * 点击按钮管理器
         * @param v 按钮
         * @param which 按钮取值
         */
        void onClick(View v, int which);
    }

    /**
     * 按钮倒计时事件
     */
    public interface OnCountdownListener {
        /**
         * 按钮点击事件
         * @param button 按钮
         * @param which 按钮值
         * @param second 按钮时间数
         */
        void onCountdownClick(View button, int which, int second);

        /**
         * 倒计时开始
         * @param button 按钮
         * @param which 按钮值
         * @param second 按钮时间
         */
        void onCountdownStart(View button, int which, int second);

        /**
         * 倒计时结束处理
         * @param button 按钮
         * @param which 按钮值
         * @param second 按钮时间
         */
        void onCountdownFinish(View button, int which, int second);
    }
}
