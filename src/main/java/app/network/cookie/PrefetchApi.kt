package app.network.cookie

import com.ralsavex.module.webview.prefetch.PrefetchConfig
import com.ralsavex.module.webview.prefetch.ZZResp
import n.b_2
import n.s.o_2

interface PrefetchApi {
    /**
     * Relative path, resolved against the base URL set in ApiClientHolder.
     */
    @o_2("api/zzoffline/getprefetchconfig")
    fun fetchConfig(): b_2<ZZResp<PrefetchConfig>>
}
