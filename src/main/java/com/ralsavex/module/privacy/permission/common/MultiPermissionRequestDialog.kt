package com.ralsavex.module.privacy.permission.common

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.permission.scene.CancelClickListener
import app.permission.scene.ConfirmClickListener
import app.permission.scene.DialogConfig
import app.permission.scene.PermissionState

/**
 * 多权限说明弹窗：标题、说明、逐项权限（名称与用途）和两个按钮。
 * 第一个按钮回调 [DialogConfig.positiveCallback]，第二个回调 [DialogConfig.negativeCallback]。
 * 携带 [PermissionState] 时，列出的权限在结果中记为同意。
 */
internal class MultiPermissionRequestDialog : DialogFragment() {

    lateinit var answer: DialogConfig<*>

    private var handled = false

    fun markHandled() {
        handled = true
    }

    fun show(fm: FragmentManager) {
        show(fm, "MultiPermissionRequestDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager without [answer]: closed, as the recreated activity runs
        // its flow again and shows a new one.
        if (savedInstanceState != null) dismiss() else isCancelable = answer.cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val density = context.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad, pad, pad)
        }
        root.addView(TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            setTextColor(Color.parseColor("#FF111111"))
            gravity = Gravity.CENTER
            text = answer.title
        })
        root.addView(TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(Color.parseColor("#FF333333"))
            text = answer.message
        })
        val state = answer.value as? PermissionState
        state?.permissions?.forEach {
            root.addView(TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                setTextColor(Color.parseColor("#FF666666"))
                text = "${it.label.ifEmpty { it.permission }}：${it.description}"
            })
            state.results[it.permission] = true
        }
        state?.message?.let { msg ->
            root.addView(TextView(context).apply { text = msg })
        }
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val labels = answer.permissions ?: arrayOf()
        labels.forEachIndexed { index, label ->
            buttons.addView(TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                setTextColor(if (index == 0) Color.parseColor("#FF888888") else Color.parseColor("#FF2F6FD8"))
                setOnClickListener(
                    if (index == 0) ConfirmClickListener(this@MultiPermissionRequestDialog)
                    else CancelClickListener(this@MultiPermissionRequestDialog)
                )
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(buttons)
        return root
    }

    object Builder {
        fun build(config: DialogConfig<*>): MultiPermissionRequestDialog {
            return MultiPermissionRequestDialog().apply { answer = config }
        }
    }
}
