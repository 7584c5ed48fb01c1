package com.pelneren.moss.business.wallet.impl.ui.offer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import bundle.putArgs
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.PromotionInfo
import com.pelneren.moss.common.ui.activity.BaseActivity
import kotlinx.parcelize.Parcelize

/** The special-offer page; a placeholder (its title) until its screen joins the build. */
class SpecialOfferActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.special_offer_title) })
    }

    /** The promotion's packages and where the page was opened from. */
    @Parcelize
    class Args(val packages: List<PackageBean>, val promotion: PromotionInfo?, private var source: String = "") : Parcelable {
        fun setSource(value: String) {
            source = value
        }
    }

    companion object {
        fun start(context: Context, args: Args) {
            context.startActivity(Intent(context, SpecialOfferActivity::class.java).apply {
                putArgs(args)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
