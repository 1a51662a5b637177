/*
 * Sets up page prerendering from fragment lifecycle events. A fragment that resumes while visible
 * is handed to PrerenderManager for prerendering. Each fragment view gets a global-layout
 * visibility listener when it is created, and the listener is kept per fragment until that view is
 * destroyed.
 */
package com.ralsavex.module.webview.common.init

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ipv6.PrerenderManager
import java.util.HashMap

class FragmentLifecycleCallback : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Keeps the exact listener instance for each fragment, because removeOnGlobalLayoutListener
     * only detaches the same object that was added.
     */
    private val viewObservers: MutableMap<Fragment, PrerenderManager.FragmentVisibilityListener> = HashMap()
    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        // A fragment that resumes while hidden is skipped, so only pages on screen are
        // prerendered.
        if (fragment.isVisible) {
            PrerenderManager.prerenderPage(fragment)
        }
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        viewObservers[f] = PrerenderManager.FragmentVisibilityListener(f).also { observer ->
            v.viewTreeObserver.addOnGlobalLayoutListener(observer)
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        // The entry is removed before detaching, so the map never keeps listeners for fragments
        // whose views are gone.
        val observer = viewObservers.remove(f)
        f.view
            ?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(observer)
    }
}
