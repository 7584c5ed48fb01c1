package com.pelneren.moss.business.wallet.impl.ui.subscription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.ui.activity.BaseActivity

/** The subscription detail page; a placeholder (its title) until its screen joins the build. */
class SubscribeDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.subscribe_detail_title) })
    }

    companion object {
        fun start(context: Context?) {
            context ?: return
            context.startActivity(Intent(context, SubscribeDetailActivity::class.java).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
