/*
 * Shows a vertical list built in code: a title, then one button per creation kind. A tap hands the
 * kind, this activity and the event model carried in the intent to the FeedNavigator from the
 * ServiceLocator, along with a callback that closes the picker. Login handling is delegated to a
 * LoginHostImpl instance made for each activity.
 */
package com.pelneren.moss.business.creator.impl.select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.model.event.EventModel
import navigation.FeedNavigator
import feed.ActionKind
import login.LoginHost
import login.LoginHostImpl
import permission.getEventModelFromIntent
import permission.putEventModelIntoIntent
import service.ServiceLocator

/**
 * The create-type picker: one button per kind of creation; a pick starts a new creation of that
 * kind, and the picker closes once the creation goes on (or stops).
 */
class SelectCreateTypeActivity : AppCompatActivity(), LoginHost by LoginHostImpl() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(this).apply { setText(R.string.creator_select_type_title) })
        // One button per TYPES pair, in list order, labeled with the pair's string.
        TYPES.forEach { (kind, title) ->
            list.addView(Button(this).apply {
                setText(title)
                setOnClickListener { create(kind) }
            })
        }
        setContentView(list)
    }

    private fun create(kind: ActionKind) {
        ServiceLocator.get<FeedNavigator>().startNewCreateProcess(kind, this, intent.getEventModelFromIntent()) {
            finish()
        }
    }

    companion object {
        /**
         * Each pair maps a kind to its button label; the order here is the order on screen.
         */
        private val TYPES = listOf(
            ActionKind.T2V to R.string.creator_type_t2v,
            ActionKind.I2V to R.string.creator_type_i2v,
            ActionKind.S2V to R.string.creator_type_s2v,
            ActionKind.A2I to R.string.creator_type_a2i,
            ActionKind.OMNI to R.string.creator_type_omni,
        )

        fun start(context: Context, eventModel: EventModel?) {
            val intent = Intent(context, SelectCreateTypeActivity::class.java)
            eventModel?.let { intent.putEventModelIntoIntent(it) }
            // From a non-activity context the picker has to start in a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
