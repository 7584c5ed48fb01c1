package com.pelneren.moss.business.wallet.impl.ui.giftcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.ui.activity.BaseActivity

/** The gift-card page; a placeholder (its title) until its screen joins the build. */
class RedeemGiftCardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.redeem_gift_card_title) })
    }

    companion object {
        fun start(context: Context?) {
            context ?: return
            context.startActivity(Intent(context, RedeemGiftCardActivity::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
