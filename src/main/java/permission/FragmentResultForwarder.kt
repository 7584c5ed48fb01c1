/*
 * Posts a fragment result under the given request key, through the parent fragment when it is a
 * ResultHostFragment and otherwise through the calling fragment.
 */
package permission

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import base.BaseFragment
import base.ResultHostFragment

class FragmentResultForwarder : FragmentResultListener {

    override fun BaseFragment.forwardResult(requestKey: String, params: Bundle) {
        val fragment = if (parentFragment is ResultHostFragment) {
            parentFragment
        } else {
            this
        }
        fragment?.let {
            fragment.setFragmentResult(requestKey, params)
        }
    }
}
