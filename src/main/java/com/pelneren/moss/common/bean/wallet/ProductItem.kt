package com.pelneren.moss.common.bean.wallet

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A product as the store prices it, with the package it sells. The first pricing phase of the
 * chosen offer gives the price; with an introductory offer the last phase is the regular price,
 * which the discount is measured against.
 */
@Parcelize
class ProductItem(
    val product: ProductBean,
    var packageBean: PackageBean? = null,
    var displayPrice: String = "",
    var priceAmountMicros: Long = 0L,
    var priceCurrencyCode: String = "",
    var billingPeriod: String = "",
    var introductoryPriceAmountMicros: Long = 0L,
    var introductoryPrice: String = "",
) : Parcelable {
    @IgnoredOnParcel
    val priceMicros: Long get() = priceAmountMicros

    @IgnoredOnParcel
    val price: String get() = displayPrice

    @IgnoredOnParcel
    val symbol: String get() = displayPrice

    @IgnoredOnParcel
    val currencyCode: String get() = priceCurrencyCode

    @IgnoredOnParcel
    val period: String get() = billingPeriod

    @IgnoredOnParcel
    val periodText: String get() = billingPeriod

    @IgnoredOnParcel
    val title: String get() = packageBean?.title.orEmpty()

    /** The price as the offer pages show it. */
    @IgnoredOnParcel
    val subtitle: String get() = displayPrice

    @IgnoredOnParcel
    val productName: String get() = packageBean?.packageName.orEmpty()

    /** The regular price when an introductory offer applies, else empty. */
    @IgnoredOnParcel
    val originalPrice: String get() = introductoryPrice

    @IgnoredOnParcel
    val originalAmount: Long get() = introductoryPriceAmountMicros

    /** The share taken off the regular price: 0.7 for 30% of it; 0 without a regular price. */
    @IgnoredOnParcel
    val discountRate: Float
        get() = if (originalAmount > 0 && priceAmountMicros in 0 until originalAmount) {
            1f - priceAmountMicros.toFloat() / originalAmount
        } else 0f

    @IgnoredOnParcel
    val discountRatio: Float get() = discountRate

    @IgnoredOnParcel
    val productDetails: ProductBean get() = product

    /** The package's description, and its promotion text when it has one. */
    @IgnoredOnParcel
    val desc: String get() = packageBean?.title.orEmpty()

    @IgnoredOnParcel
    val promotionDesc: String get() = packageBean?.extra?.get("promotionDesc").orEmpty()
}
