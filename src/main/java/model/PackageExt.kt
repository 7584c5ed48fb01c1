package model

import com.pelneren.moss.common.bean.wallet.PackageBean

/** A package bought in the browser, which the app's purchase button can't sell. */
fun PackageBean.isBrowser(): Boolean = browser
