package com.ralsavex.base.planet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.planet.RedirectHolder

class OnCreatedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A patch set in changeQuickRedirect can take over the whole broadcast. Then the
        // RedirectHolder redirect below is never reached.
        if (PatchProxy.proxy(arrayOf<Any?>(context, intent), this, changeQuickRedirect, false, 1285, arrayOf<Class<*>>(Context::class.java, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        // The holder passed on here is always null; only a patch acts on it, else nothing is done
        PatchProxy.proxy(arrayOf<Any?>(null), null, RedirectHolder.changeQuickRedirect, true, 1284, arrayOf<Class<*>>(RedirectHolder::class.java), Void.TYPE)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
