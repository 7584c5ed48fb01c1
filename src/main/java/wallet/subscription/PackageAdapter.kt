/*
 * Binds subscription package rows for a list. createViewHolder inflates item_package and wraps it
 * in a PackageViewHolder tied to the PagerViewModel's view lifecycle owner. Each PackageViewData
 * wraps one ProductItem and precomputes a title and a price suffix picked by period type. It also
 * derives a badge label that follows packageData. The holder passes itself and the bound item to
 * the binding as handlers, so the layout can read the item's LiveData and call onPackageClick,
 * which flips that item's selected flag.
 */
package wallet.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.wallet.databinding.WalletHomeBaseBinding
import binder.BaseBinder
import binder.BaseViewHolder
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.util.stringOf
import listitem.ClickableItem

/**
 * 套餐列表项绑定器。
 */
internal class PackageAdapter(private val fragment: PagerViewModel) : BaseBinder<PackageAdapter.PackageViewData, PackageAdapter.PackageViewHolder>(){
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): PackageViewHolder {
        // attachToRoot is false because the list attaches the row itself; parent is still passed
        // so the root's layout params resolve against it.
        val itemView = inflater.inflate(R.layout.item_package, parent, false)
        return PackageViewHolder(itemView, fragment)
    }

    /**
     * Every member reaches requirePackage, whose !! throws when productItem.packageBean is null,
     * so construction fails for a ProductItem without a package.
     */
    class PackageViewData(val productItem: ProductItem): ClickableItem {
        val packageData = MutableLiveData(requirePackage)
        val processing = MutableLiveData(false)
        val title: String
        val priceSuffix: String
        override val id: Long
            get() = requirePackage.packageId ?: hashCode().toLong()
        val labelText: LiveData<String>

        val requirePackage: PackageBean
            get() = productItem.packageBean!!

        init {
            title = productItem.title

            val packageBean = requirePackage
            val lbl = packageBean.periodType
            // periodType 1 gives " / " plus period_unit_one, and 2 gives period_unit_two; any
            // other value, 0 included, falls back to period_unit_default.
            priceSuffix =  when (lbl) {
                1L-> " / ${stringOf(R.string.period_unit_one)}"
                2L -> " / ${stringOf(R.string.period_unit_two)}"
                else -> {
                    " / ${stringOf(R.string.period_unit_default)}"
                }
            }
            // Recomputed whenever packageData gets a new bean: badgeType 7 or 8 picks its string,
            // anything else yields an empty label.
            labelText = packageData.map {
                getBadgeText(it)
            }
        }

        /** The price with its period, the badge text, and whether the row is open. */
        val subtitle: String get() = productItem.subtitle + priceSuffix
        val label: LiveData<String> get() = labelText
        val selected = MutableLiveData(false)


        companion object {
            internal fun getBadgeText(packageBean:PackageBean): String = when (packageBean.badgeType) {
                7L -> stringOf(R.string.badge_type_seven)
                8L -> stringOf(R.string.badge_type_eight)
                else -> ""
            }
        }
    }

    class PackageViewHolder(view: View, private val fragment: PagerViewModel):
        BaseViewHolder<PackageViewData>(view) {
        private val binding: WalletHomeBaseBinding = WalletHomeBaseBinding.bind(view)

        init {
            // Without an owner the binding would not observe the item's LiveData, so label and
            // selected changes would not reach the row.
            binding.lifecycleOwner = fragment.getViewLifecycleOwner()
            binding.secondaryHandler =this
        }

        override fun bind(item: PackageViewData) {
            super.bind(item)
            binding.primaryHandler = item
            // Applies the new item at once rather than on the next frame, so a reused row does not
            // briefly show the previous item's values.
            binding.executePendingBindings()
        }

        /** A tap on the row opens or closes it. */
        fun onPackageClick() {
            // A null value counts as false, so the first tap sets true; nothing happens while no
            // item is bound.
            currentItem()?.selected?.let { it.value = it.value != true }
        }

        fun release() {
        }
    }
}
