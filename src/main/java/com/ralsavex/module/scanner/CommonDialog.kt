package com.ralsavex.module.scanner

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.media.CommonDialogClickListener
import com.meituan.robust.ChangeQuickRedirect

/**
 * The scanner's message dialog: a title, a text and one confirm button that runs [onConfirm].
 */
class CommonDialog : DialogFragment() {

    /** Runs with this dialog when the confirm button is tapped. */
    var onConfirm: (CommonDialog) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager without the caller's onConfirm (the callers' confirm only
        // closes it): closed at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.scanner_common_dialog, container, false)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.scanner_dialog_title).text = args.getString(KEY_TITLE)
        view.findViewById<TextView>(R.id.scanner_dialog_content).apply {
            text = args.getString(KEY_CONTENT)
            gravity = args.getInt(KEY_GRAVITY, Gravity.CENTER)
        }
        view.findViewById<TextView>(R.id.scanner_dialog_confirm).apply {
            text = args.getString(KEY_CONFIRM)
            setOnClickListener(CommonDialogClickListener(this@CommonDialog))
        }
        return view
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val KEY_TITLE = "title"
        private const val KEY_CONTENT = "content"
        private const val KEY_CONFIRM = "confirm"
        private const val KEY_GRAVITY = "gravity"

        /**
         * [cancelable] false keeps the dialog up on back and outside taps; [gravity] places the
         * text.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            title: String?,
            content: String?,
            confirmText: String?,
            cancelable: Boolean = true,
            gravity: Int = Gravity.CENTER,
            confirmClick: (CommonDialog) -> Unit = {},
        ): CommonDialog = CommonDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_CONTENT, content)
                putString(KEY_CONFIRM, confirmText)
                putInt(KEY_GRAVITY, gravity)
            }
            isCancelable = cancelable
            onConfirm = confirmClick
        }
    }
}
