/*
 * Lets bridge code drive its hosting screen: load or vet URLs, close it, set its title, back URL
 * or refresh, and reach its fragment and activity.
 */
package app.kraken.bridge

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface AbilityHost {
    fun loadUrl(url: String?)
    fun finishHost()
    fun setTitle(title: String?)
    fun getFragment(): Fragment?
    fun getActivity(): FragmentActivity?
    fun setRefreshEnabled(enable: Boolean)
    fun canHandleUrl(url: String?): Boolean
    fun setBackUrl(backUrl: String?)

}
