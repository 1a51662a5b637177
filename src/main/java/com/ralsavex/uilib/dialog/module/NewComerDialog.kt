/*
 * Shows a new-customer dialog from a DialogParams payload. initViews looks up the child views
 * once, then bindData fills images, texts, price and up to two image buttons from the payload's
 * data. When a positive remaining time is given, a coroutine flow counts down in seconds: onTick
 * rewrites the countdown text each second and onFinish hides it. Taps dismiss the dialog and pass
 * a per-button code to post, and the two image buttons also open the URL stored in their view tag.
 * onDestroy cancels the countdown because its job runs in GlobalScope, outside the dialog's
 * lifecycle.
 */
package com.ralsavex.uilib.dialog.module

import android.view.View
import androidx.annotation.Keep
import app.web.format.PriceFormatter
import app.service.ServiceLocator
import app.router.RouteBusFactory
import app.modules.ui.LayoutIds
import app.modules.ui.ViewIds
import app.dialog.base.BaseDialog
import app.dialog.base.BaseDialog2
import image.display.FontHolder
import image.display.ImageLoadHelper
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * 新客弹层
 */
class NewComerDialog : BaseDialog2<NewComerDialog.DialogParams?>(), View.OnClickListener {

    private var bgImage: ZZSimpleDraweeView? = null
    private var titleView: ZZTextView? = null
    private var subTitleView: ZZTextView? = null
    private var contentImage: ZZSimpleDraweeView? = null
    private var priceView: ZZTextView? = null
    private var priceLabelView: ZZTextView? = null
    private var countdownView: ZZTextView? = null
    private var leftButtonBg: ZZSimpleDraweeView? = null
    private var rightButtonBg: ZZSimpleDraweeView? = null
    private var closeView: View? = null
    /**
     * The running countdown, kept so that a rebind or onDestroy can cancel it.
     */
    private var countdownJob: Job? = null
    /**
     * Text appended after every formatted countdown; onTick reads it, so bindData sets it before
     * the countdown starts.
     */
    private var remainTimeSuffix = ""


    override fun getLayoutId(): Int {
        return LayoutIds.new_comer_dialog
    }

    override fun bindData() {
        // Binding stops with nothing filled when either the params or their data are null, leaving
        // the views as inflated.
        val params = args ?: return
        val data = params.data ?: return
        ImageLoadHelper.setUrlNoAutoPlay(
            bgImage, ImageLoadHelper.getScaledUrl(
                data.backgroundUrl, 0
            )
        )
        titleView?.text = data.title
        subTitleView?.text = data.subTitle
        closeView?.setOnClickListener(this)
        //内容图片
        ImageLoadHelper.setUrlNoAutoPlay(
            contentImage, ImageLoadHelper.getScaledUrl(data.imgUrl, 0)
        )
        priceView?.text=PriceFormatter().formatPrice(data.text)
        priceView?.typeface = FontHolder.typeface
        priceLabelView?.typeface = FontHolder.typeface
        //处理倒计时
        remainTimeSuffix = data.remainTimeSuffix ?: ""
        // remainTime arrives as a millisecond string; an unparsable value becomes 0, and integer
        // division drops the remainder, so "90500" gives 90 seconds and anything under 1000 gives
        // 0, which hides the countdown.
        val remainTime = ServiceLocator.parseUtil.parseLong(data.remainTime, 0) / 1000
        if (remainTime > 0) {
            // Cancelling any earlier job first stops a second bind from leaving two countdowns
            // writing to the same view.
            countdownJob?.cancel()
            countdownJob = countDownCoroutines(remainTime, ::onTick, null, ::onFinish)
        } else {
            countdownView?.visibility = View.GONE
        }
        // The first list entry drives the left button; its jumpUrl is kept in the view tag so
        // onClick can navigate without holding the params. Entries past index 1 are ignored.
        data.buttonInfoList?.getOrNull(0)?.let { todoButtonInfo ->
            ImageLoadHelper.setUrlNoAutoPlay(
                leftButtonBg, ImageLoadHelper.getScaledUrl(
                    todoButtonInfo.btnImg, 0
                )
            )
            leftButtonBg?.tag = todoButtonInfo.jumpUrl
            leftButtonBg?.setOnClickListener(this)
        }
        data.buttonInfoList?.getOrNull(1)?.let { realName ->
            ImageLoadHelper.setUrlNoAutoPlay(
                rightButtonBg, ImageLoadHelper.getScaledUrl(
                    realName.btnImg, 0
                )
            )
            rightButtonBg?.tag = realName.jumpUrl
            rightButtonBg?.setOnClickListener(this)
        }

    }

    override fun initViews(dialog: BaseDialog<DialogParams?>?, rootView: View) {
        bgImage = rootView.findViewById(ViewIds.sdv_new_comer_bg)
        titleView = rootView.findViewById(ViewIds.tv_new_comer_title)
        subTitleView = rootView.findViewById(ViewIds.tv_new_comer_subtitle)
        priceView = rootView.findViewById(ViewIds.tv_new_comer_price)
        priceLabelView = rootView.findViewById(ViewIds.tv_price_label)
        countdownView = rootView.findViewById(ViewIds.tv_new_comer_countdown)
        contentImage = rootView.findViewById(ViewIds.sdv_new_comer_content)
        leftButtonBg = rootView.findViewById(ViewIds.sdv_new_comer_btn_bg_left)
        rightButtonBg = rootView.findViewById(ViewIds.sdv_new_comer_btn_bg_right)
        leftButtonBg?.setOnClickListener(this)
        rightButtonBg?.setOnClickListener(this)
        closeView = rootView.findViewById(ViewIds.view_close)
        closeView?.setOnClickListener(this)

    }


    override fun onClick(v: View) {
        when (v.id) {
            // Both image buttons dismiss first, then pass their own code to post (1001 left, 1002
            // right), and navigate only when bindData stored a String tag.
            ViewIds.sdv_new_comer_btn_bg_left -> {
                dismissDialog()
                post(1001)
                if (v.tag is String) {
                    val data = v.tag as String
                    RouteBusFactory.fromUrl(data).navigate(v.context)
                }
            }
            ViewIds.sdv_new_comer_btn_bg_right -> {
                dismissDialog()
                post(1002)
                if (v.tag is String) {
                    val data = v.tag as String
                    RouteBusFactory.fromUrl(data).navigate(v.context)
                }
            }
            // Close dismisses and posts 1000 without navigating.
            ViewIds.view_close -> {
                dismissDialog()
                post(1000)
            }
        }
    }

    override fun onDestroy() {
        // Needed because the job lives in GlobalScope and would otherwise keep ticking and
        // touching views after the dialog is gone.
        countdownJob?.cancel()
    }

    //倒计时，每秒回调一次剩余秒数
    private fun countDownCoroutines(
        total: Long,
        onTick: (Long) -> Unit,
        onStart: (() -> Unit)?,
        onFinish: () -> Unit
    ): Job {
        // The first flowOn runs the loop and its delays on Dispatchers.Default, and the second
        // flowOn(Main) covers onStart, onCompletion and onEach, so all callbacks touch views on
        // the main thread. onCompletion also runs when the job is cancelled, so onFinish fires on
        // cancel as well.
        return flow {
            // Emits total, total-1 … 0, which is total+1 values, waiting one second after each
            // one, including 0. So total 3 emits 3, 2, 1, 0, and completion comes about four
            // seconds after the start.
            for (i in total downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default)
            .onStart { onStart?.invoke() }
            .onCompletion { onFinish.invoke() }
            .onEach { onTick.invoke(it) }
            .flowOn(Dispatchers.Main)
            .launchIn(GlobalScope)
    }

    /**
     * Pads values below 10 to two digits: 7 gives "07" and 12 stays "12". Large values are not
     * capped, so 120 days shows as "120".
     */
    fun formatRemainTime(time: Long): String {
        return if (time > 9) {
            time.toString()
        } else {
            "0$time"
        }
    }

    private fun onTick(remainTime: Long) {
        // Splits total seconds into fields. For 90061 this gives day 1, hour 25 % 24 = 1, minute
        // (90061 % 3600) / 60 = 1 and second 1, shown as "01天01:01:01" plus the suffix. With day 0
        // the day part is left out, so 3725 shows "01:02:05".
        countdownView?.let { view ->
            val day = remainTime / (60 * 60 * 24)
            val hour = remainTime / (60 * 60) % 24
            val minute = remainTime % (60 * 60) / 60
            val second = remainTime % 60
            view.text =
                if (day > 0) {
                    "${formatRemainTime(day)}天${formatRemainTime(hour)}:${
                        formatRemainTime(
                            minute
                        )
                    }:${formatRemainTime(second)} $remainTimeSuffix"
                } else {
                    "${formatRemainTime(hour)}:${formatRemainTime(minute)}:${
                        formatRemainTime(
                            second
                        )
                    } $remainTimeSuffix"
                }
        }
    }

    private fun onFinish() {
        countdownView?.visibility = View.GONE
    }

    @Keep
    class DialogParams {
        var title: String? = null
        var subTitle: String? = null
        var backgroundUrl: String? = null
        var imgUrl: String? = null
        var text: String? = null
        /**
         * Milliseconds as a string; bindData parses it and divides by 1000.
         */
        var remainTime: String? = null
        var remainTimeSuffix: String? = null
        var imgWidth: String? = null
        var imgHeight: String? = null
        /**
         * Only the first two entries are read: index 0 for the left button and index 1 for the
         * right.
         */
        var buttonInfoList: List<ButtonVo>? = null

        @Keep
        class ButtonVo {
            var buttonType: String? = null
            var buttonText //按钮文字
                    : String? = null
            var btnImg //按钮背景图
                    : String? = null
            /**
             * Stored as the button view's tag and passed to RouteBusFactory.fromUrl when that
             * button is tapped.
             */
            var jumpUrl: String? = null
        }
    }
}
