package com.pelneren.moss.business.wallet.api

import android.os.Parcelable

/** What the subscription page answers its caller: the caller's parameters and whether the user is now subscribed. */
class SubscribeResult<T : Parcelable>(val param: SubscribeParam<T>?, val subscribed: Boolean)
