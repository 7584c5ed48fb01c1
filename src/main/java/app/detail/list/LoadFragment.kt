package app.detail.list

import com.pelneren.moss.common.model.event.EventModel

/** A page that holds detail pages and hands them its analytics context. */
abstract class LoadFragment : base.LoadFragment() {
    abstract fun getEventModel(): EventModel?
}
