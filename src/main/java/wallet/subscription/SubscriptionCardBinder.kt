/*
 * Renders one subscription card in a list. Each Item wraps a product and its package, and exposes
 * LiveData that the data-bound layout observes: the price split into sign and amount, a period
 * subtitle, a duration, a discount badge and hint, and promotion text with a tappable info icon.
 * Most of these are mapped or combined from packageData and productData. The bonus strings,
 * cornerRadius and the initial priceSide are read once, when the Item is built. VH binds the Item,
 * then fills a nested list with up to four privilege names and a trailing view-all entry, which
 * FeatureBinder and ViewAllBinder render.
 */
package wallet.subscription

import analytics.AnalyticsEvent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import app.wallet.databinding.SubscriptionCardBinding
import appcontext.AppContextHolder
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.ui.dialog.info.InfoDialogHelper
import com.pelneren.moss.common.util.findLifecycleOwner
import com.pelneren.moss.common.util.fragmentManagerOrNull
import com.pelneren.moss.common.util.hasContent
import com.pelneren.moss.common.util.stringOf as resString
import tracker.ActivityTracker
import ext.combineLatest
import extensions.dpToPx
import extensions.dpToPx as toPx
import listitem.ClickableItem
import kotlin.math.roundToInt
import listadapter.FlexibleAdapter
import logging.Logger
import network.NetworkManager
import period.PeriodValue
import period.parsePeriod
import binder.BaseBinder
import binder.BaseViewHolder
import service.getService
import web.WebRouter

class SubscriptionCardBinder : BaseBinder<SubscriptionCardBinder.Item, SubscriptionCardBinder.VH>() {

    interface ItemClickListener {
        fun onItemClick(item: Item)
    }

    object ViewAllItem : ClickableItem {
        override val id: Long
            get() = Long.MAX_VALUE
    }

    data class Item(val product: ProductItem) : ClickableItem {
        /**
         * Every initializer below reads this getter, so an Item can only be built from a product
         * whose packageBean is non-null.
         */
        val packageBean: PackageBean
            get() = product.packageBean!!

        /**
         * Both sources start out holding the constructor's values; the LiveData fields below are
         * derived from them.
         */
        val packageData: MutableLiveData<PackageBean> = MutableLiveData(packageBean)
        val productData: MutableLiveData<ProductItem> = MutableLiveData(product)

        /**
         * The text is empty when the package has no "promotionDesc" extra, which makes
         * hasPromotion false.
         */
        val promotionDesc: LiveData<CharSequence> = packageData.map { buildPromotion(it) }
        val hasPromotion: LiveData<Boolean> = promotionDesc.map { it.isNotEmpty() }

        val productName: LiveData<String> = productData.map { it.productName }
        val parsedTime: LiveData<PeriodValue?> = productData.map { parseTime(it) }

        /**
         * Rebuilt when either the package or the parsed period changes, through buildSubtitle.
         */
        val summary: MediatorLiveData<String> =
            MediatorLiveData("").combineLatest(packageData, parsedTime) { pkg, pe -> buildSubtitle(pkg, pe) }
        val durationText: LiveData<String> = packageData.map { buildDuration(it) }
        /**
         * Uses the bonus label if it is non-empty, otherwise a positive amount as text, otherwise
         * "". For example, label "" with amount 50 gives "50", and amount 0 gives "".
         */
        val bonusLabel: String = packageBean.bonus?.label?.takeIf { it.isNotEmpty() }
            ?: packageBean.bonus?.amount?.takeIf { it > 0 }?.toString().orEmpty()
        val bonusText: String = bonusLabel
        /**
         * The first and second bonus tags, each "" when absent.
         */
        val firstFeature: String = packageBean.bonus?.tags?.getOrNull(0).orEmpty()
        val secondFeature: String = packageBean.bonus?.tags?.getOrNull(1).orEmpty()

        val hasDuration: LiveData<Boolean> = durationText.map { hasContent(it) }
        val selected: MutableLiveData<Boolean> = MutableLiveData(false)
        val discountPercent: LiveData<Int> = productData.map { discountPercentOf(it) }
        val discountBadge: LiveData<String?> = productData.map { originalPriceOf(it) }

        val subtitle: LiveData<String> = productData.map { subtitleOf(it) }

        val cornerRadius: Int = dpToPx(30)

        /**
         * Seeded from the package's "price_side" extra when the Item is built.
         */
        val priceSide: MutableLiveData<String?> = MutableLiveData(packageBean.extra["price_side"])
        /**
         * True only when priceSide has content and durationText is null or empty, so a duration
         * label and the price-side text are not shown together.
         */
        val showPriceSide: MediatorLiveData<Boolean> =
            MediatorLiveData(false).combineLatest(priceSide, durationText) { pr, ph ->
                shouldShowPriceSide(pr, ph)
            }
        /**
         * A discountRate of 0.3 gives p = 30; a 7-count period then shows the hint, while a
         * 3-count or unparsed period (counted as 0) does not.
         */
        val showDiscountHint: MediatorLiveData<Boolean> =
            MediatorLiveData(false).combineLatest(discountPercent, parsedTime) { dp, pt ->
                val p = dp!!
                p in 1..<100 && (pt?.count ?: 0) >= 7
            }
        val discountText: LiveData<String> = discountPercent.map { formatDiscount(it) }
        val hasDiscount: LiveData<Boolean> = discountBadge.map { hasDiscountText(it) }

        val expanded: MutableLiveData<Boolean> = MutableLiveData(false)

        val packageName: String
            get() = packageBean.name ?: ""

        val productInfo: ProductItem
            get() = product

        val planTitle: String
            get() = packageBean.planName ?: packageName

        val price: LiveData<String> = productData.map { it.displayPrice }

        /** The price's currency sign and its amount: "$9.99" gives "$" and "9.99". */
        val priceSymbol: LiveData<String> = price.map { it.takeWhile { c -> !c.isDigit() } }
        /**
         * A price with no digits leaves everything in priceSymbol and an empty priceValue.
         */
        val priceValue: LiveData<String> = price.map { it.dropWhile { c -> !c.isDigit() } }

        /**
         * Uses the hash of packageCode, then packageId, then 0, so packages lacking both share id
         * 0.
         */
        override val id: Long
            get() = packageBean.packageCode?.hashCode()?.toLong() ?: packageBean.packageId ?: 0L
    }

    /**
     * The tap looks up the top activity's fragment manager and shows the promotion-details dialog.
     * It does nothing when there is no activity or no fragment manager.
     */
    private class DetailsClickableSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            val act = ActivityTracker.topActivity()
            val fm = act?.fragmentManagerOrNull()
            if (fm != null) {
                InfoDialogHelper.show(
                    fm,
                    resString(R.string.promotion_details_title),
                    resString(R.string.promotion_details_message),
                    resString(R.string.dialog_confirm),
                    confirmListener = { dlg -> dlg.dismiss() }
                )
            }
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        // Inflated with attachToRoot false; the list attaches the view itself.
        val itemView = inflater.inflate(R.layout.item_subscription_card, parent, false)
        return VH(itemView)
    }

    /**
     * Each holder owns its own nested adapter, registered and attached once in init and reused
     * across binds.
     */
    class VH(itemView: View) : BaseViewHolder<Item>(itemView) {
        private val binding: SubscriptionCardBinding = SubscriptionCardBinding.bind(itemView)
        private val adapter = FlexibleAdapter()

        init {
            adapter.register(FeatureItem::class.java, FeatureBinder())
            adapter.register(ViewAllItem::class.java, ViewAllBinder())
            // Gives the layout this holder, so it can call dispatchItemClick.
            binding.setViewHolder(this)
            // The binding needs a lifecycle owner to follow the Item's LiveData.
            binding.setLifecycleOwner(itemView.findLifecycleOwner())
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@VH.adapter
            }
        }

        /**
         * Sets the item, rebuilds the feature list, then runs pending bindings at once so a
         * recycled view does not keep the previous item's values.
         */
        override fun bind(item: Item) {
            super.bind(item)
            binding.setItem(item)
            // Names of the privileges in the package's bonus, at most four of them
            val mainBonds = item.packageBean.bonus?.privileges?.map { it.name }
            // With no bonus or no privileges this is an empty list, and only the view-all entry is
            // shown.
            val bonds = mainBonds
                ?.let { it.take(4) } ?: emptyList()

            val features = mutableListOf<Any>()
            features.addAll(bonds.map { FeatureItem(it) })
            // The view-all entry is always last; its id is Long.MAX_VALUE.
            features.add(ViewAllItem)
            adapter.setItems(features)
            adapter.refresh()
            binding.executePendingBindings()
        }

        /**
         * Does nothing when no item is bound or no ItemClickListener is found.
         */
        fun dispatchItemClick() {
            boundItem()?.let { item ->
                (findListener(ItemClickListener::class) as ItemClickListener?)?.onItemClick(item)
            }
        }
    }

    data class FeatureItem(val label: String) : ClickableItem {
        /**
         * Equal labels share an id.
         */
        override val id: Long
            get() = label.hashCode().toLong()
    }

    class FeatureBinder : BaseBinder<FeatureItem, FeatureBinder.FeatureVH>() {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): FeatureVH {
            val v = inflater.inflate(R.layout.item_subscription_feature, parent, false)
            return FeatureVH(v)
        }

        class FeatureVH(view: View) : BaseViewHolder<FeatureItem>(view) {
            /**
             * requireViewById throws if the layout lacks this view.
             */
            val label: TextView = view.requireViewById(R.id.tv_feature_label)
            override fun bind(item: FeatureItem) {
                super.bind(item)
                label.text = item.label
            }
        }
    }

    class ViewAllBinder : BaseBinder<ViewAllItem, ViewAllBinder.ViewAllVH>() {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewAllVH {
            val v = inflater.inflate(R.layout.item_subscription_view_all, parent, false)
            return ViewAllVH(v)
        }

        class ViewAllVH(view: View) : BaseViewHolder<ViewAllItem>(view) {
            init {
                // The full url is only logged. openPage receives the relative path, and the
                // analytics event carries this holder's current position.
                view.setOnClickListener {
                    val url = NetworkManager.baseUrl() + "/subscribe/equity-compare.html"
                    Logger.log("SubscribePageFragment") { "url:$url" }
                    AnalyticsEvent("view_details_click", mapOf("position" to currentPosition())).report(view)
                    getService(WebRouter::class.java)
                        .openPage(
                            view.context,
                            resString(R.string.equity_compare_title),
                            "videoApp_android",
                            "subscribe/equity-compare.html",
                            0,
                            "#111213",
                            "#FFFFFF",
                            "light",
                            showTitleBar = true,
                        )
                }
            }
        }
    }

    companion object {
        const val TAG = "SubscriptionCardBinder"

        /**
         * Gives the original price only when originalAmount is positive; null makes hasDiscount
         * false.
         */
        private fun originalPriceOf(item: ProductItem): String? {
            val originalAmount = item.originalAmount
            return if (originalAmount > 0) item.originalPrice else null
        }

        /**
         * Falls back to originalPrice when the product name is empty.
         */
        private fun subtitleOf(item: ProductItem): String {
            val name = item.productName
            return if (name.isEmpty()) item.originalPrice else name
        }

        private fun discountPercentOf(item: ProductItem): Int {
            // A discountRate of 0.3 gives 30.
            return (item.discountRate * 100).roundToInt()
        }

        private fun parseTime(item: ProductItem): PeriodValue? {
            // Any exception from parsePeriod becomes null. buildSubtitle then uses the period-type
            // units, and showDiscountHint treats it as a count of 0.
            return try {
                parsePeriod(item.periodText)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Only promotionType 1 with non-empty text gets the info icon; otherwise the text is
         * returned unchanged.
         */
        private fun buildPromotion(pkg: PackageBean): CharSequence {
            val base: CharSequence = pkg.extra["promotionDesc"] ?: ""
            val needDetails = pkg.promotionType == 1
            if (!needDetails || base.isEmpty()) return base
            val ssb = SpannableStringBuilder(base)
            // Two spaces are appended, and the icon and click spans cover the last one. For
            // "Save", the text becomes "Save  " with length 6, and the spans cover 5 to 6. If the
            // drawable is null, the spaces remain with no span.
            ssb.append("  ")
            ContextCompat.getDrawable(AppContextHolder.current().context(), R.drawable.ic_promotion_info)?.let { drawable ->
                val size = toPx(12)
                drawable.setBounds(0, 0, size, size)
                val span = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
                val clickable = DetailsClickableSpan()
                val start = ssb.length - 1
                ssb.setSpan(span, start, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(clickable, start, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return ssb
        }

        private fun buildSubtitle(pkg: PackageBean?, parsedTime: PeriodValue?): String {
            if (pkg == null) return ""
            // Counts 1 to 6 use the count string, so a count of 3 gives " / " plus that text. A
            // count of 7 or more, or a null period, falls through to the period-type units.
            if (parsedTime != null && parsedTime.count > 0 && parsedTime.count < 7) {
                return " / ${resString(R.string.subscription_period_count, parsedTime.count)}"
            }
            return when (pkg.periodType) {
                4L -> " / ${resString(R.string.subscription_unit_type_four)}"
                1L -> " / ${resString(R.string.subscription_unit_type_one)}"
                2L -> " / ${resString(R.string.subscription_unit_type_two)}"
                else -> " / ${resString(R.string.subscription_unit_other)}"
            }
        }

        private fun buildDuration(pkg: PackageBean): String {
            // Only duration types 7 and 8 produce text. Any other gives "", which makes
            // hasDuration false and lets showPriceSide turn true.
            return when (pkg.durationType) {
                7L -> resString(R.string.subscription_duration_type_seven)
                8L -> resString(R.string.subscription_duration_type_eight)
                else -> ""
            }
        }

        /**
         * 30 gives "-30%".
         */
        private fun formatDiscount(percent: Int): String = "-$percent%"

        private fun hasDiscountText(it: String?): Boolean = hasContent(it)
        /**
         * The purchaseTime parameter receives durationText.
         */
        private fun shouldShowPriceSide(price: String?, purchaseTime: String?): Boolean = hasContent(price) && (purchaseTime.isNullOrEmpty())
    }
}
