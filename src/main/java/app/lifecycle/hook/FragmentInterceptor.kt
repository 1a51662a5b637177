/*
 * Empty base type that the fragment lambdas pass as the target of PatchProxy calls on its
 * companion redirect.
 */
package app.lifecycle.hook

import com.meituan.robust.ChangeQuickRedirect

/**
 * Fragment动作拦截
 */
abstract class FragmentInterceptor {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
