/*
 * Inflates a fixed detail layout for a work of an unsupported kind, without attaching it to the
 * container, and does nothing more; TAG gives the fragment a fixed name.
 */
package unsupported

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelneren.moss.business.detail.impl.R

/** Over a work of a kind this version cannot show. */
class UnsupportedFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.detail_item_not_support_fragment, container, false)

    companion object {
        const val TAG = "UnsupportedFragment"
    }
}
