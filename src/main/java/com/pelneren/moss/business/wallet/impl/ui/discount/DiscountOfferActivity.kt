/*
 * Opens a full-screen container screen that hosts a DiscountOfferFragment. start() writes the
 * fragment arguments and the event model into the Intent extras. createFragment() then gives that
 * same extras Bundle to the fragment as its arguments.
 */
package com.pelneren.moss.business.wallet.impl.ui.discount

import android.content.Context
import android.content.Intent
import com.pelneren.moss.common.model.event.wallet.DiscountOfferEventModel
import com.pelneren.moss.common.ui.activity.ContainerActivity
import com.pelneren.moss.common.ui.activity.ContainerConfig
import com.pelneren.moss.common.util.canStart
import bundle.putArgs
import permission.putEventModelIntoIntent

class DiscountOfferActivity : ContainerActivity<DiscountOfferFragment>() {

    override val containerConfig: ContainerConfig = ContainerConfig.create()

    override val isFullscreen: Boolean = true

    override fun createFragment(): DiscountOfferFragment {
        return DiscountOfferFragment().apply {
            // The whole extras Bundle is passed on, so everything start() put into the Intent also
            // reaches the fragment.
            arguments = intent.extras
        }
    }

    companion object {
        fun start(
            context: Context,
            args: DiscountOfferFragment.Args,
            eventModel: DiscountOfferEventModel
        ) {
            // Returns without launching when canStart rejects the context.
            if (!canStart(context)) return
            val intent = Intent(context, DiscountOfferActivity::class.java).apply {
                putArgs(args)
                putEventModelIntoIntent(eventModel)
            }
            context.startActivity(intent)
        }
    }
}
