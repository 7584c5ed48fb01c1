package com.pelneren.moss.business.wallet.impl.ui.subscription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import bundle.BundleParams
import bundle.putArgs
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.api.SubscribeResult
import com.pelneren.moss.common.ui.activity.BaseActivity
import wallet.repo.WalletRepo
import wallet.subscription.SubscribeFragment

/**
 * The subscription page: hosts SubscribeFragment with the page's SubscribeParam. A caller that
 * starts it through [contract] gets RESULT_OK back when the user is subscribed as it closes.
 */
class SubscribeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SubscribeFragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }

    override fun finish() {
        val subscribed = WalletRepo.getSubscribeInfoLiveData().value?.isSubscribed == true
        setResult(if (subscribed) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().apply { intent.extras?.let { putExtras(it) } })
        super.finish()
    }

    companion object {
        fun intent(context: Context, param: SubscribeParam<*>): Intent =
            Intent(context, SubscribeActivity::class.java).apply {
                putArgs(param)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        /** Opens the page; [block] runs once it is started. */
        fun start(context: Context?, param: SubscribeParam<*>, block: (() -> Unit)?) {
            context ?: return
            context.startActivity(intent(context, param))
            block?.invoke()
        }

        fun <T : Parcelable> contract(): ActivityResultContract<SubscribeParam<T>, SubscribeResult<T>> =
            object : ActivityResultContract<SubscribeParam<T>, SubscribeResult<T>>() {
                override fun createIntent(context: Context, input: SubscribeParam<T>): Intent = intent(context, input)

                @Suppress("UNCHECKED_CAST")
                override fun parseResult(resultCode: Int, intent: Intent?): SubscribeResult<T> =
                    SubscribeResult(intent?.extras?.let { BundleParams.read(it) } as SubscribeParam<T>?, resultCode == Activity.RESULT_OK)
            }
    }
}
