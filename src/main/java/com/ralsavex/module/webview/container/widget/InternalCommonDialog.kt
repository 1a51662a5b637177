/*
 * Builds a platform AlertDialog from the DialogBuilder handed to create; that builder is kept only
 * in a field, never in the fragment's arguments or saved state.
 */
package com.ralsavex.module.webview.container.widget

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.webview.container.ui.DialogBuilder

/** Title, message and two buttons (left: positive listener, right: negative listener). */
class InternalCommonDialog : DialogFragment() {
    private var builder: DialogBuilder<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so its builder, through configuration changes; an instance the
        // fragment manager rebuilds from saved state has a null builder, so its dialog shows no
        // title, message or actions.
        @Suppress("DEPRECATION")
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = builder
        val buttons = b?.buttonTexts.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(b?.title)
            .setMessage(b?.message)
            .setNegativeButton(buttons.getOrNull(0)) { _, _ -> b?.positiveListener?.onAction() }
            .setPositiveButton(buttons.getOrNull(1)) { _, _ -> b?.negativeListener?.onAction() }
            .create()
    }

    companion object {
        @JvmStatic
        fun create(builder: DialogBuilder<*>): InternalCommonDialog = InternalCommonDialog().also { it.builder = builder }
    }
}
