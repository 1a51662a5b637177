/*
 * A confirm dialog with an optional title, a message whose gravity the caller chooses, and two
 * buttons. Each button runs its optional callback and then dismisses the dialog. Every constructor
 * argument is kept only in fields, not in the arguments Bundle, which is why onCreate closes a
 * copy that is being restored. The lifecycle overrides wrap their super calls in
 * NBSFragmentSession or NBSTraceEngine calls. onCreateView also checks PatchProxy first and closes
 * its view session on both return paths.
 */
package com.ralsavex.module.media.store.base.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.fragment.app.DialogFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.module.media.store.base.R
import com.ralsavex.module.media.store.base.databinding.MediaStoreDialogSimpleBinding

/**
 * All parameters have defaults, so Kotlin also generates a no-arg constructor. A copy rebuilt that
 * way has null text and null callbacks, and its gravity is CENTER.
 */
@NBSInstrumented
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MediaStoreSimpleDialog(
    private val title: String? = null,
    private val message: String? = null,
    private val gravity: Int = Gravity.CENTER,
    val onNegativeClick: (() -> Unit)? = null,
    val onPositiveClick: (() -> Unit)? = null
) : DialogFragment() {
    /**
     * The style is set in init, before any dialog is built, so every instance gets it, including
     * copies rebuilt by the fragment manager.
     */
    init {
        setStyle(STYLE_NO_TITLE, R.style.media_store_dialog_theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            MediaStoreSimpleDialog::class.java.name,
            "com.ralsavex.module.media.store.base.dialog.MediaStoreSimpleDialog",
            container
        )
        val result = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 7496, arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (result.isSupported) {
            // The end call is made before the early return so that each begin call made above has
            // a matching end on the patched path.
            val patchedView = result.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(
                MediaStoreSimpleDialog::class.java.name,
                "com.ralsavex.module.media.store.base.dialog.MediaStoreSimpleDialog"
            )
            return patchedView
        }
        val binding = MediaStoreDialogSimpleBinding.inflate(inflater, container, false)
        // Binding the view lifecycle ties the binding to the dialog's view rather than to the
        // longer-lived fragment.
        binding.lifecycleOwner = viewLifecycleOwner

        // A null or empty title hides the title view. For example, "" gives GONE, while "Delete?"
        // is shown.
        if (title.isNullOrEmpty()) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = title
        }
        // The message is not checked, so a null message leaves the text view empty.
        binding.message.text = message
        binding.message.gravity = gravity

        // The callback runs before dismiss, while the dialog is still attached. Either button
        // closes the dialog even when its callback is null.
        binding.positiveBtn.setOnClickListener {
            onPositiveClick?.invoke()
            dismiss()
        }
        binding.negativeBtn.setOnClickListener {
            onNegativeClick?.invoke()
            dismiss()
        }

        val root = binding.root
        // This ends the view session opened at the top of the method, on the normal path.
        NBSFragmentSession.fragmentOnCreateViewEnd(
            MediaStoreSimpleDialog::class.java.name,
            "com.ralsavex.module.media.store.base.dialog.MediaStoreSimpleDialog"
        )
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the whole creation step is inside the trace.
        NBSTraceEngine.startTracingInFragment(MediaStoreSimpleDialog::class.java.name)
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager without its title, message and callbacks: closed, as
        // the page shows a new one when the user asks again.
        if (savedInstanceState != null) dismiss()
        NBSFragmentSession.fragmentOnCreateEnd(MediaStoreSimpleDialog::class.java.name)
    }

    override fun onPause() {
        // The pause is reported to the session before the fragment itself pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(MediaStoreSimpleDialog::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        // The begin and end calls bracket super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(
            MediaStoreSimpleDialog::class.java.name,
            "com.ralsavex.module.media.store.base.dialog.MediaStoreSimpleDialog"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            MediaStoreSimpleDialog::class.java.name,
            "com.ralsavex.module.media.store.base.dialog.MediaStoreSimpleDialog"
        )
    }

    override fun onStart() {
        // The start is reported with this instance, and the end call follows super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            MediaStoreSimpleDialog::class.java.name,
            "com.ralsavex.module.media.store.base.dialog.MediaStoreSimpleDialog",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            MediaStoreSimpleDialog::class.java.name,
            "com.ralsavex.module.media.store.base.dialog.MediaStoreSimpleDialog"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The visibility flag is passed to the session first, then to the fragment.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MediaStoreSimpleDialog::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * This is the single static hook that onCreateView passes to PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
