/*
 * Starts and hosts the creation screen: start packs a CreateInitParam, and the event model when
 * there is one, into the intent, and createFragment reads the param back to build the
 * CreateFragment shown in the container.
 */
package com.pelneren.moss.business.creator.impl.create.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.activity.ContainerActivity
import permission.putEventModelIntoIntent

/** Hosts the creation page (CreateFragment) for the init param it is started with. */
class VideoCreateActivity : ContainerActivity<CreateFragment>() {

    /**
     * A missing param throws IllegalArgumentException with the message no create param, so no
     * fragment is ever built without one.
     */
    override fun createFragment(): CreateFragment =
        CreateFragment.newInstance(requireNotNull(intent.getParcelableExtra(KEY_PARAM)) { "no create param" })

    companion object {
        private const val KEY_PARAM = "create_init_param"

        fun start(activity: FragmentActivity, param: CreateInitParam, eventModel: EventModel?) {
            val intent = Intent(activity, VideoCreateActivity::class.java).putExtra(KEY_PARAM, param)
            eventModel?.let { intent.putEventModelIntoIntent(it) }
            activity.startActivity(intent)
        }
    }
}
