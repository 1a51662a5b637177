package com.ralsavex.module.image.editor.ui.base

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.meituan.robust.ChangeQuickRedirect

/**
 * Base of the editor's pages: asks for a permission through [permissionLauncher] and hands the
 * answer for [pendingPermission] to [onRequestPermissionResult]; holds the page's progress dialog.
 */
abstract class BaseActivity : AppCompatActivity() {
    @JvmField
    var pendingPermission: String? = null
    @JvmField
    var progressDialog: ProgressDialog? = null

    @JvmField
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onRequestPermissionResult(granted == true, pendingPermission)
        }

    /** The editor's pages look up only views their layout has. */
    override fun <T : android.view.View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    abstract fun onRequestPermissionResult(isAllow: Boolean, permission: String?)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
