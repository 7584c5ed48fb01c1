package com.pelneren.moss.business.wallet.impl.ui.recharge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.activity.BaseActivity
import permission.getEventModelFromIntent
import permission.putEventModelIntoIntent

/** The top-up page: the credit packs to buy (RechargeList). */
class RechargeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RechargeList.create(this, this, intent.getEventModelFromIntent()?.pageName.orEmpty()))
    }

    companion object {
        fun start(context: Context?, eventModel: EventModel) {
            context ?: return
            context.startActivity(Intent(context, RechargeActivity::class.java).apply {
                putEventModelIntoIntent(eventModel)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
