package com.pelneren.moss.business.wallet.api

import android.os.Parcelable
import com.pelneren.moss.common.model.event.wallet.SubscribeEventModel
import kotlinx.parcelize.Parcelize

/**
 * What a subscription page is opened with: the tab and package to start on (-1 for none), the
 * analytics context [model], the privilege and period asked for, whether the frequency cap
 * applies (a "special" open), where it was entered from, and the caller's flags.
 */
@Parcelize
class SubscribeParam<T : Parcelable>(
    var tabId: Int = -1,
    private val model: T,
    val privilegeType: Int = -1,
    val period: Int = -1,
    private val frequencyControl: Boolean = false,
    private val entrySource: String = "",
    var packageId: Long = -1,
    val autoPopup: Boolean = false,
    val isFirstSubscribe: Boolean = false,
    private val forceRefresh: Boolean = false,
) : Parcelable {

    /** The analytics context; a model of another kind counts as an unnamed page. */
    fun getEventModel(): SubscribeEventModel = model as? SubscribeEventModel ?: SubscribeEventModel("")

    fun isSpecial(): Boolean = frequencyControl

    fun isForceRefresh(): Boolean = forceRefresh

    fun getEntrySource(): String = entrySource
}
