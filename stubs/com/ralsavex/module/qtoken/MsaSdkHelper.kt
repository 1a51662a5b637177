// Stand-in for the MSA (Mobile Security Alliance) OAID SDK helper, a vendor SDK no registry
// serves. The device service that hands out the OAID is absent here, so no token group comes back
// and callers fall back to their other device ids.
package com.ralsavex.module.qtoken

import android.content.Context

object MsaSdkHelper {

    class TokenGroup(private val oaid: String?) {
        fun getOAID(): String? = oaid
    }

    @JvmStatic
    fun requestTokenSync(context: Context): TokenGroup? = null
}
