/*
 * Shows a subscription success dialog with a close button and an upgrade button, each behind a
 * single-click listener. Closing only dismisses the dialog. Upgrading dismisses it, then gets the
 * home navigator from the service locator and navigates to the "home" action. bindView wires both
 * listeners and, when a dialog window exists, widens and pads it.
 */
package wallet.subscription

import app.home.HomeNavigator
import app.wallet.databinding.DialogSubscribeSuccessBinding
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.home.api.HomeAction
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment as BaseBindingDialogFragment
import com.pelneren.moss.common.util.FragmentUtils
import com.pelneren.moss.common.util.ViewUtils
import androidx.viewbinding.ViewBinding
import service.ServiceLocator
import extensions.dpToPx

class SubscribeSuccessDialogFragment : BaseBindingDialogFragment() {
    companion object {
        fun show(fm: FragmentManager) {
            SubscribeSuccessDialogFragment().show(fm, "SubscribeSuccessDialogFragment")
        }
        
        private fun onCloseClick(f: SubscribeSuccessDialogFragment, v: View) { FragmentUtils.safeDismiss(f) }
        private fun onUpgradeClick(f: SubscribeSuccessDialogFragment, v: View) {
            // requireContext on the next line throws IllegalStateException if the fragment is not
            // attached when the click is handled.
            FragmentUtils.safeDismiss(f)
            ServiceLocator.getService(HomeNavigator::class.java)
                .navigate(f.requireContext(), HomeAction("home"))
        }
    }
    
    override val layoutId: Int = R.layout.dialog_subscribe_success
    
    /**
     * A safe cast, so this is null when the base class holds no binding or holds one of another
     * type.
     */
    override val binding: DialogSubscribeSuccessBinding? get() {
        return super.binding as? DialogSubscribeSuccessBinding
    }
    
    override fun bindView(v: View): ViewBinding {
        val binding = DialogSubscribeSuccessBinding.bind(v)
        ViewUtils.setOnSingleClickListener(binding.closeIv) { onCloseClick(this@SubscribeSuccessDialogFragment, it) }
        ViewUtils.setOnSingleClickListener(binding.upgradeTv) { onUpgradeClick(this@SubscribeSuccessDialogFragment, it) }
        
        (dialog as? android.app.Dialog)?.window?.let { window ->
            val px = dpToPx(40)
            // With MATCH_PARENT width, the 40 dp decor padding on each side insets the content
            // from the screen edges; on a 360 dp wide screen the content gets 280 dp.
            window.decorView.setPadding(px, 0, px, 0)
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        
        return binding
    }
}
