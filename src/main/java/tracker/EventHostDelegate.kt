package tracker

import permission.EventHost

/**
 * An event host that hands on [eventModel] under [pageSource], both given when it is made (none by
 * default); bindEventHost marks it ready to be found.
 */
class EventHostDelegate<E>(override val pageSource: String? = null, override val eventModel: E? = null) : EventHost<E> {
    var isBound = false
        private set

    override fun bindEventHost() {
        isBound = true
    }
}
